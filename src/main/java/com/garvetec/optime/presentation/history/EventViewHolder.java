/*
 * Fills one history row for an EventModel: activity name, icon and colour, duration, start and end
 * times, and track count. bindView also passes it a later event, nextEvent, and an earlier one,
 * previousEvent. nextEvent decides whether a date header appears and whether a "missing activity"
 * slot is shown for the gap up to it. previousEvent decides the edit hint and is passed along on
 * row clicks. Row and gap clicks go to the HistoryElementClickListener given at construction.
 */
package com.garvetec.optime.presentation.history;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;

import java.util.Date;

import org.joda.time.DateTime;

public class EventViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.activity) public TextView activity;
  @BindView(R.id.icon) public ImageView icon;
  @BindView(R.id.circle) public CardView circle;
  @BindView(R.id.duration) public TextView duration;
  @BindView(R.id.time) public TextView time;
  @BindView(R.id.trackCount) public TextView tractCount;
  @BindView(R.id.view_foreground) public View foregroundView;
  @BindView(R.id.tv_date_header) public TextView dateHeader;
  @BindView(R.id.view_empty) public View emptySlot;
  @BindView(R.id.empty_title) public TextView emptyTitle;
  @BindView(R.id.empty_time) public TextView emptyTime;
  @BindView(R.id.empty_duration) public TextView emptyDuration;
  @BindView(R.id.timeline_edit_hint) public View editHint;

  public HistoryAdapter.HistoryElementClickListener clickListener;
  public Context context;

  public EventViewHolder(View itemView, Context context, HistoryAdapter.HistoryElementClickListener clickListener) {
    super(itemView);
    this.context = context;
    this.clickListener = clickListener;
    ButterKnife.bind(this, itemView);
  }

  private void onElementClicked(EventModel previousItem, EventModel currentItem, View view) {
    clickListener.onHistoryElementClicked(previousItem, currentItem);
  }

  private void onEmptySlotClicked(EventModel previousItem, EventModel currentItem, View view) {
    clickListener.onHistoryElementClicked(previousItem, currentItem);
  }

  public final void bindActivity(EventModel event, EventModel previousEvent) {
    activity.setText(event.getActivity().getName());
    icon.setImageResource(event.getActivity().getIconResourceId());
    circle.setCardBackgroundColor(event.getActivity().getColor());

    // A foreground click passes event and previousEvent, in that order, to the listener.
    foregroundView.setOnClickListener(v -> this.onElementClicked(event, previousEvent, v));
  }

  /**
   * Both dates are cut to the start of the day, so the header appears when this event starts on a
   * different calendar day from the neighbour, or when there is no neighbour.
   */
  public final void bindDateHeader(EventModel event, EventModel previousEvent) {
    DateTime date = new DateTime(event.getStartDate()).withTimeAtStartOfDay();
    DateTime previousDate = previousEvent != null ? new DateTime(previousEvent.getStartDate()).withTimeAtStartOfDay() : null;

    if (isDifferentDay(date, previousDate)) {
      dateHeader.setText(Util.getDateWithDayName(date, context.getResources()));
      dateHeader.setVisibility(View.VISIBLE);
    } else {
      dateHeader.setVisibility(View.GONE);
    }
  }

  public final void bindDuration(EventModel event) {
    long durationWithoutSeconds = event.getDurationWithoutSeconds();
    duration.setText(Util.getTimeText(context, durationWithoutSeconds));
  }

  /**
   * The hint is visible only on a row with no previous event.
   */
  public final void bindEditHint(EventModel event, EventModel previousEvent) {
    if (previousEvent == null) {
      editHint.setVisibility(View.VISIBLE);
    } else {
      editHint.setVisibility(View.GONE);
    }
  }

  /**
   * Measures the gap from this event's end to the neighbour's start, or to now if there is no
   * neighbour. A gap is shown as an empty slot with its length and time range. Clicking the slot
   * passes a placeholder event with no id and no activity that covers the gap, together with this
   * row's event.
   */
  public final void bindEmptySlot(EventModel event, EventModel previousEvent) {
    Long previousItemStartDate = previousEvent != null ? previousEvent.getStartDate() : DateTime.now().getMillis();
    if (hasGap(event.getEndDate(), previousItemStartDate)) {
      emptyTitle.setText(R.string.track_missing_activity);
      long emptyDurationMillis = Util.durationWithoutSeconds(event.getEndDate(), previousItemStartDate);
      emptyDuration.setText(Util.getTimeText(context, emptyDurationMillis));
      String startTime = DateFormat.getTimeFormat(context).format(new Date(event.getEndDate()));
      String endTime = DateFormat.getTimeFormat(context).format(new Date(previousItemStartDate));
      emptyTime.setText(startTime + " - " + endTime);
      emptySlot.setVisibility(View.VISIBLE);
      EventModel emptyEvent = new EventModel(null, null, event.getEndDate(), previousItemStartDate);
      emptySlot.setOnClickListener(v -> this.onEmptySlotClicked(emptyEvent, event, v));
    } else {
      emptySlot.setVisibility(View.GONE);
    }
  }

  public final void bindTime(EventModel event) {
    String startTime = DateFormat.getTimeFormat(context).format(new Date(event.getStartDate()));
    String endTime = DateFormat.getTimeFormat(context).format(new Date(event.getEndDate()));
    time.setText(startTime + " - " + endTime);
  }

  /**
   * Counts of 0 and 1 both use the single-track text, and anything higher uses the plural text
   * with the count.
   */
  public final void bindTrackCount(EventModel event) {
    String trackCountText;
    if (event.getTrackCount() <= 1) {
      trackCountText = ResUtils.getString(R.string.history_single_track);
    } else {
      trackCountText = ResUtils.getString(R.string.history_multiple_tracks, event.getTrackCount());
    }
    tractCount.setText(trackCountText);
  }

  public final boolean isDifferentDay(DateTime date, DateTime previousDate) {
    return previousDate == null || !date.isEqual(previousDate);
  }

  // A gap counts only when it is longer than one minute
  public final boolean hasGap(Long start, Long end) {
    // The check is strict: end 10:00:00 to start 10:01:30 is 90000 ms and shows a slot, while
    // exactly 60000 ms does not.
    return end - start > 60000L;
  }

  /**
   * Each view must be set or hidden on every bind, since recycled holders keep the visibility and
   * listeners from their last row.
   */
  public void bindView(EventModel event, EventModel previousEvent, EventModel nextEvent) {
    bindDateHeader(event, nextEvent);
    bindEmptySlot(event, nextEvent);
    bindActivity(event, previousEvent);
    bindDuration(event);
    bindTime(event);
    bindTrackCount(event);
    bindEditHint(event, previousEvent);
  }
}
