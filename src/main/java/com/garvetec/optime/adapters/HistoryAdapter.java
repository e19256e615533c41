/*
 * Lists EventModel history rows through an ArrayAdapter and hides some events. The constructor
 * marks as locked every position whose event has no activity, plus the last position. getCount
 * subtracts the locked positions, and getView shifts the visible position past each locked index
 * before it reads the event. A row shows a range from the following event's end time to its own,
 * the short date and the activity name. The row's settings button reports the event and the one
 * after it to a HistoryElementClickListener.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvetec.optime.R;
import com.garvetec.optime.model.v3.EventModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class HistoryAdapter extends ArrayAdapter<EventModel> {

    private final HistoryElementClickListener clickListener;
    private Context context;
    private List<EventModel> events;
    /**
     * Indices into events, ascending because the constructor adds them in loop order; they are
     * computed once, so later changes to the list are not reflected.
     */
    private List<Integer> lockedPositions;

    public HistoryAdapter(Context context, int resourceId, List<EventModel> events, HistoryElementClickListener clickListener) {
        super(context, resourceId, events);
        this.clickListener = clickListener;
        this.context = context;
        this.events = events;
        this.lockedPositions = new ArrayList<>();

        for (int i = 0; i < this.events.size(); i++) {
            // Example: for events with activities A, none, B and C, positions 1 (no activity) and
            // 3 (last) are locked, so getCount returns 2.
            if (this.events.get(i).getActivity() == null || i == this.events.size() - 1) {
                this.lockedPositions.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return this.events.size() - this.lockedPositions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Steps past each ascending locked index at or below the current position: with 1 and 3
        // locked, visible 1 becomes 2 (1 <= 1), then 3 > 2 stops further shifts, so the row shows
        // B.
        for (Integer integer : this.lockedPositions) {
            if (integer <= position) {
                position++;
            }
        }
        final EventModel model = getItem(position);
        // The following event is handed to the click listener together with this one.
        final EventModel nextModel = getItem(position + 1);

        // A new holder is made on each call but is only kept when a row is inflated; a recycled
        // row reuses the holder stored in its tag.
        RowViewHolder holder = new RowViewHolder();
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_raw_data, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.actionView = (TextView) convertView.findViewById(R.id.action);
            holder.settingsButton = (ImageButton) convertView.findViewById(R.id.settingsButton);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        // Android's DateFormat.getTimeFormat follows the device's 12- or 24-hour setting.
        String time = DateFormat.getTimeFormat(context).format(new Date(model.getEndDate()));

        String previousTime = new String();
        // The range start is the next event's end time; without a next event the prefix stays
        // empty, giving "11:30, " plus the date instead of "10:00 - 11:30, " plus the date.
        if (position + 1 < events.size()) {
            previousTime = DateFormat.getTimeFormat(context).format(new Date(events.get(position + 1).getEndDate())) + " - ";
        }

        String timeElapsed = new DateTime(model.getEndDate()).toString(DateTimeFormat.shortDate());

        String dateText = previousTime + time + ", " + timeElapsed;
        holder.dateView.setText(dateText);

        holder.settingsButton.setOnClickListener(view -> notifyElementClicked(model, nextModel, view));

        if (model.getActivity() == null) {
            // Events without an activity get a fixed "Lock" label and no settings button, so they
            // cannot be opened from the list.
            holder.actionView.setText("Lock");
            holder.settingsButton.setVisibility(View.GONE);
        } else {
            holder.actionView.setText(model.getActivity().getName());
            holder.settingsButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private void notifyElementClicked(EventModel model, EventModel nextModel, View view) {
        clickListener.onHistoryElementClicked(model, nextModel);
    }

    public interface HistoryElementClickListener {

        void onHistoryElementClicked(EventModel model, EventModel nextModel);
    }

    class RowViewHolder {
        TextView dateView;
        TextView actionView;
        ImageButton settingsButton;
    }
}
