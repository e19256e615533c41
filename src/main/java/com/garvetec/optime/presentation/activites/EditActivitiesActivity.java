/*
 * Shows all activities as a grid the user can reorder and opens the add/edit screen for a new or
 * tapped activity. The activities list is shared with the adapter: onStart refills it from the
 * repository, and onPause writes each item's index back as its position and refreshes the widget.
 * Adding is allowed only when the billing manager permits another activity; otherwise a purchase
 * dialog opens. A RESULT_OK from the add/edit screen reloads the list.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class EditActivitiesActivity extends BaseActivity implements ActivitiesAdapter.OptionItemCallback {


    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.recycler_view) public RecyclerView recyclerOptions;

    @BindView(R.id.fab_add_activity) public FloatingActionButton fabAddActivity;
    public ArrayList<ActivityModel> activities = new ArrayList<>();
    public ActivitiesRepository activitiesRepository;
    public ActivitiesAdapter adapter;
    public TrackTimeWidgetManager trackTimeWidgetManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_activities);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.navigation_edit_activities);
        activitiesRepository = new ActivitiesRepository();
        trackTimeWidgetManager = BaseApplication.getInstance().getTrackTimeWidgetManager();
        Dependencies.getRemoteConfig();
        // The FAB shrinks to zero over 150 ms, then showFab tints it, makes it visible and grows
        // it back, which gives a pop-in on open.
        fabAddActivity.animate().scaleY(0).scaleX(0).setDuration(150).withEndAction(
                this::showFab
        ).start();

        setupRecyclerView();
        if (!prefs.getActivitiesEditOnboardedStatus()) {
            prefs.setActivitiesEditOnboardedStatus(true);


        }
    }

    private void showFab() {
        fabAddActivity.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
        fabAddActivity.setVisibility(View.VISIBLE);
        fabAddActivity.animate().scaleX(1).scaleY(1).setDuration(150).start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditActivitiesActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.fab_add_activity)
    public void onClick() {
        // The billing check gets the current list, so the limit is judged against what is shown.
        if (BaseApplication.getInstance().getInAppBillingManager().isMoreActivitiesAllowed(activities)) {
            openAddActivity();
        } else {
            firebaseEvents.logEvent("vs_edit_activities_premium_popup");
            PurchaseDialogFragment.show(getSupportFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);

        }
    }

    /**
     * The adapter holds the same list instance that reloadActivities refills in place. The span
     * count and the gutter decoration both use the activity tile count from settings, and the
     * touch helper enables dragging items to reorder them.
     */
    public final void setupRecyclerView() {
        MultiSelector mMultiSelector = new MultiSelector();
        adapter = new ActivitiesAdapter(this, activities, mMultiSelector);
        adapter.setOptionItemCallback(this);
        recyclerOptions.setLayoutManager(new GridLayoutManager(this, prefs.getSettings().getActivityTileCount()));
        recyclerOptions.setAdapter(adapter);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        recyclerOptions.addItemDecoration(new GridItemDecoration(gutter,prefs.getSettings().getActivityTileCount(),false));


        OptionTouchHelperCallback callback = new OptionTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerOptions);
    }

    public final void reloadActivities() {
        // clear and addAll keep the list instance the adapter holds; assigning a new list would
        // leave the adapter showing stale data.
        activities.clear();
        activities.addAll(activitiesRepository.getAll());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activitiesRepository.close();
    }

    @Override
    public void onStart() {
        super.onStart();
        reloadActivities();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, and also when the add/edit screen opens, so a drag-reordered
        // grid is saved before the child screen loads activities.
        saveOrder();
        super.onPause();
    }

    public final void saveOrder() {
        // Positions are rewritten as 0 to n-1 in list order; for example, an item dragged from
        // third place to first is saved with position 0. Each item is written, even if unchanged.
        for (int i = 0; i < activities.size(); i++) {
            final ActivityModel activityModel = activities.get(i);
            activityModel.setPosition(i);
            activitiesRepository.createOrUpdate(activityModel);
        }
        trackTimeWidgetManager.updateActivitiesList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the add or edit screen that ended with RESULT_OK trigger a reload.
        if ((requestCode == AddEditActivityActivity.RQ_EDIT_ACTIVITY || requestCode == AddEditActivityActivity.RQ_ADD_ACTIVITY)
                && resultCode == RESULT_OK) {
            reloadActivities();
        }
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_edit_activities");
    }

    /**
     * Uses the last list element's position plus one, and 0 for an empty list; for example,
     * positions 0, 1 and 2 give 3.
     */
    public final int getNextPosition() {
        if (activities == null || activities.size() == 0) {
            return 0;
        }
        return activities.get(activities.size() - 1).getPosition() + 1;
    }

    public final void openAddActivity() {
        firebaseEvents.logEvent("c_edit_activities_add");

        Intent intent = new Intent(this, AddEditActivityActivity.class);
        intent.putExtra(AddEditActivityActivity.POSITION_ARG, getNextPosition());
        startActivityForResult(intent, AddEditActivityActivity.RQ_ADD_ACTIVITY);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onOptionLongClicked(final ActivityViewHolder viewHolder) {

        // Returning false does not consume the long click.
        return false;
    }

    @Override
    public void onOptionClicked(final ActivityViewHolder viewHolder) {
        firebaseEvents.logEvent("c_edit_activities_edit");

        Intent intent = new Intent(this, AddEditActivityActivity.class);
        // The tapped item's id puts the add/edit screen into edit mode.
        intent.putExtra(AddEditActivityActivity.ACTIVITY_ID_ARG, viewHolder.getId());
        startActivityForResult(intent, AddEditActivityActivity.RQ_EDIT_ACTIVITY);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
