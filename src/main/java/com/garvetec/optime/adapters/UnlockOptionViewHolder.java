/*
 * A card row for one option, tied to a MultiSelector that drives selection through setSelectable,
 * setActivated and isActivated. bindView keeps the option, paints the card and container in its
 * color, and then calls updateSelectionColors. The activated state lives in itemView's activated
 * flag, not in a field. onItemDragged and onItemCleared, the OptionTouchHelperCallback hooks,
 * slide the card up and left by horizontalDragIndent and then back.
 */
package com.garvetec.optime.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.garvetec.optime.R;
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;
import com.garvetec.optime.utils.ResUtils;

public class UnlockOptionViewHolder extends MultiSelectorBindingHolder implements OptionTouchHelperCallback.ViewHolderCallback {

    /**
     * Read once, when the class is loaded, and shared by all rows.
     */
    private static final int horizontalDragIndent = ResUtils.getDimensionPixelSize(R.dimen.horizontal_drag_indent);

    @BindView(R.id.root_view)
    CardView rootView;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.iv_category_icon)
    ImageView ivCategoryIcon;
    @BindView(R.id.main_container)
    RelativeLayout rlMainContainer;
    private int optionId;
    private UnlockOption option;
    private boolean selectable;
    private final MultiSelector multiSelector;

    public UnlockOptionViewHolder(View itemView, MultiSelector multiSelector) {
        super(itemView, multiSelector);
        this.multiSelector = multiSelector;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemDragged() {
        // Moves the card from its place to -indent on both x and y, so it slides up and to the
        // left. setFillAfter keeps it there after the 100 ms run.
        TranslateAnimation trans = new TranslateAnimation(0, -horizontalDragIndent, 0, -horizontalDragIndent);
        trans.setFillAfter(true);
        int animationDuration = 100;
        trans.setDuration(animationDuration);
        rootView.startAnimation(trans);

    }

    @Override
    public void onItemCleared() {
        // The reverse slide back to its place. No fill-after is needed, since the card ends at its
        // normal position.
        TranslateAnimation trans = new TranslateAnimation(-horizontalDragIndent, 0, -horizontalDragIndent, 0);
        int animationDuration = 100;
        trans.setDuration(animationDuration);
        rootView.startAnimation(trans);
    }

    public int getId() {
        return optionId;
    }

    public void bindView(UnlockOption option) {
        this.option = option;
        optionId = option.getId();
        tvCategoryName.setText(option.getName());
        rootView.setCardBackgroundColor(option.getColor());
        rlMainContainer.setBackgroundColor(option.getColor());
        ivCategoryIcon.setImageDrawable(option.getIcon());
        // Repaints for the current selection state, because a reused holder may have been showing
        // another look.
        updateSelectionColors();
    }

    @Override
    public void setSelectable(boolean selectable) {
        // Repaints only when the value actually changes.
        boolean hasChanged = selectable != this.selectable;
        this.selectable = selectable;
        if(hasChanged) {
            updateSelectionColors();
        }
    }

    private void updateSelectionColors() {
        // option is null until the first bindView, so calls made before that leave the views
        // alone.
        if(option != null) {
            ColorDrawable background = new ColorDrawable(option.getColor());
            // Not selectable or activated: the icon is multiplied by white, which leaves its own
            // colors, on the option color with white text. Otherwise the icon and text take the
            // option color on a white background.
            if(!selectable || isActivated()) {
                ivCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                tvCategoryName.setTextColor(Color.WHITE);
            } else {
                ivCategoryIcon.setColorFilter(option.getColor(), PorterDuff.Mode.MULTIPLY);
                background = new ColorDrawable(Color.WHITE);
                tvCategoryName.setTextColor(option.getColor());
            }
            // Replaces the plain color that bindView set on the container with the background
            // chosen here.
            rlMainContainer.setBackground(background);
        }
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setActivated(boolean newActivated) {
        // The change is computed before the flag is written, so the comparison sees the old value.
        boolean hasChanged = newActivated != itemView.isActivated();
        itemView.setActivated(newActivated);
        if(hasChanged) {
            updateSelectionColors();
        }
    }

    @Override
    public boolean isActivated() {
        return itemView.isActivated();
    }

}
