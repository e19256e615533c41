/*
 * Lets the user reassign a history event to one stored activity, or pick several activities to
 * split its time among. onCreate builds the repositories and services. onViewCreated reads the
 * event, the previous event and the duration from the arguments and fills a grid of activities. A
 * plain tap saves the picked activity through TrackingService and closes the screen. A long press
 * switches the grid into multi-select and collects choices in selectedActivities; the floating
 * button then hands them to the activity's split-time fragment. The menu offers deleting the event
 * and toggling a hint card whose first showing is recorded in Prefs.
 */
package com.garvetec.optime.presentation.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseFragment;
import com.garvetec.optime.presentation.activites.ActivitiesAdapter;
import com.garvetec.optime.presentation.activites.ActivityViewHolder;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.tracking.TrackingService;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderService;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class EditHistoryEventFragment extends BaseFragment implements
        ActivitiesAdapter.OptionItemCallback {

    public static final String TAG = "EditHistoryEventFragment";
    public static final String EVENT_ARG = "EVENT_ARG";
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerOptions;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    @BindView(R.id.description_card_view)
    public CardView descriptionCardView;
    /**
     * Tracks which grid items are selected and whether selection mode is on. onResume resets it,
     * so the screen always resumes in single-tap mode.
     */
    public MultiSelector multiSelector = new MultiSelector();
    public ActivitiesAdapter activitiesAdapter;
    public Unbinder butterKnifeUnbinder;
    public EventModel event;
    public List<ActivityModel> activities;
    public EventsRepository eventsRepository;
    public ActivitiesRepository activitiesRepository;
    public TrackTimeWidgetManager trackTimeWidgetManager;
    /**
     * Activities chosen in selection mode. onOptionClicked and onOptionLongClicked keep it in step
     * with the multi-selector, and onResume empties it.
     */
    public List<ActivityModel> selectedActivities;
    public TrackingReminderService trackingReminderService;
    public Prefs prefs;
    public EventModel previousEvent;
    /**
     * Event duration supplied by the activity. In this class it feeds only the toolbar text.
     */
    public long time;

    public static EditHistoryEventFragment newInstance(EventModel event, EventModel previousEvent, long time) {

        Bundle args = new Bundle();
        args.putParcelable(EVENT_ARG, event);
        args.putParcelable("PREVIOUS_EVENT_ARG", previousEvent);
        args.putLong("TIME_ARG", time);

        EditHistoryEventFragment fragment = new EditHistoryEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment owns its own repository instances and closes them in onDestroy.
        eventsRepository = new EventsRepository();
        activitiesRepository = new ActivitiesRepository();
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();
        trackingReminderService = BaseApplication.getInstance().getTrackingReminderService();
        prefs = BaseApplication.getAppComponent(requireContext()).getPrefs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_history_event, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are read here rather than in onCreate, so they are re-read whenever the view
        // is recreated. The list of activities is also reloaded from the repository each time.
        event = getArguments().getParcelable(EVENT_ARG);
        previousEvent = getArguments().getParcelable("PREVIOUS_EVENT_ARG");
        time = getArguments().getLong("TIME_ARG");
        activities = activitiesRepository.getAll();
        selectedActivities = new ArrayList<>();
        initRecyclerView();
        updateToolbarText();
        // The hint card starts visible only until it has been shown once; setDescriptionVisible
        // records that first showing.
        setDescriptionVisible(!prefs.isEditActivityHintShowed());
    }

    /**
     * This runs as the end action of the hide animation. By then onDestroyView may have unbound
     * the button and set it to null, hence the check.
     */
    private void showFab() {
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
            fab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops any earlier selection and leaves selection mode. A plain tap then
        // saves an activity again instead of toggling it.
        multiSelector.clearSelections();
        multiSelector.setSelectable(false);
        selectedActivities = new ArrayList<>();
    }

    public final void initRecyclerView() {
        activitiesAdapter = new ActivitiesAdapter(getActivity(), activities, multiSelector);
        activitiesAdapter.setOptionItemCallback(this);

        // Column count comes from the user's tile-count setting. The item decoration is given the
        // same count so its spacing lines up with the grid.
        recyclerOptions.setLayoutManager(
                new GridLayoutManager(getActivity(), prefs.getSettings().getActivityTileCount()));
        recyclerOptions.setAdapter(activitiesAdapter);

        int spacingInPixels = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerOptions.addItemDecoration(new GridItemDecoration(spacingInPixels, prefs.getSettings().getActivityTileCount(), false));
    }

    private void deleteEventAndFinish(DialogInterface dialog, int which) {
        // Deletes through TrackingService, then restarts the tracking reminder notification and
        // closes the host activity.
        new TrackingService(eventsRepository, prefs, trackingReminderService).deleteEvent(event);
        trackingReminderService.startTrackingReminderNotification();
        getActivity().finish();
    }

    public final void updateToolbarText() {

        String time = Util.getTimeText(getContext(), this.time);

        // For an event with an activity, the text names both the duration and that activity. For
        // an event without one, the generic edit text shows only the duration.
        CharSequence toolbarText = event.getActivity() != null ? ResUtils.getText(R.string.history_information, time, event.getActivity().getName()) : ResUtils.getText(R.string.edit_history_toolbar_text, time);

        ((EditHistoryActivity) getActivity()).setToolbarText(toolbarText);
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_edit_event_fragment", createAnalyticsScreenBundle(TAG));
    }

    /**
     * Does nothing when the picked id equals the event's current activity, so no analytics event,
     * write or widget refresh happens then. An event with an id is updated to the new activity. An
     * event without an id is tracked as a new entry over its start and end dates. Both paths pass
     * previousEvent. The widget is refreshed after either write.
     */
    public final void saveActivityChange(EventModel event, String pickedActivityId) {
        if (event.getActivity() != null && pickedActivityId.equals(event.getActivity().getId())) {
            return;
        }

        firebaseEvents.logEvent("edited_event", createAnalyticsScreenBundle(TAG));

        TrackingService trackingService = new TrackingService(eventsRepository, prefs, trackingReminderService);
        ActivityModel pickedActivity = activitiesRepository.getById(pickedActivityId);
        if (event.getId() != null) {
            trackingService.updateEvent(previousEvent, event, pickedActivity);
        } else {
            trackingService.trackActivity(previousEvent, pickedActivity, event.getStartDate(), event.getEndDate());
        }

        trackTimeWidgetManager.updateWidget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repositories are closed here rather than in onDestroyView, because they are opened in
        // onCreate and outlive view recreation.
        eventsRepository.close();
        activitiesRepository.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.edit_history_event_menu, menu);
        // Delete is hidden for an event without an activity, the same case that gets the generic
        // toolbar text.
        if (event.getActivity() == null) {
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        MenuItem descriptionVisibilityMenuItem = menu.findItem(R.id.show_description);
        // The title reflects the card's current visibility. Toggling through the menu invalidates
        // it, so this method runs again and flips the title.
        descriptionVisibilityMenuItem.setTitle(descriptionCardView.getVisibility() == View.GONE ? R.string.show_hint : R.string.hide_hint);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                showDeleteEventDialog();
                return true;
            case R.id.show_description:
                // Shows the card if it is gone and hides it otherwise.
                setDescriptionVisible(descriptionCardView.getVisibility() == View.GONE);
                getActivity().invalidateOptionsMenu();
                return true;
        }
        // Unhandled items return false so the host activity or other fragments can handle them.
        return false;
    }

    public final void showDeleteEventDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.delete_event_title)
                .setMessage(R.string.delete_event_desc)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteEventAndFinish(dialog, which);
                })
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

    /**
     * Marks the hint as shown the first time the card becomes visible. Hiding the card never
     * changes the flag.
     */
    public final void setDescriptionVisible(boolean visible) {
        descriptionCardView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && !prefs.isEditActivityHintShowed()) {
            prefs.setEditActivityHintShowed(true);
        }
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        // The split screen needs at least one activity. With none selected, a short toast asks for
        // a choice and nothing else happens.
        if (selectedActivities == null || selectedActivities.size() == 0) {
            Toast.makeText(getContext(), R.string.select_at_least_one, Toast.LENGTH_SHORT).show();
            return;
        }

        ((EditHistoryActivity) getActivity()).showSplitTimeFragment(selectedActivities);
    }

    @OnClick(R.id.description_card_view)
    public void onDescriptionCardClicked() {
        descriptionCardView.setVisibility(View.GONE);
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // When tapSelection returns false, the tap counts as picking this activity: the change is
        // saved and the screen closes. Otherwise the tap has toggled the item, and the list is
        // updated to match the item's new selection state at its adapter position.
        if (!multiSelector.tapSelection(holder)) {
            saveActivityChange(event, holder.getId());
            getActivity().finish();
            return;
        }

        if (multiSelector.isSelected(holder.getAdapterPosition(), 0)) {
            selectedActivities.add(holder.getActivity());
        } else {
            selectedActivities.remove(holder.getActivity());
        }
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        // Only the first long press starts selection mode, selects the pressed item and runs the
        // button animation. Later long presses are not consumed, and taps do the toggling.
        if (!multiSelector.isSelectable()) {
            multiSelector.setSelectable(true);
            multiSelector.setSelected(holder, true);
            selectedActivities.add(holder.getActivity());
            hideFab();
            return true;
        }

        return false;
    }

    /**
     * Scales the button down to zero over 150 ms. Its end action, showFab, then scales it back to
     * full size over another 150 ms.
     */
    public final void hideFab() {
        fab.animate()
                .scaleY(0f)
                .scaleX(0f)
                .setDuration(150)
                .withEndAction(this::showFab)
                .start();
    }
}
