/*
 * Shows a screen, even over the lock screen, where the user divides a span of time among several
 * unlock options and then records the split. onCreate reads the option list and the total time
 * from the launching Intent. The adapter reports the time still unassigned through
 * onOptionDurationChanged, which allows submission only when none is left. On submit, each option
 * given time becomes an ACTION event written through FirebaseWriteUtils, with the events placed
 * one after another from the last stored history event. The activity then finishes with RESULT_OK.
 */
package com.garvetec.optime.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.SplitActivityAdapter;
import com.garvetec.optime.adapters.SplitActivityViewHolder;
import com.garvetec.optime.model.History;
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.model.domain.ActivityModel;
import com.garvetec.optime.model.domain.EventModel;
import com.garvetec.optime.ui.activities.base.BaseActivity;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.FirebaseWriteUtils;
import com.garvetec.optime.utils.ResUtils;
import com.garvetec.optime.utils.Util;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

public class SplitActivity extends BaseActivity implements SplitActivityAdapter.OptionDurationChangedCallback {
    /**
     * Intent extra keys: OPTIONS carries a Serializable List of UnlockOption, and TIME carries the
     * total milliseconds to split.
     */
    public final static String OPTIONS = "SPLIT_OPTIONS";
    public final static String TIME = "SPLIT_TIME";
    private List<UnlockOption> options;
    private long splitTime;
    private SplitActivityAdapter adapter;
    private DatabaseReference databaseReference;
    /**
     * Stays false until the adapter reports zero time left, so the FAB does nothing before the
     * whole span is assigned.
     */
    private boolean canSubmit = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_options)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_time_to_split)
    TextView tvTimeToSplit;
    @BindView(R.id.tv_activities_info)
    TextView tvActivitiesInfo;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyguard dialog window type together with these flags lets the screen show over the
        // lock screen and dismiss it.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_split);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent dataIntent = getIntent();
        // Unchecked cast. A missing extra leaves options null, and the options.size() call below
        // then throws.
        options = (List<UnlockOption>) dataIntent.getSerializableExtra(OPTIONS);
        // Defaults to 0 when the extra is absent.
        splitTime = dataIntent.getLongExtra(TIME, 0);

        this.databaseReference = Dependencies.getDatabaseReference();
        tvTimeToSplit.setText(Util.getShortTimeText(this, splitTime));
        tvActivitiesInfo.setText(ResUtils.getString(R.string.split_info, options.size()));
        initRecyclerView();
        setupSubmitButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void initRecyclerView() {
        this.recyclerView.setHasFixedSize(true);
        int columns = 1;
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        this.recyclerView.addItemDecoration(new GridItemDecoration(gutter, columns, true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SplitActivityAdapter(this, options, splitTime);
        adapter.setOptionDurationChanged(this);
        this.recyclerView.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item spans the single column.
                return 1;
            }
        });
    }

    private void setupSubmitButton() {
        updateFabColor();
        fab.setOnClickListener(view -> handleFabClick(view));
    }

    private void handleFabClick(View view){
        onFabSumbmitClick(view);
    }

    public void onFabSumbmitClick(View view) {
        // A click while time is still unassigned is ignored, and the activity stays open.
        if (canSubmit) {
            submitUnlockOptions(options);
            // Finishes with OK even when submitUnlockOptions only showed the not-connected toast.
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void submitUnlockOptions(List<UnlockOption> options) {
        if (databaseReference == null) {
            Util.showNotConnectedToast(this);
        } else {
            Util.showUnlockEventToast(this, splitTime, buildOptionNames(options));
            FirebaseWriteUtils eventAdder = new FirebaseWriteUtils(databaseReference);
            History h = prefs.getHistory();
            // New events are placed after the last event in the stored history, so an empty event
            // list makes get(-1) throw.
            long dateInMillis = h.getEvents().get(h.getEvents().size() - 1).getDateInMillis();
            for (UnlockOption o : options) {
                if (o.getTimeInMiliseconds() > 0) {
                    // Each event's time is a running sum. With a last event at 1000 ms and options
                    // of 300 and 200 ms, the events get 1300 and 1500, while options with no time
                    // get no event.
                    dateInMillis += o.getTimeInMiliseconds();
                    eventAdder.addEventToFirebaseAndPrefs(new EventModel(EventModel.ACTION, new ActivityModel(o, -1), dateInMillis), prefs);
                }
            }
        }
    }

    private String buildOptionNames(List<UnlockOption> options) {
        String result = new String();
        for (UnlockOption o : options) {
            // Only options with time are joined, each followed by a comma and a space, for example
            // "Work, Sport, ".
            result = (o.getTimeInMiliseconds() > 0) ? (result + o.getName() + ", ") : result;
        }
        // Cuts off the trailing separator. If no option has time, the string is empty and
        // substring(0, -2) throws.
        return result.substring(0, result.length() - 2);
    }

    @Override
    protected void trackScreen() {

    }

    public void finishWithResult(int result) {
        // Hands back the launching Intent unchanged as the result data.
        setResult(result, getIntent());
        finish();
    }

    @Override
    public void onOptionDurationChanged(SplitActivityViewHolder viewHolder, long timeLeft) {
        tvTimeToSplit.setText(Util.getShortTimeText(this, timeLeft));
        // A timeLeft of exactly 0 is the only value that allows submission, and the FAB tint
        // follows this flag.
        canSubmit = (timeLeft == 0);
        updateFabColor();
    }

    private void updateFabColor() {
        // An accent tint marks the FAB ready, and grey marks it not ready.
        if (canSubmit) {
            fab.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
        } else {
            fab.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.grey)));
        }
    }
}
