/*
 * Shows the lock screen's grid of activity choices with the time passed since the last recorded
 * event, and hands the user's choice back to the hosting LockScreenActivity. The options arrive in
 * the arguments Bundle built by newInstance and are read in onViewCreated. onResume then measures
 * the gap since the last event from EventsRepository and stores it in elapsedMillis, which later
 * saves and submit pass on. A single tap saves one activity at once; a long tap switches the
 * MultiSelector into selectable mode, so later taps toggle entries in selectedActivities until
 * submit forwards them for splitting.
 */
package com.garvetec.optime.lockscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.ActivitiesAdapter;
import com.garvetec.optime.adapters.ActivityViewHolder;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.LockScreenActivity;
import com.garvetec.optime.ui.fragments.base.BaseFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LockScreenFragment extends BaseFragment implements ActivitiesAdapter.OptionItemCallback {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerOptions;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tc_clock)
    TextClock tcClock;
    @BindView(R.id.tv_date)
    TextView tvDate;

    public static final String TAG = "LockScreenFragment";

    /**
     * Bundle key shared by newInstance, which writes the option list, and onViewCreated, which
     * reads it back.
     */
    private static final String UNLOCK_OPTIONS_ARG = "UNLOCK_OPTIONS_ARG";

    /**
     * Set on each onResume and reused by setTimeText, single saves and submit, so they all see the
     * same measured gap until the next resume.
     */
    private long elapsedMillis; // time since the last event

    ActivitiesAdapter adapter;
    private ArrayList<ActivityModel> unlockOptions;
    /**
     * Holds selectable mode and the selected adapter positions; it is passed to the adapter so its
     * view holders share the same selection state.
     */
    private MultiSelector multiSelector = new MultiSelector();
    /**
     * Mirrors the selected positions as models: onOptionClicked and onOptionLongClicked keep it in
     * step, and cancelMultiselect empties it.
     */
    private ArrayList<ActivityModel> selectedActivities;
    private EventsRepository eventsRepository;

    public static LockScreenFragment newInstance(List<ActivityModel> unlockOptions) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList only accepts that list type.
        args.putParcelableArrayList(UNLOCK_OPTIONS_ARG, new ArrayList<>(unlockOptions));
        LockScreenFragment fragment = new LockScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void trackScreen() {

    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading the arguments here rather than once in onCreate rebuilds the adapter from the
        // same options whenever the view is recreated.
        unlockOptions = getArguments().getParcelableArrayList(UNLOCK_OPTIONS_ARG);
        setupRecyclerView(unlockOptions);

        eventsRepository = new EventsRepository();

        selectedActivities = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so the displayed gap and the value passed to saves stay
        // current.
        elapsedMillis = getTimeSinceLastEvent();

        // Zero or less covers both no stored event (getTimeSinceLastEvent returns 0) and a last
        // event ending at or after now; the user is told and the activity is finished.
        if (elapsedMillis <= 0) {
            Toast.makeText(getActivity(), R.string.tracking_in_past_message, Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            // Logged in whole minutes by integer division, which truncates toward zero, e.g.
            // -150000 ms becomes -2.
            bundle.putLong("value", elapsedMillis / 60000);
            analytics.logEvent("tracking_in_past", bundle);
            getActivity().finish();
        }

        tcClock.setFormat12Hour("h:mm");
        setTimeText();
        updateDateText();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public LockScreenFragment() {
    }

    /**
     * Returns now minus the end time of the latest stored event, e.g. an event that ended 90000 ms
     * ago gives 90000; with no event it returns 0.
     */
    private long getTimeSinceLastEvent() {
        EventModel lastEvent = eventsRepository.getLast();
        if (lastEvent == null) {
            return 0;
        }

        return DateTime.now().getMillis() - lastEvent.getEndDate();
    }

    private void setupRecyclerView(ArrayList<ActivityModel> activities) {
        adapter = new ActivitiesAdapter(getActivity(), activities, multiSelector);
        adapter.setOptionItemCallback(this);
        // Three columns; the same count goes to GridItemDecoration below so the gutters match the
        // grid.
        recyclerOptions.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerOptions.setAdapter(adapter);

        int space = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerOptions.addItemDecoration(new GridItemDecoration(space, 3, false));
    }

    private void updateDateText() {
        DateTime dateTime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("EEEE, MMM d");
        String str = fmt.print(dateTime);
        tvDate.setText(str);
    }

    public void setTimeText() {
        String timeText = Util.getTimeText(getContext(), elapsedMillis);

        // The formatted duration fills the placeholder of label_to_split, and the result is parsed
        // as HTML, so markup in that string resource is rendered.
        tvTime.setText(Html.fromHtml(getString(R.string.label_to_split, timeText)));
    }

    /**
     * Does nothing when selection mode is already on, so the activity is notified only when the
     * mode switches.
     */
    public void activateMultiselect() {
        if (multiSelector.isSelectable())
            return;
        else {
            multiSelector.setSelectable(true);
            ((LockScreenActivity) getActivity()).multiselectActivated();
        }
    }

    /**
     * Clears both the selector's positions and selectedActivities before leaving selection mode,
     * so the two stay matched; does nothing when not selectable.
     */
    public void cancelMultiselect() {
        if (multiSelector.isSelectable()) {
            multiSelector.clearSelections();
            selectedActivities.clear();
            multiSelector.setSelectable(false);
            ((LockScreenActivity) getActivity()).multiselectCanceled();
        } else
            return;
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // When tapSelection returns false, the tap saves the activity at that position with the
        // current elapsedMillis; otherwise the holder's selection has been toggled and the model
        // list is updated to match its new state.
        if (!multiSelector.tapSelection(holder))
            ((LockScreenActivity) getActivity()).saveActivity(holder.getAdapterPosition(), elapsedMillis);
        else if (multiSelector.isSelected(holder.getAdapterPosition(), 0)) {
            selectedActivities.add(holder.getActivity());
        } else {
            selectedActivities.remove(holder.getActivity());
        }
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        // A long press is consumed only when it starts selection mode, and the pressed item
        // becomes the first selection; once selectable it returns false.
        boolean consumed = false;

        if (!multiSelector.isSelectable()) {
            multiSelector.setSelectable(true);
            multiSelector.setSelected(holder, true);

            //add holder activity to array
            selectedActivities.add(holder.getActivity());

            ((LockScreenActivity) getActivity()).multiselectActivated();
            consumed = true;
        }

        return consumed;
    }

    public void submit() {
        // Needs at least one selected activity; otherwise it shows a hint and forwards nothing.
        if (selectedActivities == null || selectedActivities.size() == 0)
            Toast.makeText(getContext(), R.string.lockscreen_select_activity, Toast.LENGTH_SHORT).show();
        else {
            ((LockScreenActivity) getActivity()).startMultiselectFragment(selectedActivities, elapsedMillis);
        }
    }
}
