/*
 * Lists past tracked events newest first, grouped under a header per day, opens an entry for
 * editing when tapped, and clears the history from the options menu. Events come from an
 * EventsRepository created in onCreate and closed in onDestroy. onResume rebuilds the items and a
 * new adapter each time, so edits made elsewhere show up on return. Clearing deletes the events,
 * records a clear event and the last tracking date, then refills the item list and notifies the
 * adapter.
 */
package com.garvetec.optime.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.garvetec.optime.R;
import com.garvetec.optime.adapters.HistoryAdapter;
import com.garvetec.optime.model.HistoryDateHeader;
import com.garvetec.optime.model.HistoryEvent;
import com.garvetec.optime.model.HistoryItem;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.base.DrawerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class HistoryActivity extends DrawerActivity implements HistoryAdapter.HistoryElementClickListener {

  private EventsRepository eventsRepository;
  @BindView(R.id.recycler_view)
  RecyclerView recylerView;
  /**
   * clearHistory refills this list in place and then notifies the adapter built from it.
   */
  private List<HistoryItem> historyItems;
  private HistoryAdapter adapter;

  public static void start(Context context) {
    Intent starter = new Intent(context, HistoryActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_history;
  }

  @Override
  protected void trackScreen() {
    analytics.logEvent("screen_history_fragment",
        createAnalyticsScreenBundle("Fragment History"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.eventsRepository = new EventsRepository();
    setDrawerItemChecked(R.id.navigation_edit_history);
    setTitle(R.string.navigation_edit_history);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new adapter and layout manager are set on every resume.
    this.historyItems = buildHistoryItems();
    adapter = new HistoryAdapter(this, historyItems, this);
    recylerView.setLayoutManager(new LinearLayoutManager(this));
    recylerView.setAdapter(adapter);
  }

  // Newest first; each event is paired with the following one, with a header per day
  private List<HistoryItem> buildHistoryItems() {
    List<EventModel> eventModels = eventsRepository.getAll();
    // Reverses, in place, the list that getAll returned.
    Collections.reverse(eventModels);
    List<HistoryItem> result = new ArrayList<>();
    DateTime lastStartOfDay = null;
    for (int i = 0; i < eventModels.size(); i++) {
      EventModel curActivity = eventModels.get(i);
      // Events without an activity are skipped, as is the last one, which has no following event.
      // Example: E3, E2, E1 with activities yield pairs (E3,E2) and (E2,E1). An empty or
      // one-element list gives no items.
      if (curActivity.getActivity() == null || i == eventModels.size() - 1) continue;
      EventModel nextActivity = eventModels.get(i + 1);
      // A header is added whenever the current event's start day differs from the last header's,
      // in the default time zone. Example: 10:00 and 08:00 one day, then 22:00 the day before,
      // gives header, row, row, header, row.
      if (lastStartOfDay == null || !lastStartOfDay.isEqual(new DateTime(curActivity.getStartDate()).withTimeAtStartOfDay())) {
        lastStartOfDay = new DateTime(curActivity.getStartDate()).withTimeAtStartOfDay();
        result.add(new HistoryDateHeader(lastStartOfDay));
      }

      result.add(new HistoryEvent(curActivity, nextActivity));
    }
    return result;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The repository is closed only after the base teardown.
    eventsRepository.close();
  }

  @Override
  public void onHistoryElementClicked(EventModel startEvent, EventModel endEvent) {
    // Opens the editor with the tapped row's two paired events.
    EditHistoryActivity.start(this, startEvent, endEvent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.history_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Only clear_history is consumed; every other item returns false.
      case R.id.clear_history:
        showClearHistoryDialog();
        return true;
      default:
        return false;
    }
  }

  private void showClearHistoryDialog() {
    // The No button has no listener, so it just dismisses the dialog.
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(R.string.clear_history_dialog_title)
        .setMessage(R.string.clear_history_dialog_message)
        .setPositiveButton(R.string.yes, this::clearHistory)
        .setNegativeButton(R.string.no, null)
        .create();
    dialog.show();
  }

  private void clearHistory(DialogInterface dialogInterface, int i) {
    // Delete first, then add a clear event stamped now; the rebuild below reads the repository
    // again, so it reflects both.
    eventsRepository.deleteAll(false);
    eventsRepository.createClearEvent(DateTime.now().getMillis());
    // This timestamp comes from a separate now() call and can differ from the clear event's by a
    // few milliseconds.
    prefs.setLastTrackingDate(DateTime.now().getMillis());
    historyItems.clear();
    // clear and addAll keep the same list instance rather than replacing it.
    historyItems.addAll(buildHistoryItems());
    adapter.notifyDataSetChanged();
    logClearHistory();
  }

  private void logClearHistory(){
    analytics.logEvent("clear_history", new Bundle());
  }
}
