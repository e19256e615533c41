/*
 * Lets the user move a recorded event to a different activity, or pick several activities to split
 * its time among. All activities from the repository are shown in a three-column grid whose
 * adapter shares this fragment's MultiSelector. A plain tap outside selection mode saves the
 * tapped activity on the event and closes the host activity. A long press starts selection mode,
 * after which taps toggle entries in selectedActivities, and the FAB hands that list to the host
 * EditHistoryActivity. Repositories live from onCreate to onDestroy, while bound views live only
 * from onCreateView to onDestroyView.
 */
package com.garvetec.optime.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.ActivitiesAdapter;
import com.garvetec.optime.adapters.ActivityViewHolder;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.EditHistoryActivity;
import com.garvetec.optime.ui.fragments.base.BaseFragment;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter calls back into onOptionClicked and onOptionLongClicked through OptionItemCallback,
 * registered in setupRecyclerView.
 */
public class EditHistoryEventFragment extends BaseFragment implements ActivitiesAdapter.OptionItemCallback {
    public static final String EVENT_ARG  = "EVENT_ARG";

    public static final String TAG = "EditHistoryEventFragment";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerOptions;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.description_card_view)
    CardView descriptionCardView;

    /**
     * Read from the arguments in onViewCreated. changeActivity later changes this same object and
     * saves it.
     */
    EventModel event;

    ActivitiesAdapter adapter;

    private List<ActivityModel> activities;
    /**
     * Kept in step with multiSelector by hand: it is filled on the first long press and on
     * selection-mode taps. onFabClicked requires it to be non-empty.
     */
    private List<ActivityModel> selectedActivities;
    /**
     * Shared with the adapter. Whether it is selectable decides whether a tap reassigns the event
     * or toggles a selection.
     */
    private MultiSelector multiSelector = new MultiSelector();

    private EventsRepository eventsRepository;
    private ActivitiesRepository activitiesRepository;
    Unbinder unbinder;
    /**
     * Read from "TIME_ARG" and used only for the toolbar text.
     */
    private long time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventsRepository = new EventsRepository();
        activitiesRepository = new ActivitiesRepository();
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_edit_event_fragment", createAnalyticsScreenBundle(TAG));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
        activitiesRepository.close();
    }

    public EditHistoryEventFragment() {
    }

    /**
     * Values go into the argument Bundle so they are still available if the fragment is recreated.
     * onViewCreated reads them back with the same keys.
     */
    public static EditHistoryEventFragment newInstance(EventModel event, long time) {
        EditHistoryEventFragment frag = new EditHistoryEventFragment();
        Bundle args = new Bundle();
        args.putParcelable(EVENT_ARG, event);
        args.putLong("TIME_ARG", time);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_history_event, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without this, onCreateOptionsMenu is never called and the description menu item does not
        // appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The event must not be null, because the toolbar text below dereferences
        // event.getActivity().
        event = getArguments().getParcelable(EVENT_ARG);
        time = getArguments().getLong("TIME_ARG");
        // Loaded once per view, and this same list is given to the adapter.
        activities = activitiesRepository.getAll();
        selectedActivities = new ArrayList<>();
        setupRecyclerView();
        ((EditHistoryActivity) getActivity()).setToolbarText(time, String.format(getString(R.string.history_information), event.getActivity().getName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setupRecyclerView() {
        adapter = new ActivitiesAdapter(getActivity(), activities, multiSelector);
        adapter.setOptionItemCallback(this);
        // The layout manager's span count of 3 has to match the 3 passed to GridItemDecoration so
        // the gutters line up with the columns.
        recyclerOptions.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerOptions.setAdapter(adapter);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        GridItemDecoration itemDecoration = new GridItemDecoration(gutter, 3, false);
        recyclerOptions.addItemDecoration(itemDecoration);
    }

    @Override
    public void onOptionClicked(ActivityViewHolder holder) {
        // tapSelection returns false when selection mode is off, which means a normal pick. When
        // it returns true it has already toggled the holder, so the new state is read back and
        // mirrored into selectedActivities.
        if (!multiSelector.tapSelection(holder)) {
            changeActivity(event, holder.getId());
            getActivity().finish();
        } else {
            if (multiSelector.isSelected(holder.getAdapterPosition(), 0L)) {
                selectedActivities.add(holder.getActivity());
            } else {
                selectedActivities.remove(holder.getActivity());
            }
        }
    }

    private void changeActivity(EventModel event, String newActivityId) {
        // Tapping the event's current activity saves nothing and logs nothing, but the caller
        // still closes the screen.
        if (!newActivityId.equals(event.getActivity().getId())) {
            analytics.logEvent("edited_event", createAnalyticsScreenBundle(TAG));
            event.setActivity(activitiesRepository.getById(newActivityId));
            eventsRepository.createOrUpdate(event);
        }
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder holder) {
        boolean handled = false;
        // Only the first long press does anything. Once selection mode is on, false is returned
        // and the press is left unhandled.
        if (!multiSelector.isSelectable()) {
            handled = true;
            multiSelector.setSelectable(true);
            multiSelector.setSelected(holder, true);
            selectedActivities.add(holder.getActivity());
            hideFab();
        }
        return handled;
    }

    private void hideFab() {
        // Shrinks the FAB to zero over 150 ms. The end action calls restoreFab, which scales it
        // back to full size.
        fab.animate().scaleY(0).scaleX(0).setDuration(150).withEndAction(() -> restoreFab(this)).start();
    }

    private void showFab() {
        fab.setVisibility(View.VISIBLE);
        fab.animate().scaleX(1).scaleY(1).setDuration(150).start();
    }

    @OnClick(R.id.description_card_view)
    void onDescriptionCardClicked() {
        descriptionCardView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_history_event_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            // The card shown here is hidden again when it is tapped, in onDescriptionCardClicked.
            case R.id.show_description:
                handled = true;
                descriptionCardView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return handled;
    }

    @OnClick(R.id.fab)
    void onFabClicked() {
        // A null check as well as an empty check, so a tap before onViewCreated has filled the
        // list also gets the toast.
        if (selectedActivities == null || selectedActivities.size() == 0) {
            Toast.makeText(getContext(), R.string.select_at_least_one, Toast.LENGTH_SHORT).show();
        } else {
            ((EditHistoryActivity) getActivity()).showSplitTimeFragment(selectedActivities);
        }
    }

    public static void restoreFab(EditHistoryEventFragment fragment) {
        fragment.showFab();
    }

}
