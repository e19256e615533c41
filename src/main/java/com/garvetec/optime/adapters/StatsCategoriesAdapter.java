/*
 * Feeds a RecyclerView a fixed header view followed by one card per category. Position 0 is always
 * the header and view type 0, and list item i sits at adapter position i + 1, which getItemCount,
 * getItemViewType and onBindViewHolder all rely on. If a callback is set, bound category cards
 * report clicks to it with their holder.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvetec.optime.R;
import com.garvetec.optime.model.StatsCategoriesItem;

import java.util.List;

public class StatsCategoriesAdapter extends RecyclerView.Adapter<StatsCategoriesViewHolder> {
    private List<StatsCategoriesItem> items;
    private final View header;
    private final Context context;
    private OptionItemCallback callback;

    /**
     * The header is checked here because position 0 always uses this exact view as its holder's
     * item view.
     */
    public StatsCategoriesAdapter(Context context, List<StatsCategoriesItem> items, final View header) {
        if (header == null) {
            throw new IllegalArgumentException("Header may not be null");
        }
        this.context = context;
        this.header = header;
        this.items = items;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public StatsCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatsCategoriesViewHolder holder;
        // Type 0 comes only from getItemViewType for position 0. The header holder skips view
        // binding because the header view does not need the category card's ids.
        if (viewType == 0) {
            holder = new StatsCategoriesViewHolder(header, false);
        } else {
            View itemLayoutView = LayoutInflater.from(context)
                    .inflate(R.layout.item_stats_category, parent, false);
            holder = new StatsCategoriesViewHolder(itemLayoutView, true);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(StatsCategoriesViewHolder holder, int position) {
        // The header is never bound, so the header view keeps whatever content it was given
        // outside this adapter.
        if (!isHeader(position)) {
            // Moves past the header, so position 1 reads items[0] and position 3 reads items[2].
            StatsCategoriesItem item = items.get(position - 1);
            holder.bindView(context, item);
            attachClickListener(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    public void setOptionItemCallback(OptionItemCallback callback) {
        this.callback = callback;
    }

    private void attachClickListener(final StatsCategoriesViewHolder holder) {
        // The listener is attached at bind time, so a callback set after a card is bound reaches
        // that card only once it is bound again.
        if (callback != null) {
            holder.rootView.setOnClickListener(view -> handleOptionClick(holder, view));
        }
    }

    private void handleOptionClick(StatsCategoriesViewHolder holder, View view) {
        callback.onOptionClicked(holder);
    }

    /**
     * Receives the clicked holder, whose getCategory and getDuration give the category and time
     * shown on that card.
     */
    public interface OptionItemCallback {
        void onOptionClicked(final StatsCategoriesViewHolder holder);
    }

}
