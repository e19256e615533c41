/*
 * Shows one ActivityModel as a coloured card and tracks drag feedback and multi-select state. The
 * adapter calls bindView, which stores the model, paints its name, colour and icon, and then
 * reapplies the selection look. The MultiSelector drives setSelectable and setActivated, and each
 * repaints only when its flag really changes. updateSelectionState combines both flags with the
 * bound model's colour and does nothing until a model is bound. Drag start and drag end slide the
 * card diagonally out by dragIndent and back again.
 */
package com.garvetec.optime.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;
import com.garvetec.optime.utils.ResUtils;

public class ActivityViewHolder extends MultiSelectorBindingHolder implements OptionTouchHelperCallback.ViewHolderCallback {

    /**
     * Pixel offset for the drag shift, read once when the class is initialised and shared by every
     * holder.
     */
    private static final int dragIndent = ResUtils.getDimensionPixelSize(R.dimen.horizontal_drag_indent);
    private final MultiSelector multiSelector;
    /**
     * These four fields are filled by ButterKnife.bind in the constructor and are null before it
     * runs.
     */
    @BindView(R.id.root_view) CardView rootView;
    @BindView(R.id.tv_category_name) TextView tvCategoryName;
    @BindView(R.id.iv_category_icon) ImageView ivCategoryIcon;
    @BindView(R.id.main_container) RelativeLayout rlMainContainer;
    private ActivityModel activity;
    /**
     * Selection-mode flag reported to the MultiSelector; it starts false.
     */
    private boolean selectable;
    private String activityId;

    public ActivityViewHolder(View itemView, MultiSelector multiSelector) {
        super(itemView, multiSelector);
        this.multiSelector = multiSelector;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemDragged() {
        // Slides the card up and left by dragIndent over 100 ms, and setFillAfter keeps it shifted
        // after the animation ends so it stays lifted while dragged.
        TranslateAnimation animation = new TranslateAnimation(0, -dragIndent, 0, -dragIndent);
        animation.setFillAfter(true);
        animation.setDuration(100);
        rootView.startAnimation(animation);
    }

    @Override
    public void onItemCleared() {
        // Starts from the shifted offset and ends at zero, the view's real place, so no fill-after
        // is needed here.
        TranslateAnimation animation = new TranslateAnimation(-dragIndent, 0, -dragIndent, 0);
        animation.setDuration(100);
        rootView.startAnimation(animation);
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public String getId() {
        // Unlike getActivity, which returns null before a bind, this dereferences the model and
        // throws if bindView has not run.
        return this.activity.getId();
    }

    public void bindView(final ActivityModel activity) {
        this.activity = activity;
        activityId = activity.getId();
        tvCategoryName.setText(activity.getName());
        rootView.setCardBackgroundColor(activity.getColor());
        rlMainContainer.setBackgroundColor(activity.getColor());
        Drawable icon = activity.getIcon();
        ivCategoryIcon.setImageDrawable(icon);
        // A recycled holder may still carry selection flags from its previous row, so the colours
        // are recomputed for the new model.
        updateSelectionState();
    }

    @Override
    public void setSelectable(boolean selectable) {

        // The comparison must use the old value before it is overwritten, and a repaint happens
        // only on an actual change.
        boolean changed = selectable != this.selectable;
        this.selectable = selectable;
        if (changed) updateSelectionState();

    }

    // In selection mode, unselected items are drawn inverted: white background, colored icon and text
    private void updateSelectionState() {
        if (activity != null) {
            ColorDrawable normal_color = new ColorDrawable(activity.getColor());
            if (selectable && !isActivated()) {
                ivCategoryIcon.setColorFilter(activity.getColor(), PorterDuff.Mode.MULTIPLY);
                normal_color = new ColorDrawable(Color.WHITE);
                tvCategoryName.setTextColor(activity.getColor());
            } else {
                // Outside selection mode, and for a selected row, the card keeps its coloured
                // background with a white icon and white text.
                ivCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                tvCategoryName.setTextColor(Color.WHITE);
            }
            rlMainContainer.setBackground(normal_color);
        }
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setActivated(boolean activated) {
        // Activation lives on itemView itself, which isActivated reads back, so the change is
        // detected before the view's state is set.
        boolean changed = activated != itemView.isActivated();
        itemView.setActivated(activated);
        if (changed) updateSelectionState();
    }

    @Override
    public boolean isActivated() {
        return itemView.isActivated();
    }
}
