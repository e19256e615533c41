/*
 * A FrameLayout that inflates the icon picker layout into itself, binds its recycler view, and
 * fills it with an IconAdapter over the option icons from Dependencies. Every constructor ends in
 * setUp, so the adapter exists before setIconItemCallback can be called.
 */
package com.garvetec.optime.presentation.activites;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;

public class IconPickView extends FrameLayout {

    @BindView(R.id.recycler_view)
    public AutofitRecyclerView recyclerView;

    public IconAdapter adapter;

    public IconPickView(Context context) {
        super(context);

        setUp(context);
    }

    public final void setUp(Context context) {
        // Because this view is passed as the root, the layout's children attach here and v is this
        // view itself, which is what the binding then searches.
        View v = inflate(context, R.layout.icon_pick_view, this);
        ButterKnife.bind(this, v);

        adapter = new IconAdapter(context, Dependencies.getOptionIcons());

        recyclerView.setAdapter(adapter);
    }

    public void setIconItemCallback(IconAdapter.IconItemCallback callback) {
        // Only holders bound after this call get click listeners, because the adapter attaches
        // them while binding.
        adapter.setIconItemCallback(callback);
    }

    public IconPickView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setUp(context);
    }

    public IconPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUp(context);
    }

    @TargetApi(21)
    public IconPickView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setUp(context);
    }
}
