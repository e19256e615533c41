/*
 * Hosts the screen for editing one recorded event. onCreate reads the current and previous
 * EventModel from the launch intent and stores the gap between their end dates in timeDifference.
 * It then shows an EditHistoryEventFragment built with that gap. The public showSplitTimeFragment
 * swaps in an EditHistorySplitTimeFragment for a given list of activities and pushes it on the
 * back stack, so Back returns to the event view. start builds the intent with both events under
 * the keys onCreate reads, and the toolbar's navigation click finishes the activity.
 */
package com.garvetec.optime.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.ui.fragments.EditHistoryEventFragment;
import com.garvetec.optime.ui.fragments.EditHistorySplitTimeFragment;
import com.garvetec.optime.utils.Util;

import java.util.List;

public class EditHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent key for the current event. The previous event uses the literal "PREVIOUS_EVENT_ARG"
     * in both start and onCreate, so that key must be changed in both places together.
     */
    public static final String EVENT_ARG = "EVENT_ARG";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time_to_split)
    TextView tvTimeToSplit;
    @BindView(R.id.tv_activities_info)
    TextView tvActivitiesInfo;

    /**
     * Milliseconds between the two events' end dates. For example, a current end of 10:30 and a
     * previous end of 10:00 give 1,800,000. Both fragments receive this value.
     */
    private long timeDifference;
    EventModel currentEvent;
    EventModel previousEvent;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_history);
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setTitle(R.string.navigation_edit_activities);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Routes the up arrow to onClick, which finishes the activity.
        toolbar.setNavigationOnClickListener(this);

        // Both extras are required, because the next statement reads end dates from both objects
        // without a null check.
        currentEvent = getIntent().getExtras().getParcelable(EVENT_ARG);
        previousEvent = getIntent().getExtras().getParcelable("PREVIOUS_EVENT_ARG");

        // Must be computed before showEventFragment, because the fragment's factory takes this
        // value.
        timeDifference = currentEvent.getEndDate() - previousEvent.getEndDate();
        showEventFragment(currentEvent);
    }

    private void showEventFragment(EventModel event) {
        // Reuses a fragment the manager already holds under this tag, otherwise creates one. It is
        // not added to the back stack because it is the root view of the screen.
        EditHistoryEventFragment editHistoryEventFragment = (EditHistoryEventFragment) getSupportFragmentManager().findFragmentByTag("EditHistoryEventFragment");

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                editHistoryEventFragment == null ? EditHistoryEventFragment.newInstance(event, timeDifference): editHistoryEventFragment,
                "EditHistoryEventFragment").commit();
        // Runs the commit at once, so the fragment is attached by the time this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    public void showSplitTimeFragment(List<ActivityModel> options) {
        EditHistorySplitTimeFragment editHistorySplitTimeFragment = (EditHistorySplitTimeFragment) getSupportFragmentManager().findFragmentByTag("EditHistorySplitTimeFragment");

        // Passes only the current event's id, plus the options and the gap. addToBackStack(null)
        // lets Back pop back to the event fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                editHistorySplitTimeFragment == null ? EditHistorySplitTimeFragment.newInstance(currentEvent.getId(), options, timeDifference): editHistorySplitTimeFragment,
                "EditHistorySplitTimeFragment"
                ).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    public static void start(Context context, EventModel event, EventModel prevEvent) {
        Intent starter = new Intent(context, EditHistoryActivity.class);
        starter.putExtra(EditHistoryActivity.EVENT_ARG, event);
        starter.putExtra("PREVIOUS_EVENT_ARG", prevEvent);
        context.startActivity(starter);
    }

    /**
     * Formats timeDiff through Util.getShortTimeText into the time label and writes the title
     * as-is into the info label.
     */
    public void setToolbarText(long timeDiff, String title) {
        tvTimeToSplit.setText(Util.getShortTimeText(this, timeDiff));
        tvActivitiesInfo.setText(title);
    }
}
