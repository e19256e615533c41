/*
 * Feeds a RecyclerView from a list of activity models. The list is held by reference, not copied,
 * so the drag reordering in onItemMoved changes the caller's list directly. Each bind fills a view
 * holder, registers it with the MultiSelector, and wires card click and long click to the
 * OptionItemCallback.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;

import java.util.Collections;
import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivityViewHolder> implements OptionTouchHelperCallback.AdapterCallback {

    public final Context context;
    public List<ActivityModel> activities;
    public MultiSelector multiSelector;
    public OptionItemCallback optionItemCallback;

    public ActivitiesAdapter(Context context, List<ActivityModel> activities, MultiSelector multiSelector) {
        this.context = context;
        this.activities = activities;
        this.multiSelector = multiSelector;
    }

    private void onOptionClicked(ActivityViewHolder holder, View view) {
        optionItemCallback.onOptionClicked(holder);
    }

    private boolean onOptionLongClicked(ActivityViewHolder holder, View view) {
        return optionItemCallback.onOptionLongClicked(holder);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Shifts one item by swapping adjacent neighbours. For example, moving 1 to 4 swaps (1,2),
     * (2,3), (3,4): the dragged item lands at 4 and items 2 to 4 move up by one. When the two
     * positions are equal no swap happens, but the move is still notified.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(activities, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(activities, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Set this before items are bound; holders bound while it is null get no click listeners until
     * they are bound again.
     */
    public void setOptionItemCallback(OptionItemCallback optionItemCallback) {
        this.optionItemCallback = optionItemCallback;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder viewHolder, int position) {
        ActivityViewHolder holder = viewHolder;
        holder.bindView(activities.get(position));
        // Registering on each bind keeps MultiSelector's selection state tied to the current
        // position as holders are recycled.
        multiSelector.bindHolder(holder, position, -1L);
        bindOptionListeners(holder);
    }

    public final void bindOptionListeners(final ActivityViewHolder holder) {
        if (optionItemCallback == null) return;

        holder.cardView.setOnClickListener(v -> ActivitiesAdapter.this.onOptionClicked(holder, v));
        holder.cardView.setOnLongClickListener(v -> ActivitiesAdapter.this.onOptionLongClicked(holder, v));
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        return new ActivityViewHolder(view, multiSelector);
    }

    public interface OptionItemCallback {
        void onOptionClicked(ActivityViewHolder holder);
        boolean onOptionLongClicked(ActivityViewHolder holder);
    }
}
