/*
 * Lists the stored events in reverse of the repository's order and lets the user open a pair of
 * events for editing or wipe the whole history. The repository lives from onCreate to onDestroy.
 * onResume reloads the list and builds a fresh adapter each time the screen returns, so changes
 * made in EditHistoryActivity show up. Clearing goes through a confirm dialog, then deletes all
 * events, records a clear event, resets the last tracking date and refreshes the list in place.
 */
package com.garvetec.optime.ui.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.adapters.HistoryAdapter;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.EditHistoryActivity;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.utils.ResUtils;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class HistoryFragment extends MainActivityFragment implements HistoryAdapter.HistoryElementClickListener {
    @BindView(R.id.listView) ListView listView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Shared with the adapter; refreshEvents changes this same list object so notifyDataSetChanged
     * sees the new contents.
     */
    private List<EventModel> events;
    private EventsRepository eventsRepository;
    private HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventsRepository = new EventsRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
    }

    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return null;
    }

    @Override
    public boolean shouldShowFabButton() {
        return false;
    }

    @Override
    public void onFabClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);

        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.navigation_edit_history);

        // Needed for onCreateOptionsMenu to be called, which adds the clear history item.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        events = eventsRepository.getAll();
        // Reversed in place, so the list shown runs opposite to getAll's order.
        Collections.reverse(events);

        adapter = new HistoryAdapter(getActivity(), R.layout.item_raw_data, events, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_history_fragment", createAnalyticsScreenBundle("Fragment History"));
    }

    /**
     * The adapter reports two events per click, and both are passed on to the edit screen.
     */
    @Override
    public void onHistoryElementClicked(EventModel firstEvent, EventModel secondEvent) {
        EditHistoryActivity.start(getContext(), firstEvent, secondEvent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.history_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the clear history item is handled; any other item returns false so other handlers can
     * take it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.clear_history:
                showClearHistoryDialog();
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.clear_history_dialog_title)
                .setMessage(R.string.clear_history_dialog_message)
                .setPositiveButton(R.string.yes, this::onClearHistoryConfirmed)
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

    /**
     * The clear event and the last tracking date each take the current time from their own
     * DateTime.now() call.
     */
    private void onClearHistoryConfirmed(DialogInterface dialog, int which) {
        eventsRepository.deleteAll(false);
        eventsRepository.createClearEvent(DateTime.now().getMillis());
        prefs.setLastTrackingDate(DateTime.now().getMillis());
        refreshEvents();

        logClearHistoryEvent();
    }

    /**
     * Reloads into the same list the adapter holds; unlike onResume, it does not reverse the
     * order.
     */
    private void refreshEvents() {
        events.clear();
        events.addAll(eventsRepository.getAll());
        adapter.notifyDataSetChanged();
    }

    private void logClearHistoryEvent() {
        analytics.logEvent("clear_history", new Bundle());
    }

}
