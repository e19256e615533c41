/*
 * Feeds a RecyclerView from a list of ActivityModel rows, each shown by an ActivityViewHolder tied
 * to a shared MultiSelector. Clicks and long clicks on a row go to an OptionItemCallback. A drag
 * reported through OptionTouchHelperCallback reorders the backing list in place, and only then is
 * the view told about the move. The list is held by reference, so a reorder also changes the
 * caller's list.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;

import java.util.Collections;
import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivityViewHolder> implements OptionTouchHelperCallback.AdapterCallback {

    private final Context context;
    /**
     * Display order of the rows; onItemMoved reorders it in place and getItemCount reads its size
     * directly.
     */
    private List<ActivityModel> activities;
    private MultiSelector multiSelector;
    private OptionItemCallback optionItemCallback;

    public ActivitiesAdapter(Context context, List<ActivityModel> activities, MultiSelector multiSelector) {
        super();
        this.context = context;
        this.activities = activities;
        this.multiSelector = multiSelector;
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ActivityViewHolder(itemView, multiSelector);
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        holder.bindView(activities.get(position));
        // Listeners are attached again on every bind, each lambda capturing the holder being
        // bound, so a callback set after rows are bound only takes effect as rows are rebound.
        bindClickListeners(holder);
    }

    private void bindClickListeners(ActivityViewHolder holder) {
        if(optionItemCallback != null) {
            holder.rootView.setOnClickListener(view -> handleClick(holder, view));
            holder.rootView.setOnLongClickListener(view -> handleLongClick(holder, view));
        }
    }

    private void handleClick(ActivityViewHolder holder, View view) {
        optionItemCallback.onOptionClicked(holder);
    }

    private boolean handleLongClick(ActivityViewHolder holder, View view) {
        // The long-click result is passed through, so the callback decides whether the long press
        // is consumed.
        return optionItemCallback.onOptionLongClicked(holder);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves the item by swapping neighbours so every item in between shifts by one: moving 1
        // to 3 swaps (1,2) then (2,3), leaving the moved item at 3 and the old items 2 and 3 at 1
        // and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(activities, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(activities, i, i - 1);
            }
        }
        // Notifying after the swaps lets the RecyclerView read the updated list when it redraws
        // the moved row.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOptionItemCallback(OptionItemCallback optionItemCallback) {
        this.optionItemCallback = optionItemCallback;
    }

    public interface OptionItemCallback {

        void onOptionClicked(ActivityViewHolder holder);

        boolean onOptionLongClicked(ActivityViewHolder holder);
    }
}
