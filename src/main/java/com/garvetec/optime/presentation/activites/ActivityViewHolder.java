/*
 * Shows one activity as a coloured card whose colours follow two states, selectable and activated,
 * both pushed in by MultiSelector. Each setter calls refreshView only when its value actually
 * changes. The item with id ADD_ACTIVITY_ID always gets black-on-transparent styling. The drag
 * callbacks shift the card diagonally by horizontalDragIndent pixels while dragging and animate it
 * back when the drag ends.
 */
package com.garvetec.optime.presentation.activites;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.MultiSelectorBindingHolder;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.utils.ResUtils;

public class ActivityViewHolder extends MultiSelectorBindingHolder implements OptionTouchHelperCallback.ViewHolderCallback {

    /**
     * Resolved once, when the class loads, and shared by every holder.
     */
    public static final int horizontalDragIndent = ResUtils.getDimensionPixelSize(R.dimen.horizontal_drag_indent);

    @BindView(R.id.root_view)
    public CardView cardView;
    @BindView(R.id.tv_category_name)
    public TextView tvCategoryName;
    @BindView(R.id.iv_category_icon)
    public ImageView ivCategoryIcon;
    @BindView(R.id.content_background_view)
    public View contentBackgroundView;

    /**
     * Null until bindView runs; refreshView returns early in that state because MultiSelector may
     * toggle state before the first bind.
     */
    public ActivityModel activityModel;
    public boolean selectable;

    public ActivityViewHolder(View itemView, MultiSelector multiSelector) {
        super(itemView, multiSelector);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Three cases. When not selectable, text and icon are white on the activity colour. When
     * selectable and activated, the same white styling applies. When selectable but not activated,
     * the background switches to the surface colour and the text and icon take the activity colour
     * instead.
     */
    public final void updateColors() {
        ColorDrawable foreground = new ColorDrawable(activityModel.getColor());

        if (selectable && !isActivated()) {
            ivCategoryIcon.setColorFilter(activityModel.getColor(), PorterDuff.Mode.MULTIPLY);
            foreground = new ColorDrawable(itemView.getResources().getColor(R.color.colorSurface));
            tvCategoryName.setTextColor(activityModel.getColor());
        } else {
            ivCategoryIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            tvCategoryName.setTextColor(Color.WHITE);
        }

        contentBackgroundView.setBackground(foreground);
    }

    public final void resetColors() {
        contentBackgroundView.setBackgroundColor(Color.TRANSPARENT);
        tvCategoryName.setTextColor(Color.BLACK);
        ivCategoryIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
    }

    public void bindView(ActivityModel activityModel) {
        this.activityModel = activityModel;

        tvCategoryName.setText(activityModel.getName());
        cardView.setCardBackgroundColor(activityModel.getColor());
        contentBackgroundView.setBackgroundColor(activityModel.getColor());
        ivCategoryIcon.setImageResource(activityModel.getIconResourceId());

        refreshView();
    }

    public ActivityModel getActivity() {
        return activityModel;
    }

    public String getId() {
        return activityModel.getId();
    }

    @Override
    public boolean isActivated() {
        return itemView.isActivated();
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void onItemCleared() {
        // Starts from the offset where onItemDragged left the card and returns it to its resting
        // place, so no fillAfter is needed.
        TranslateAnimation translateAnimation = new TranslateAnimation(-horizontalDragIndent, 0, -horizontalDragIndent, 0);
        translateAnimation.setDuration(100);
        cardView.startAnimation(translateAnimation);
    }

    @Override
    public void onItemDragged() {
        // Moves the card up and left by the indent over 100 ms; fillAfter keeps it offset until
        // onItemCleared runs.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -horizontalDragIndent, 0, -horizontalDragIndent);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(100);
        cardView.startAnimation(translateAnimation);
    }

    public void refreshView() {
        if (activityModel == null) return;

        if (activityModel.getId().contentEquals("ADD_ACTIVITY_ID")) {
            resetColors();
        } else {
            updateColors();
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // The change is measured against the view's current state before it is overwritten, so
        // repeated calls with the same value skip the recolouring.
        boolean changed = activated != itemView.isActivated();
        itemView.setActivated(activated);
        if (changed) {
            refreshView();
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        boolean changed = selectable != this.selectable;
        this.selectable = selectable;
        if (changed) {
            refreshView();
        }
    }
}
