/*
 * Shows a lock screen page where a span of time is divided among several activities before it is
 * saved. The activities arrive either as parcelled models or as ids that the presenter resolves,
 * and each becomes a SplitTimeItem starting at the last event's end date. The adapter edits the
 * durations and reports the time still unassigned through onOptionDurationChanged, which decides
 * whether submit is allowed. Submit hands the items and the total to the presenter and finishes
 * the host activity; cancel returns to the lock screen fragment. onCreate builds the component and
 * injects prefs, and views are bound in onCreateView and released in onDestroyView.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.lockscreen.AppBarStateChangeListener;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenComponent;
import com.garvetec.optime.presentation.tracking.SplitTimeAdapter;
import com.garvetec.optime.presentation.tracking.SplitTimeItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LockScreenSplitTimeFragment extends MvpFragment<MvpView, LockScreenSplitTimeContract.SplitTimePresenterContract>
        implements WithComponent<LockScreenComponent>, SplitTimeAdapter.OptionDurationChangedCallback {

    /**
     * Bundle keys. Each newInstance variant sets either OPTIONS_MODELS or OPTIONS_IDS, and
     * onViewCreated uses the models when present.
     */
    public static final String TIME = "SPLIT_TIME";
    public static final String OPTIONS_IDS = "SPLIT_OPTIONS_IDS";
    public static final String OPTIONS_MODELS = "SPLIT_OPTIONS_MODELS";
    public static final String TAG = "LockScreenSplitTimeFragment";

    public LockScreenComponent component;
    @BindView(R.id.rv_options)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_question)
    public TextView tvQuestion;
    @BindView(R.id.tv_question_sticky)
    public TextView tvStickyQuestion;
    @BindView(R.id.tv_time_sticky)
    public TextView tvStickyTime;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tc_clock)
    public TextClock tcClock;
    @BindView(R.id.v_sticky_time)
    public View stickyTimeBox;
    @BindView(R.id.v_sticky_toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    @Inject
    public Prefs prefs;

    public SplitTimeAdapter adapter;
    /**
     * Total milliseconds to split, read from the arguments in onViewCreated.
     */
    public long splitTime;
    public ArrayList<SplitTimeItem> splitTimeItems = new ArrayList<>();
    /**
     * Becomes true once the adapter reports no time left to assign; submit is refused while it is
     * false.
     */
    public boolean wholeTimeAssigned = false;
    public Unbinder unbinder;

    /**
     * Variant that carries full activity models, so no lookup by id is needed later.
     */
    public static LockScreenSplitTimeFragment newInstance(ArrayList<ActivityModel> models, long timeMilis) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(OPTIONS_MODELS, models);
        arguments.putLong(TIME, timeMilis);

        LockScreenSplitTimeFragment fragment = new LockScreenSplitTimeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Variant that carries only ids; the list is copied into an ArrayList because the bundle
     * stores that type.
     */
    public static LockScreenSplitTimeFragment newInstance(long timeMilis, List<String> ids) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList(OPTIONS_IDS, new ArrayList<>(ids));
        arguments.putLong(TIME, timeMilis);

        LockScreenSplitTimeFragment fragment = new LockScreenSplitTimeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The first completed split also marks tracking onboarding as done and opens StartActivity.
     * Only then is the result set and the host activity finished.
     */
    public void finishWithResult(int resultCode) {
        if (!prefs.getTrackingOnboardedStatus()) {
            prefs.setTrackingOnboardedStatus(true);
            StartActivity.start(getContext());
        }
        getActivity().setResult(resultCode, getActivity().getIntent());
        getActivity().finish();
    }

    /**
     * Uses the component built in onCreate; before onCreate runs, the field is still null.
     */
    @Override
    public LockScreenSplitTimeContract.SplitTimePresenterContract createPresenter() {
        return getComponent().createLockSceenSplitTimePresenter();
    }

    @Override
    public LockScreenComponent getComponent() {
        return this.component;
    }

    /**
     * Sets up a one-column grid with a gutter decoration, and turns off item animations so
     * rebinding rows after each duration change does not animate. The adapter receives
     * splitTimeItems and the total, and reports edits back through this fragment's callback.
     */
    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerView.addItemDecoration(new GridItemDecoration(gutter, 1, true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SplitTimeAdapter(this.getContext(), splitTimeItems, splitTime);
        adapter.setOptionDurationChanged(this);
        recyclerView.setAdapter(adapter);

        // Every position takes the single available span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
    }

    public final void updateDate() {
        DateTime now = new DateTime();
        // The pattern puts the full weekday name on the first line and the full month name with
        // the day of month on the second.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("EEEE,\nMMMM d");
        tvDate.setText(formatter.print(now));
    }

    @OnClick(R.id.button_cancel)
    public void onButtonCancelClicked() {
        ((LockScreenActivity)this.getActivity()).startLockScreenFragment(false);
    }

    /**
     * Refuses to submit until the adapter has reported that no time is left unassigned.
     */
    @OnClick(R.id.button_submit)
    public void onButtonSubmitClicked() {
        if (!wholeTimeAssigned) {
            Toast.makeText(getActivity(), R.string.warning_apply_whole_time, Toast.LENGTH_SHORT).show();
            return;
        }
        ((LockScreenSplitTimeContract.SplitTimePresenterContract) getPresenter()).submit(splitTimeItems, splitTime);

        // The summary toast is shown only when the undo notification preference is off.
        if (!prefs.getUndoNotificationEnabled()) {
            Util.showUnlockMultipleEventToast(getContext(), splitTime, splitTimeItems);
        }

        finishWithResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Builds the component and injects prefs before the superclass onCreate runs, so both are
        // ready for createPresenter and later callbacks.
        component = BaseApplication.getAppComponent(getContext()).plus(new DataAccessModule());
        component.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen_split_time, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Treats durationMilis as the time still to assign: any positive value keeps submit blocked,
     * while zero or less allows it. The header shows that remainder, and rows after the changed
     * position are rebound.
     */
    @Override
    public void onOptionDurationChanged(long durationMilis, int itemPosition) {
        if (durationMilis > 0)
            wholeTimeAssigned = false;
        else
            wholeTimeAssigned = true;

        updateTimeText(durationMilis);
        adapter.notifyItemRangeChanged(itemPosition + 1, adapter.getItemCount() - 1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvQuestion.setVisibility(View.GONE);
        tvStickyQuestion.setVisibility(View.GONE);

        // The arguments decide the input: parcelled models are used when present, and otherwise
        // the ids are resolved through the presenter.
        splitTime = getArguments().getLong(TIME);
        List<ActivityModel> activityModels = getArguments().getParcelableArrayList(OPTIONS_MODELS);
        ArrayList<String> activitiesIds = getArguments().getStringArrayList(OPTIONS_IDS);
        loadSplitTimeItems(activityModels == null ? getPresenter().getActivitiesByIds(activitiesIds) : activityModels);

        // When the app bar collapses, the sticky toolbar and time box replace the large question
        // and time texts; any other state restores them. The null check skips updates once the
        // views have been unbound.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (stickyTimeBox == null)
                    return;

                if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    stickyTimeBox.setVisibility(View.VISIBLE);
                    tvQuestion.setVisibility(View.INVISIBLE);
                    tvTime.setVisibility(View.INVISIBLE);

                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                    stickyTimeBox.setVisibility(View.GONE);
                    tvQuestion.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                }
            }
        });

        // The recycler view needs both splitTimeItems and splitTime, so it is set up only after
        // both are loaded above.
        initRecyclerView();
        updateDate();
        updateTimeText(splitTime);
        tcClock.setFormat12Hour("h:mm");
    }

    /**
     * Each activity starts with zero duration and the same start date, the end of the last event.
     * The list is cleared first so repeated calls do not duplicate items.
     */
    public final void loadSplitTimeItems(List<ActivityModel> activityModels) {
        splitTimeItems.clear();

        DateTime startDate = getPresenter().getLastEventEndDate();
        for (ActivityModel a : activityModels) {
            SplitTimeItem item = new SplitTimeItem(a, 0, startDate);
            splitTimeItems.add(item);
        }
    }

    /**
     * The normal and the sticky header show the same text: the formatted time followed by the
     * number of activities being split.
     */
    public final void updateTimeText(long timeMilis) {
        String timeText = Util.getTimeText(getContext(), timeMilis);
        tvTime.setText(ResUtils.getString(R.string.split_info, timeText, splitTimeItems.size()));
        tvStickyTime.setText(ResUtils.getString(R.string.split_info, timeText, splitTimeItems.size()));
    }
}
