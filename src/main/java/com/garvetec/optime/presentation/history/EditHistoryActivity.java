/*
 * Hosts the screen for editing one history event, swapping an event-editing fragment and a
 * split-time fragment in a single container. start packs the event and the event before it into
 * the launch intent. onCreate reads them back, derives the event's duration without seconds and
 * shows the editing fragment. Both fragments receive that duration. The editing fragment later
 * calls showSplitTimeFragment with the chosen activities and setToolbarText to fill the toolbar
 * label. Tapping the toolbar's navigation icon closes the screen.
 */
package com.garvetec.optime.presentation.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.BaseActivity;

import java.util.List;

public class EditHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the edited event. The previous event travels under the literal key
     * PREVIOUS_EVENT_ARG, which onCreate must read with the same string.
     */
    public static final String EVENT_ARG = "EVENT_ARG";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_activities_info)
    public TextView tvActivitiesInfo;
    public EventModel event;
    public Unbinder butterKnifeUnbinder;
    public EventModel previousEvent;
    /**
     * Event duration with seconds dropped. It is computed once in onCreate and passed into both
     * fragments.
     */
    public long eventDuration;

    public static void start(Context context, EventModel event, EventModel previousEvent) {
        Intent intent = new Intent(context, EditHistoryActivity.class);
        intent.putExtra(EVENT_ARG, event);
        intent.putExtra("PREVIOUS_EVENT_ARG", previousEvent);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_history);
        // Binding must follow setContentView so the toolbar and label views exist. The returned
        // unbinder is released in onDestroy.
        butterKnifeUnbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.edit_history_title));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(this);

       // Expects the intent built by start. Without extras, or without an event under this key,
       // the reads or the duration call throw a NullPointerException.
       event = getIntent().getExtras().getParcelable(EVENT_ARG);
       previousEvent = getIntent().getExtras().getParcelable("PREVIOUS_EVENT_ARG");
       eventDuration = event.getDurationWithoutSeconds();

        showEditEventFragment(event);
    }

    @Override
    public void trackScreen() {
        //  not tracked, current fragment is tracked
    }

    @Override
    public void onDestroy() {
        butterKnifeUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Reuses a fragment already registered under the editing tag and creates a new one only when
     * none is found. This replace is not added to the back stack, so Back from here leaves the
     * activity. executePendingTransactions runs the replace immediately, so the fragment is
     * attached when this method returns.
     */
    public final void showEditEventFragment(EventModel event){
        EditHistoryEventFragment editHistoryEventFragment =(EditHistoryEventFragment)
                getSupportFragmentManager().findFragmentByTag(EditHistoryEventFragment.TAG);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, editHistoryEventFragment == null
                                ? EditHistoryEventFragment.newInstance(event, previousEvent, eventDuration)
                                : editHistoryEventFragment,
                        EditHistoryEventFragment.TAG)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Uses the same reuse-or-create pattern under its own tag. This replace is added to the back
     * stack, so Back returns to the editing fragment instead of closing the screen.
     */
    public void showSplitTimeFragment(List<ActivityModel> selectedActivities) {
        EditHistorySplitTimeFragment editHistorySplitTimeFragment =(EditHistorySplitTimeFragment)
                getSupportFragmentManager().findFragmentByTag("EditHistorySplitTimeFragment");
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, editHistorySplitTimeFragment == null
                                ? EditHistorySplitTimeFragment.newInstance(event, selectedActivities, eventDuration)
                                : editHistorySplitTimeFragment,
                        "EditHistorySplitTimeFragment")
                .addToBackStack(null)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Registered only as the toolbar's navigation listener. Any tap on that icon finishes the
     * activity directly, bypassing the fragment back stack.
     */
    @Override
    public void onClick(View v) {
     finish();
    }

    /**
     * Called by the editing fragment to set the text of the label inside the toolbar.
     */
    public void setToolbarText(CharSequence toolbaText) {
        tvActivitiesInfo.setText(toolbaText);
    }
}
