/*
 * Lets the user divide one elapsed span between several chosen activities and saves the result as
 * consecutive events. newInstance's arguments carry the options and the span length. Each option
 * becomes a SplitTimeItem starting at zero, and SplitTimeAdapter edits their durations and reports
 * the unassigned time through onOptionDurationChanged. That callback sets wholeTimeAssigned and
 * refreshes the header. submit writes the events only after the reported time has reached zero,
 * then records the tracking date and finishes the activity.
 */
package com.garvetec.optime.lockscreen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.SplitTimeAdapter;
import com.garvetec.optime.adapters.SplitTimeViewHolder;
import com.garvetec.optime.model.SplitTimeItem;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.Prefs;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LockScreenSplitTimeFragment extends Fragment implements SplitTimeAdapter.OptionDurationChangedCallback {
    @BindView(R.id.rv_options)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tc_clock)
    TextClock tcClock;

    public static final String TAG = "LockScreenSplitTimeFragment";
    /**
     * Bundle keys written by newInstance and read back in onViewCreated.
     */
    public static final String OPTIONS = "SPLIT_OPTIONS";
    public static final String TIME = "SPLIT_TIME";

    private Unbinder unbinder;

    /**
     * Total span in milliseconds to be shared out; it is also passed to the adapter and shown
     * until the first duration change.
     */
    private long splitTime;

    private ArrayList<SplitTimeItem> splitItems = new ArrayList<>();
    /**
     * Set once the events are written, so another submit call saves nothing more.
     */
    private boolean submitted = false;
    /**
     * True only when the last reported time was zero or less; it starts false, so submit refuses
     * before any duration has been changed.
     */
    private boolean wholeTimeAssigned = false;

    private EventsRepository eventsRepository = new EventsRepository();
    private Prefs prefs = Dependencies.getPrefs(getActivity());

    public static LockScreenSplitTimeFragment newInstance(ArrayList<ActivityModel> options, long splitTime) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTIONS, options);
        args.putLong(TIME, splitTime);
        LockScreenSplitTimeFragment fragment = new LockScreenSplitTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen_split_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        splitTime = getArguments().getLong(TIME);
        ArrayList<ActivityModel> unlockOptions = getArguments().getParcelableArrayList(OPTIONS);
        populateItems(unlockOptions);
        initRecyclerView();
        updateDateText();
        setTimeText(splitTime);
        tcClock.setFormat12Hour("h:mm");
    }

    private void populateItems(List<ActivityModel> unlockOptions) {
        splitItems.clear();
        for (ActivityModel activity : unlockOptions) {
            // Each item starts with no time assigned.
            SplitTimeItem item = new SplitTimeItem(activity, 0);
            splitItems.add(item);
        }
    }

    protected void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        int spanCount = 1;
        int space = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(space, spanCount, true));
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        SplitTimeAdapter adapter = new SplitTimeAdapter(getContext(), splitItems, splitTime);
        adapter.setOptionDurationChanged(this);
        recyclerView.setAdapter(adapter);
        // Every row takes a single span, matching the one-column grid.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

    }

    private void updateDateText() {
        DateTime dateTime = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("EEEE, MMM d");
        String dateStr = fmt.print(dateTime);
        tvDate.setText(dateStr);
    }

    public void setTimeText(long elapsedMillis) {
        String timeText = Util.getTimeText(getContext(), elapsedMillis);
        // The time is shown in bold, followed by split_info filled with the number of options,
        // e.g. three items put 3 into its placeholder.
        tvTime.setText(Html.fromHtml("<b>" + timeText + "</b> " + String.format(getString(R.string.split_info), splitItems.size())));
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onOptionDurationChanged(SplitTimeViewHolder viewHolder, long newTimeMillis) {
        // newTimeMillis is taken as the time still unassigned: anything above zero means the split
        // is incomplete.
        if (newTimeMillis > 0)
            wholeTimeAssigned = false;
        else
            wholeTimeAssigned = true;

        setTimeText(newTimeMillis);
    }

    public void submit() {
        if (!wholeTimeAssigned)
            Toast.makeText(getActivity(), R.string.warning_apply_whole_time, Toast.LENGTH_SHORT).show();
        else if (!submitted) {
            Util.showUnlockMultipleEventToast(getContext(), splitTime, splitItems);

            // Events are laid end to end from where the last stored event ended, e.g. durations of
            // 30 and 45 minutes after an end at 9:00 give 9:00–9:30 and 9:30–10:15.
            long dateStart = eventsRepository.getLast().getEndDate(); // last event end date
            for (SplitTimeItem item : splitItems) {
                // Items left at zero are skipped, so no empty event is stored.
                if (item.getDuration() > 0) {
                    long dateEnd = dateStart + item.getDuration();
                    EventModel event = new EventModel(UUID.randomUUID().toString(), item.getActivity(), dateStart, dateEnd);
                    eventsRepository.createOrUpdate(event);
                    dateStart = dateEnd;
                }
            }

            // Records the tracking time that LockScreenReceiver compares against its timeout on
            // the next screen off.
            prefs.setLastTrackingDate(DateTime.now().getMillis());
            submitted = true;
            getActivity().finish();
        }
    }
}
