/*
 * Shows the user's activities in a reorderable grid, lets them add or edit activities and then
 * continues to the start screen. One list instance is shared with the adapter and refilled from
 * ActivitiesRepository on resume and after a successful add. The grid order is written back as
 * each item's position by saveOrder, which runs before every exit path: pause, back, done, edit
 * and add. Adding is gated by the billing manager; when it refuses, a limit dialog offers an
 * upgrade that leads to the subscription screen.
 */
package com.garvetec.optime.presentation.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.StartActivity;
import com.garvetec.optime.presentation.activites.ActivitiesAdapter;
import com.garvetec.optime.presentation.activites.ActivityViewHolder;
import com.garvetec.optime.presentation.activites.AddCategoryActivity;
import com.garvetec.optime.presentation.activites.EditCategoryActivity;
import com.garvetec.optime.presentation.activites.GridItemDecoration;
import com.garvetec.optime.presentation.activites.OptionTouchHelperCallback;
import com.garvetec.optime.presentation.inappbilling.DowngradeActivitiesActivity;
import com.garvetec.optime.presentation.inappbilling.SubscriptionActivity;

import java.util.ArrayList;

import unnamed.UpgradeClickListener;

public class OnboardingActivity extends BaseActivity implements ActivitiesAdapter.OptionItemCallback {

  private ActivitiesRepository repository;

  /**
   * The billing manager judges the current list; on refusal the dialog title is the category_limit
   * string formatted with 9.
   */
  @OnClick(R.id.fab_add_category) public void onClick(View view) {
    if (BaseApplication.getInstance()
        .getInAppBillingManager()
        .isMoreActivitiesAllowed(activities)) {
      openAddCategory();
      saveOrder();
    } else {
      analytics.logEvent("activity_limit_popup",
          createAnalyticsScreenBundle("Activity Edit Activities"));
      new AlertDialog.Builder(this).setTitle(
          ResUtils.getString(R.string.category_limit, 9))
          .setMessage(R.string.category_limit_description)
          .setPositiveButton(R.string.action_upgrade_to_professional,
              UpgradeClickListener.create(this))
          .show();
    }
  }

  /**
   * Private, so it is reached through upgradeFromDialog.
   */
  private void openSubscription(DialogInterface dialog, int which) {
    analytics.logEvent("activity_limit_upgrade",
        createAnalyticsScreenBundle("Activity Edit Activities"));
    SubscriptionActivity.start(this);
  }

  @BindView(R.id.fab_add_category) FloatingActionButton fabAddCategory;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.recycler_view) RecyclerView recyclerOptions;
  ActivitiesAdapter adapter;
  /**
   * Shared with the adapter and mutated in place, so the adapter must never get a new list
   * instance.
   */
  ArrayList<ActivityModel> activities = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Marked onboarded as soon as this screen is created, before the user presses done.
    prefs.setOnboardedStatus(true);
    repository = new ActivitiesRepository();
    BaseApplication.getInstance()
        .getInAppBillingManager()
        .isAnySubscriptionActive();
    // The downgrade check is currently disabled.
    if (false && repository.getAll().size() > 9) {
      DowngradeActivitiesActivity.start(this);
      finish();
    } else {
      setContentView(R.layout.activity_onboarding);
      ButterKnife.bind(this);
      setSupportActionBar(toolbar);
      setupRecycler();
      reloadActivities();
      tintFab();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Closed here, so the repository must not be used after onDestroy.
    repository.close();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_done, menu);
    return true;
  }

  @Override protected void onPause() {
    super.onPause();
    // Persists drag-and-drop order before onResume's reload would replace it with the stored
    // order.
    saveOrder();
  }

  @Override protected void onResume() {
    super.onResume();
    reloadActivities();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // 501 is the request code of openAddCategory; the edit screen uses 0, so its return is
      // picked up only by onResume's reload.
      case 501:
        if (resultCode == RESULT_OK) {
          reloadActivities();
          tintFab();
        }
        break;
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {

      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.action_done:
        saveOrder();
        startActivity(new Intent(this, StartActivity.class));
        finish();
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Saves order before leaving so a back exit keeps the rearranged grid.
   */
  @Override public void onBackPressed() {
    saveOrder();
    super.onBackPressed();
  }

  @Override protected void trackScreen() {
    analytics.logEvent("screen_edit_activities",
        createAnalyticsScreenBundle("Activity Edit Activities"));
  }

  @Override public void onOptionClicked(ActivityViewHolder holder) {
    // Order is saved first so the edit screen and the later reload see current positions.
    saveOrder();
    Intent intent = new Intent(this, EditCategoryActivity.class);
    intent.putExtra(EditCategoryActivity.ACTIVITY_ID, holder.getId());
    startActivityForResult(intent, 0);
    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
  }

  @Override public boolean onOptionLongClicked(ActivityViewHolder holder) {
    // Returning false leaves long presses unconsumed.
    return false;
  }

  private void tintFab() {
    fabAddCategory.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
  }

  private void reloadActivities() {
    // Clears and refills the same list and then notifies the adapter, keeping the shared instance.
    activities.clear();
    activities.addAll(repository.getAll());
    adapter.notifyDataSetChanged();
  }

  private void openAddCategory() {
    startActivityForResult(new Intent(this, AddCategoryActivity.class),
        501);
  }

  private void setupRecycler() {
    adapter = new ActivitiesAdapter(this, activities, new MultiSelector());
    adapter.setOptionItemCallback(this);
    recyclerOptions.setLayoutManager(
        new GridLayoutManager(this, Util.getActivitiesGridSize(prefs)));
    recyclerOptions.setAdapter(adapter);
    int padding = ResUtils.getDimensionPixelSize(R.dimen.gutter);
    recyclerOptions.addItemDecoration(
        new GridItemDecoration(padding, Util.getActivitiesGridSize(prefs), false));

    // Drag gestures go through the callback to the adapter, which reorders the shared list;
    // saveOrder later stores the result.
    OptionTouchHelperCallback callback = new OptionTouchHelperCallback(adapter);
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(recyclerOptions);
  }

  private void saveOrder() {
    // Each position is the item's index, so three items get 0, 1 and 2; every item is written on
    // every call, even when unchanged.
    for (int i = 0; i < activities.size(); i++) {
      ActivityModel model = activities.get(i);
      model.setPosition(i);
      repository.createOrUpdate(model);
    }
  }

  /**
   * Static entry point that lets code outside the class trigger the private openSubscription on a
   * given activity.
   */
  public static void upgradeFromDialog(OnboardingActivity activity, DialogInterface dialog,
      int which) {
    activity.openSubscription(dialog, which);
  }
}
