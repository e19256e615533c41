/*
 * Shares out a stretch of time, timeToSplit, among the activities chosen on the previous screen.
 * Each chosen activity becomes a SplitTimeItem with zero duration, shown one per row by
 * SplitTimeAdapter. After each change the adapter reports a newTotal; that value is shown in the
 * toolbar, and submitting is allowed only when it is zero. On submit the original event is loaded
 * by id, and back-to-back new events are built for it and handed to the repository's split. The
 * host activity is then closed.
 */
package com.garvetec.optime.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.adapters.SplitTimeAdapter;
import com.garvetec.optime.adapters.SplitTimeViewHolder;
import com.garvetec.optime.model.SplitTimeItem;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.EditHistoryActivity;
import com.garvetec.optime.ui.fragments.base.BaseFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EditHistorySplitTimeFragment extends BaseFragment implements SplitTimeAdapter.OptionDurationChangedCallback {
    public static final String EVENT_ID_ARG = "EVENT_ID_ARG";
    public static final String OPTIONS_ARG = "OPTIONS_ARG";
    public static final String TIME_TO_SPLIT_ARG = "TIME_TO_SPLIT_ARG";

    public static final String TAG = "EditHistorySplitTimeFragment";

    @BindView(R.id.rv_options)
    protected RecyclerView recyclerView;
    @BindView(R.id.fab_submit)
    FloatingActionButton fabSubmit;

    private SplitTimeAdapter adapter;
    /**
     * Rebuilt from OPTIONS_ARG each time the view is created. The same list goes to the adapter
     * and is later read by splitEvent for the durations.
     */
    ArrayList<SplitTimeItem> splitItems = new ArrayList<>();

    private EventsRepository eventsRepository;
    String eventId;
    long timeToSplit;
    /**
     * True only when the adapter's last reported newTotal was 0. It is reset to false in
     * onViewCreated.
     */
    private boolean canSubmit;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventsRepository = new EventsRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        eventsRepository.close();
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_split_event_fragment", createAnalyticsScreenBundle(TAG));
    }

    public EditHistorySplitTimeFragment() {
    }

    public static EditHistorySplitTimeFragment newInstance(String eventId, List<ActivityModel> options, long timeToSplit) {
        EditHistorySplitTimeFragment frag = new EditHistorySplitTimeFragment();
        Bundle args = new Bundle();
        args.putString(EVENT_ID_ARG, eventId);
        // The raw cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList(OPTIONS_ARG, (ArrayList) options);
        args.putLong(TIME_TO_SPLIT_ARG, timeToSplit);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_history_split_time, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecyclerView and the toolbar text, because both use splitItems.
        populateSplitItems(getArguments().getParcelableArrayList(OPTIONS_ARG));
        eventId = getArguments().getString(EVENT_ID_ARG);
        timeToSplit = getArguments().getLong(TIME_TO_SPLIT_ARG);
        // Starts disabled, so the FAB is grey until the adapter reports a total of zero.
        canSubmit = false;
        updateSubmitButton();
        initRecyclerView(splitItems, timeToSplit);
        ((EditHistoryActivity) getActivity()).setToolbarText(timeToSplit, ResUtils.getString(R.string.split_info, splitItems.size()));
    }

    private void populateSplitItems(List<ActivityModel> activities) {
        splitItems.clear();
        for (ActivityModel activity : activities) {
            // Every item starts at duration 0, so the toolbar first shows the full timeToSplit.
            SplitTimeItem item = new SplitTimeItem(activity, 0);
            splitItems.add(item);
        }
    }

    protected void initRecyclerView(List<SplitTimeItem> splitItems, long total) {

        recyclerView.setHasFixedSize(true);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        // Span count 1 matches the single-column GridLayoutManager below.
        GridItemDecoration itemDecoration = new GridItemDecoration(gutter, 1, true);
        recyclerView.addItemDecoration(itemDecoration);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new SplitTimeAdapter(getContext(), splitItems, total);
        adapter.setOptionDurationChanged(this);
        recyclerView.setAdapter(adapter);
        // Each row spans its grid's one column.
        gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
    }

    @Override
    public void onOptionDurationChanged(SplitTimeViewHolder holder, long newTotal) {
        ((EditHistoryActivity) getActivity()).setToolbarText(newTotal, ResUtils.getString(R.string.split_info, splitItems.size()));
        // Only an exact zero enables submit. Any other value, including a negative one, keeps the
        // button grey.
        canSubmit = (newTotal == 0);
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        if (canSubmit) {
            fabSubmit.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
        } else {
            fabSubmit.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.grey)));
        }
    }

    @OnClick(R.id.fab_submit)
    public void onFabSumbmitClick(View v) {
        // Taps while canSubmit is false are ignored. Once it is true the activity closes even if
        // splitEvent finds no event.
        if (canSubmit) {
            splitEvent(eventId, splitItems);
            getActivity().finish();
        }
    }

    private void splitEvent(String eventId, List<SplitTimeItem> splitItems) {
        EventModel event = eventsRepository.getById(eventId);
        if (event != null) {
            Util.showUnlockMultipleEventToast(getContext(), timeToSplit, splitItems);
            // The new events fill the last timeToSplit milliseconds before the event's end. For
            // example, with an end date of 10,000,000 and timeToSplit of 3,000,000, start is
            // 7,000,000. Items of 2,000,000, 0 and 1,000,000 then give events 7,000,000–9,000,000
            // and 9,000,000–10,000,000.
            long startTime = event.getEndDate() - timeToSplit;
            List<EventModel> newEvents = new ArrayList<>();
            for (SplitTimeItem item : splitItems) {
                // Items with zero duration produce no event and do not move the start time.
                if (item.getDuration() > 0) {
                    // Each new event gets a random UUID string as its id.
                    EventModel newEvent = new EventModel(UUID.randomUUID().toString(),
                            item.getActivity(), startTime, startTime + item.getDuration());
                    newEvents.add(newEvent);
                    // The next event begins where this one ends, so the events are contiguous and
                    // follow the order of splitItems.
                    startTime = newEvent.getEndDate();
                }
            }
            // Receives both the original event and its replacements in a single call.
            eventsRepository.split(event, newEvents);
            analytics.logEvent("splitted_event", createAnalyticsScreenBundle(TAG));
        }
    }
}
