/*
 * Feeds an ordered Realm collection of events into a RecyclerView. Each row is bound with its own
 * event plus the events on either side of it. Auto-update is off, so the rows change only when the
 * owner builds a new adapter.
 */
package com.garvetec.optime.presentation.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

public class HistoryAdapter extends RealmRecyclerViewAdapter<EventModel, EventViewHolder> {

    public Context context;
    public HistoryElementClickListener clickListener;

    public HistoryAdapter(Context context, OrderedRealmCollection<EventModel> data, HistoryElementClickListener clickListener) {
        super(data, false);
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        EventModel child = getItem(position);

        // With three items, row 0 gets item 1 as parent and no neighbor, while row 2 gets item 1
        // as neighbor and no parent.
        EventModel parent = position + 1 < getItemCount() ? getItem(position + 1) : null;
        EventModel neighbor = position - 1 >= 0 ? getItem(position - 1) : null;

        holder.bindView(child, parent, neighbor);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // Every holder shares the adapter's context and click listener.
        return new EventViewHolder(view, context, clickListener);
    }

    public interface HistoryElementClickListener {
        void onHistoryElementClicked(EventModel historyElement, EventModel trackingTimeModelElement);
    }
}
