/*
 * Shows option icons in a RecyclerView and reports taps through IconItemCallback. The items are
 * copied from the map's values when the adapter is built, so their order is the HashMap's
 * iteration order, and later changes to the map are not seen. Each bind sets the holder's icon
 * and, when a callback is set, a click listener on its image.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.OptionIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {

    public final List<OptionIcon> items;
    public final Context context;
    public IconItemCallback callback;

    public IconAdapter(Context context, HashMap<Integer, OptionIcon> items) {
        this.context = context;
        this.items = new ArrayList<>(items.values());
    }

    private void onIconClicked(IconViewHolder iconItem, View iconView) {
        // Passes the whole holder, so the receiver can read the icon's id and its drawable.
        callback.onIconSelected(iconItem);
    }

    public final void bindClickListener(IconViewHolder iconItem) {
        // With no callback, no listener is attached. A callback set later only reaches holders
        // bound after that.
        if (callback == null) {
            return;
        }

        iconItem.ivIcon.setOnClickListener((view) -> onIconClicked(iconItem, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setIconItemCallback(IconItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        OptionIcon item = items.get(position);
        holder.bindView(item.getIconId());

        bindClickListener(holder);
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);

        return new IconViewHolder(v);
    }

    public interface IconItemCallback {
        void onIconSelected(IconViewHolder iconItem);
    }
}
