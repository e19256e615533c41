/*
 * Shows a lock-screen page where a span of time is split among several activities. The arguments
 * carry the activity list and the time. onCreateView builds the component and binds the views, and
 * onViewCreated turns each activity into an item and wires the adapter, which reports duration
 * changes back through onOptionDurationChanged. Submit hands the items to the presenter, shows a
 * summary toast and closes the activity. Cancel goes to the presenter's dismiss, and
 * finishWithResult lets the presenter close the host activity with a result code.
 */
package com.garvetec.optime.lockscreen.split;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.SaveMyTimeApplication;
import com.garvetec.optime.adapters.SplitTimeAdapter;
import com.garvetec.optime.adapters.SplitTimeViewHolder;
import com.garvetec.optime.application.RepositoriesModule;
import com.garvetec.optime.di.WithComponent;
import com.garvetec.optime.lockscreen.LockScreenComponent;
import com.garvetec.optime.model.SplitTimeItem;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class LockScreenSplitTimeFragment extends
        MvpFragment<LockScreenSplitTimeContract.View2, LockScreenSplitTimeContract.Presenter>
        implements SplitTimeAdapter.OptionDurationChangedCallback, WithComponent<LockScreenComponent>,
        LockScreenSplitTimeContract.View2  {

    public static final String TAG = "LockScreenSplitTimeFragment";
    public static final String TIME = "SPLIT_TIME";
    public static final String OPTIONS = "SPLIT_OPTIONS";

    @BindView(R.id.rv_options)
    RecyclerView recyclerView;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tc_clock)
    TextClock tcClock;

    private Unbinder unbinder;
    /**
     * Filled by loadItems before setupRecyclerView passes it to the adapter, and later handed to
     * the presenter on submit; its size also feeds the split_info text.
     */
    private ArrayList<SplitTimeItem> items = new ArrayList<>();
    private LockScreenComponent component;
    /**
     * The time to split, read from the TIME argument in onViewCreated and passed to both the
     * adapter and the summary toast.
     */
    private long time;

    private boolean zeroDuration = false;

    /**
     * The activities must be Parcelable because they travel in the argument Bundle, which Android
     * restores when it recreates the fragment.
     */
    public static LockScreenSplitTimeFragment newInstance(ArrayList<ActivityModel> activities, long time) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTIONS, activities);
        args.putLong(TIME, time);

        LockScreenSplitTimeFragment fragment = new LockScreenSplitTimeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createPresenter reads this component through getComponent, so it must be set before the
        // presenter is created; a new component is built each time the view is created.
        component = SaveMyTimeApplication.getAppComponent(getContext()).plus(new RepositoriesModule());
        component.inject(this);

        View view = inflater.inflate(R.layout.fragment_lock_screen_split_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: time and items must be loaded before the adapter is built and before
        // showTime, which prints items.size().
        time = getArguments().getLong(TIME);

        loadItems(getArguments().<ActivityModel>getParcelableArrayList(OPTIONS));

        setupRecyclerView();
        setupDate();
        showTime(time);

        tcClock.setFormat12Hour("h:mm");
    }

    private void loadItems(List<ActivityModel> activityModels) {
        items.clear();
        SplitTimeItem item;
        for(ActivityModel model : activityModels) {
            item = new SplitTimeItem(model, 0);
            items.add(item);
        }
    }

    @OnClick(R.id.button_submit)
    void onButtonSubmitClicked() {
        if(!zeroDuration) {
            Toast.makeText(getActivity(), R.string.warning_apply_whole_time, Toast.LENGTH_SHORT).show();
        } else {
            // The presenter gets the items before the toast and finish(), so the host activity
            // closes only after the submission has been handed off.
            getPresenter().submit(items);
            Util.showUnlockMultipleEventToast(getContext(), time, items);
            getActivity().finish();
        }
    }

    @OnClick(R.id.button_cancel)
    void onButtonCancelClicked() {
        getPresenter().dismiss();
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // A single-column grid with a gutter margin; the span lookup returns 1, which keeps every
        // row one span wide.
        int margin = ResUtils.getDimensionPixelSize(R.dimen.gutter);

        final RecyclerView.ItemDecoration decoration = new GridItemDecoration(margin, 1, true);
        recyclerView.addItemDecoration(decoration);

        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        SplitTimeAdapter adapter = new SplitTimeAdapter(getContext(), items, time);
        adapter.setOptionDurationChanged(this);

        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
    }

    private void setupDate() {
        DateTime now = new DateTime();
        // Prints the current date in the default locale, for example "Monday, Jan 5"; the text is
        // not refreshed while the screen stays open.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("EEEE, MMM d");
        tvDate.setText(fmt.print(now));
    }

    private void showTime(long time) {
        String timeAsString = Util.getTimeText(getContext(), time);
        // Shows the bolded time text followed by the split_info string, with the item count
        // formatted into it; because the text is parsed as HTML, any markup in the time text is
        // also rendered.
        tvTime.setText(Html.fromHtml("<b>" + timeAsString + "</b> " + String.format(getString(R.string.split_info), items.size())));
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, so nothing may touch them after this call.
        unbinder.unbind();
        super.onDestroyView();
    }

    //region OptionDurationChanged

    @Override
    public void onOptionDurationChanged(SplitTimeViewHolder holder, long duration) {
        // The displayed time is replaced by the duration the adapter reported last, not by the
        // whole time.
        if(duration > 0)
            zeroDuration = false;
        else
            zeroDuration = true;

        showTime(duration);
    }

    //endregion

    @Override
    public LockScreenSplitTimeContract.Presenter createPresenter() {
        return getComponent().createLockSceenSplitTimePresenter();
    }

    @Override
    public LockScreenComponent getComponent() {
        return component;
    }

    @Override
    public void finishWithResult(int resultCode) {
        // Returns the host activity's own launching intent as result data, together with the code.
        getActivity().setResult(resultCode, getActivity().getIntent());
        getActivity().finish();
    }
}
