/*
 * Lets the user divide part of an existing event's time among several activities, then replaces
 * that event with the resulting new events. newInstance packs the event, the option activities and
 * the amount of time to split into arguments. onViewCreated unpacks them, builds one SplitTimeItem
 * per option and hands that same list to SplitTimeAdapter. The adapter reports the time still
 * unassigned through onOptionDurationChanged, which updates the toolbar and enables submit only
 * when nothing is left. Submit runs splitEvent, which saves the new events through the repository
 * and closes the activity; the repository is opened in onCreate and closed in onDestroy.
 */
package com.garvetec.optime.presentation.history;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.CalendarSyncUtils;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseFragment;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.tracking.SplitTimeAdapter;
import com.garvetec.optime.presentation.tracking.SplitTimeItem;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class EditHistorySplitTimeFragment extends BaseFragment implements SplitTimeAdapter.OptionDurationChangedCallback {

    public static final String TAG = "EditHistorySplitTimeFragment";

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String EVENT_ARG = "EVENT_ARG";
    public static final String OPTIONS_ARG = "OPTIONS_ARG";
    public static final String TIME_TO_SPLIT_ARG = "TIME_TO_SPLIT_ARG";

    @BindView(R.id.rv_options)
    public RecyclerView recyclerView;
    @BindView(R.id.fab_submit)
    public FloatingActionButton fabSubmit;

    public Unbinder unbinder;
    public SplitTimeAdapter adapter;
    /**
     * This one list object is given to the adapter and later read by splitEvent, so populateItems
     * clears and refills it in place rather than replacing it.
     */
    public ArrayList<SplitTimeItem> splitTimeItems = new ArrayList<>();
    /**
     * True only while the last reported time left is exactly zero; it gates both the submit click
     * and the button's enabled state.
     */
    public boolean canSubmit;

    public EventModel event;
    /**
     * Same unit as the event's dates, since splitEvent subtracts it directly from the event's end
     * date.
     */
    public long timeToSplit;

    public EventsRepository eventsRepository;
    public TrackingReminderService trackingReminderService;
    public TrackTimeWidgetManager trackTimeWidgetManager;

    /**
     * splitOptions is cast to ArrayList, so callers must pass an ArrayList of Parcelable
     * activities or the cast throws.
     */
    public static EditHistorySplitTimeFragment newInstance(EventModel event, List<ActivityModel> splitOptions, long timeToSplit) {
        Bundle args = new Bundle();
        args.putParcelable(EVENT_ARG, event);
        args.putParcelableArrayList(OPTIONS_ARG, (ArrayList<? extends Parcelable>) splitOptions);
        args.putLong(TIME_TO_SPLIT_ARG, timeToSplit);
        EditHistorySplitTimeFragment fragment = new EditHistorySplitTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up a single-column grid whose span lookup gives every row one span. With no item
     * animator, the range refreshes from onOptionDurationChanged redraw without change animations.
     */
    public void initRecyclerView(List<SplitTimeItem> itemList, long time) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(gutter, 1, true));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SplitTimeAdapter(getContext(), itemList, time);
        adapter.setOptionDurationChanged(this);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                return 1;
            }
        });
    }

    /**
     * Every option starts with duration 0 and the event's start time, so nothing is assigned until
     * the user edits the rows.
     */
    public final void populateItems(List<ActivityModel> splitOptions) {
        splitTimeItems.clear();
        DateTime itemStartTime = new DateTime(event.getStartDate());

        for (ActivityModel option : splitOptions) {
            SplitTimeItem splitTimeItem = new SplitTimeItem(option, 0, itemStartTime);
            splitTimeItems.add(splitTimeItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventsRepository = new EventsRepository();
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();
        trackingReminderService = BaseApplication.getInstance().getTrackingReminderService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_history_split_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.fab_submit)
    public void onFabSumbmitClick(View view) {
        if (!canSubmit) return;
        splitEvent(event, splitTimeItems);
        getActivity().finish();
    }

    @Override
    public void onOptionDurationChanged(long totalTimeLeft, int position) {
        // The toolbar shows the remaining time and the number of options, and submit turns on only
        // when the remaining time reaches 0.
        String time = Util.getShortTimeText(getActivity(), totalTimeLeft);
        ((EditHistoryActivity) getActivity()).setToolbarText(ResUtils.getString(R.string.split_info, time, splitTimeItems.size()));
        canSubmit = totalTimeLeft == 0;
        updateSubmitButton();
        // Refreshes the rows after the edited one. For example, an edit at position 0 in a
        // three-item list refreshes from position 1 onward.
        adapter.notifyItemRangeChanged(position + 1, adapter.getItemCount() - 1);
    }

    @Override public void trackScreen() {
        firebaseEvents.logEvent("vs_lockscreen_multiple",
                createAnalyticsScreenBundle(EditHistorySplitTimeFragment.TAG));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event must be read before populateItems, which takes its start date from it.
        event = getArguments().getParcelable(EVENT_ARG);
        timeToSplit = getArguments().getLong(TIME_TO_SPLIT_ARG);
        populateItems(getArguments().getParcelableArrayList(OPTIONS_ARG));
        // Submit starts disabled because every item begins with zero duration.
        canSubmit = false;
        updateSubmitButton();
        initRecyclerView(splitTimeItems, timeToSplit);
        String duration = Util.getShortTimeText(getActivity(), timeToSplit);
        ((EditHistoryActivity) getActivity()).setToolbarText(ResUtils.getString(R.string.split_info, duration, splitTimeItems.size()));
    }

    public final void updateSubmitButton() {
        fabSubmit.setEnabled(canSubmit);
    }

    /**
     * Does nothing if the event is null. It removes the original event's calendar entry when sync
     * is on and the event has a calendar id, then builds one back-to-back event per item with a
     * positive duration. Items with zero duration are skipped, so no empty events are created.
     */
    public final void splitEvent(EventModel event, List<SplitTimeItem> splitTimeItems) {
        if (event == null) return;
        Util.showUnlockMultipleEventToast(getContext(), timeToSplit, splitTimeItems);
        // New events are laid out from timeToSplit before the original end. For example, an end of
        // 10:00 with 30 minutes to split puts the first new event at 9:30.
        long startDate = event.getEndDate() - timeToSplit;
        List<EventModel> eventsToSplit = new ArrayList<>();
        if (prefs.getCalendarSyncEnabled() && event.getCalendarId() != null) {
            CalendarSyncUtils.removeEvent(event);
        }

        for (SplitTimeItem i : splitTimeItems) {
            if (i.getDuration() > 0) {
                EventModel newEvent = new EventModel(
                        UUID.randomUUID().toString(),
                        i.getActivity(),
                        startDate,
                        startDate + i.getDuration()
                );
                if (prefs.getCalendarSyncEnabled()) {
                    newEvent.setCalendarId(CalendarSyncUtils.addEvent(newEvent, prefs.getCalendarId()));
                }
                eventsToSplit.add(newEvent);
                // Each new event starts where the previous one ended, so they form one unbroken
                // run.
                startDate = newEvent.getEndDate();
            }
        }

        // The original event and its replacements go to the repository in a single call, after all
        // calendar ids have been set.
        eventsRepository.split(event, eventsToSplit);

        trackingReminderService.startTrackingReminderNotification();
        trackTimeWidgetManager.updateWidget();
        firebaseEvents.logEvent("c_lockscree_track_multiple");
    }
}
