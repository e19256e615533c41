/*
 * Drawer screen that shows the user's activities in a three-column grid, opens one for editing on
 * tap, adds new ones within the billing limit, and saves the grid order. onCreate builds the
 * adapter over the activities list and then refills that list from ActivitiesRepository. Results
 * from the edit and add screens (codes 500 and 501) reload the list. onPause writes each
 * activity's list index back as its position. The repository opened in onCreate is closed in
 * onDestroy.
 */
package com.garvetec.optime.ui.activities;

import android.content.Context;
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
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.garvetec.optime.R;
import com.garvetec.optime.adapters.ActivitiesAdapter;
import com.garvetec.optime.adapters.ActivityViewHolder;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.inappbilling.SubscriptionActivity;
import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.ui.activities.base.DrawerActivity;
import com.garvetec.optime.ui.views.helpers.GridItemDecoration;
import com.garvetec.optime.ui.views.helpers.OptionTouchHelperCallback;
import com.garvetec.optime.utils.ResUtils;

import java.util.ArrayList;

public class EditActivitiesActivity extends DrawerActivity implements ActivitiesAdapter.OptionItemCallback {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerOptions;
    @BindView(R.id.fab_add_activity)
    FloatingActionButton fabAddActivity;

    /**
     * This is the list object given to the adapter; it is only cleared and refilled and is never
     * reassigned.
     */
    private ArrayList<ActivityModel> activities = new ArrayList<>();
    ActivitiesAdapter optionsAdapter;
    private ActivitiesRepository activitiesRepository;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_activities;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, EditActivitiesActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerItemChecked(R.id.navigation_edit_activities);
        setTitle(R.string.navigation_edit_activities);
        activitiesRepository = new ActivitiesRepository();
        // The button shrinks to zero over 150 ms, and showPhoneStatePermissionRationale then tints
        // it and grows it back.
        fabAddActivity.animate()
                .scaleY(0f)
                .scaleX(0f)
                .setDuration(150)
                .withEndAction(this::showPhoneStatePermissionRationale)
                .start();

        // Order matters here: showExportUpsellDialog creates optionsAdapter, and
        // updateSubscriptionVisibility calls notifyDataSetChanged on it, which would throw a
        // NullPointerException if it ran first.
        showExportUpsellDialog();
        updateSubscriptionVisibility();
    }

    /**
     * Runs as the end action of the shrink animation. It applies the accent tint, makes the button
     * visible and scales it back to full size in 150 ms.
     */
    private void showPhoneStatePermissionRationale() {
        fabAddActivity.setBackgroundTintList(ColorStateList.valueOf(ResUtils.getColor(R.color.colorAccent)));
        fabAddActivity.setVisibility(View.VISIBLE);
        fabAddActivity.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(150)
                .start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activitiesRepository.close();
    }

    @Override
    public void onPause() {
        // Order is saved before super.onPause, so positions are written whenever the screen leaves
        // the foreground, including when the edit or add screen opens.
        saveOrder();
        super.onPause();
    }

    @OnClick(R.id.fab_add_activity)
    public void onClick() {
        // The billing manager decides, based on the current list, whether adding is allowed. When
        // it refuses, an analytics event is logged and a dialog offers the upgrade instead of
        // opening AddCategoryActivity.
        boolean allowed = BaseApplication.getInstance().getInAppBillingManager().isMoreActivitiesAllowed(activities);
        if (allowed) {
            setupNavigationView();
        } else {
            analytics.logEvent("activity_limit_popup", createAnalyticsScreenBundle("Edit Activities"));
            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivitiesActivity.this);
            builder.setTitle(ResUtils.getString(R.string.category_limit, 9));
            builder.setMessage(R.string.category_limit_description);
            builder.setPositiveButton(R.string.action_upgrade_to_professional, this::onPermissionRationaleConfirmed);
            builder.show();
        }
    }

    /**
     * Positive button of the limit dialog: logs the upgrade tap and opens SubscriptionActivity.
     */
    private void onPermissionRationaleConfirmed(DialogInterface dialog, int which) {
        analytics.logEvent("activity_limit_upgrade", createAnalyticsScreenBundle("Edit Activities"));
        SubscriptionActivity.start(EditActivitiesActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes reload the grid on RESULT_OK. A cancelled edit or add, or any other
        // code, leaves the grid as it is.
        switch (requestCode) {
            case 500:
            case 501:
                if (resultCode == RESULT_OK) {
                    updateSubscriptionVisibility();
                }
                break;
        }
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_edit_activities_fragment", createAnalyticsScreenBundle("Edit Activities"));
    }

    /**
     * Replaces the list contents with everything from the repository and tells the adapter that
     * the data set changed.
     */
    private void updateSubscriptionVisibility() {
        activities.clear();
        activities.addAll(activitiesRepository.getAll());

        optionsAdapter.notifyDataSetChanged();
    }

    /**
     * The add screen's result comes back to onActivityResult under code 501.
     */
    private void setupNavigationView() {
        startActivityForResult(new Intent(this, AddCategoryActivity.class), 501);
    }

    private void showExportUpsellDialog() {
        // Builds the grid from four parts: the adapter over activities, with a new MultiSelector
        // and this screen as click callback; a three-column GridLayoutManager; a gutter decoration
        // for three columns; and an ItemTouchHelper driven by OptionTouchHelperCallback.
        optionsAdapter = new ActivitiesAdapter(this, activities, new MultiSelector());
        optionsAdapter.setOptionItemCallback(this);
        recyclerOptions.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerOptions.setAdapter(optionsAdapter);
        int gutter = ResUtils.getDimensionPixelSize(R.dimen.gutter);
        GridItemDecoration itemDecoration = new GridItemDecoration(gutter, 3, false);
        recyclerOptions.addItemDecoration(itemDecoration);

        OptionTouchHelperCallback touchHelperCallback = new OptionTouchHelperCallback(optionsAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(touchHelperCallback);
        touchHelper.attachToRecyclerView(recyclerOptions);
    }

    private void saveOrder() {
        // Each activity's index in the list becomes its stored position, and every activity is
        // saved whether it changed or not. For example, a list ordered C, A, B stores C as 0, A as
        // 1 and B as 2.
        for (int i = 0; i < activities.size(); i++) {
            ActivityModel option = activities.get(i);
            option.setPosition(i);
            activitiesRepository.createOrUpdate(option);
        }
    }

    @Override
    public void onOptionClicked(ActivityViewHolder viewHolder) {
        // Opens the editor for the tapped activity by its view holder id, with request code 500
        // and a push-left transition.
        Intent intent = new Intent(this, EditCategoryActivity.class);
        intent.putExtra(EditCategoryActivity.ACTIVITY_ID, viewHolder.getId());
        startActivityForResult(intent, 500);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public boolean onOptionLongClicked(ActivityViewHolder viewHolder) {
        // Long clicks get no handling here beyond returning false.
        return false;
    }
}
