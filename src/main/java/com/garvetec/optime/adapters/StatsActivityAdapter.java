/*
 * Shows a fixed header view followed by one row per StatsActivitiesItem. Position 0 is always the
 * header with view type 0, and position n maps to item n-1, so the count is the list size plus
 * one. Only item rows are bound and made clickable, and their clicks go to an OptionItemCallback.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvetec.optime.R;
import com.garvetec.optime.model.StatsActivitiesItem;

import java.util.List;

public class StatsActivityAdapter extends RecyclerView.Adapter<StatsActivityViewHolder> {

    private final View headerView;
    private final Context context;
    private List<StatsActivitiesItem> activities;
    private OptionItemCallback itemCallback;

    public StatsActivityAdapter(Context context, List<StatsActivitiesItem> activities, View headerView) {
        super();
        // The header is required because position 0 exists even for an empty list and is wrapped
        // directly in a holder.
        if (headerView == null) {
            throw new IllegalArgumentException("Header may not be null");
        }
        this.context = context;
        this.activities = activities;
        this.headerView = headerView;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }


    @Override
    public StatsActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        StatsActivityViewHolder result;
        if (viewType == 0) {
            // The same header view instance backs every type-0 holder and is passed false, while
            // item rows pass true.
            result = new StatsActivityViewHolder(headerView, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_stats_activity, parent, false);
            result = new StatsActivityViewHolder(itemView, true);
        }
        return result;
    }

    @Override
    public void onBindViewHolder(StatsActivityViewHolder holder, int position) {
        // The header holder is never bound, so it shows whatever the caller put in headerView.
        if (!isHeader(position)) {
            // Example: with 3 items, positions 1 to 3 read items 0 to 2.
            StatsActivitiesItem item = activities.get(position - 1);
            holder.bindView(context, item);
            bindClickListener(holder);
        }
    }

    @Override
    public int getItemCount() {
        return activities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    public void setOptionItemCallback(OptionItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    private void bindClickListener(StatsActivityViewHolder holder) {
        // With no callback set, no click listener is attached; the callback must be set before
        // rows bind to affect them.
        if(itemCallback != null) {
            holder.rootView.setOnClickListener(view -> {
                handleClick(holder, view);
            });
        }
    }

    private void handleClick(StatsActivityViewHolder holder, View view) {
        itemCallback.onOptionClicked(holder);
    }

    public interface OptionItemCallback {
        void onOptionClicked(StatsActivityViewHolder holder);
    }
}
