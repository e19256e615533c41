/*
 * Wraps each subclass screen in a shared drawer shell: a toolbar, a side navigation menu, a bottom
 * navigation bar and a buy-subscription button. setContentView inflates the shell and puts the
 * subclass layout inside it. That has to happen before onCreate reaches ButterKnife.bind, which
 * looks those views up. onCreate then wires the badge, menu, share button and drawer toggle, and
 * subscribes to CheckProStatusEvent on the RxBus; onDestroy disposes that subscription. onResume
 * refreshes the subscription button and bottom bar, and onPause removes the bottom bar listener.
 */
package com.garvetec.optime.presentation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.utils.EmailContactUtils;
import com.garvetec.optime.infrastructure.utils.RxBus;
import com.garvetec.optime.infrastructure.utils.rxevents.CheckProStatusEvent;
import com.garvetec.optime.presentation.activites.EditActivitiesActivity;
import com.garvetec.optime.presentation.calendar.CalendarSyncActivity;
import com.garvetec.optime.presentation.categories.EditCategoriesActivity;
import com.garvetec.optime.presentation.export.ExportActivity;
import com.garvetec.optime.presentation.goals.list.GoalsActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.information.InformationActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.profile.ProfileActivity;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.garvetec.optime.presentation.settings.SettingsActivity;
import com.garvetec.optime.presentation.statistics.StatisticsActivity;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class DrawerActivity extends BaseActivity {

    /**
     * Request code for the LockScreenActivity started from the track item of the bottom bar.
     */
    public static final int RQ_ADD_ACTIVITY = 501;

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;

    @BindView(R.id.share_app)
    public Button shareAppButton;

    @BindView(R.id.buy_subscription_btn_container)
    public RelativeLayout buySubscriptionContainer;

    @BindView(R.id.bottom_navigation)
    public BottomNavigationView bottomBar;

    /**
     * When this returns false, updateBottomNavigation hides the bar and attaches no listener.
     */
    public abstract boolean showBottomNavigation();

    /**
     * Set by setContentView, not by ButterKnife; it is the root view of the shell.
     */
    public DrawerLayout drawerLayout;

    /**
     * Replaced on every initToolbar call; the previous toggle is removed from the drawer first.
     */
    public ActionBarDrawerToggle drawerToggle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Starts as an empty CompositeDisposable so onDestroy can dispose it safely even before a
     * subscription exists. onCreate replaces it with the RxBus subscription.
     */
    public Disposable proStatusDisposable = new CompositeDisposable();

    /**
     * Set true in onCreate; while false, onDrawerItemClicked ignores menu taps.
     */
    public boolean navigationEnabled;

    /**
     * Closes the drawer before opening the purchase dialog with the NO_LIMITS view type.
     */
    @OnClick(R.id.buy_subscription_btn)
    public void onBuySubscriptionClicked() {
        drawerLayout.closeDrawers();
        PurchaseDialogFragment.show(getSupportFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
    }


    /**
     * Can be called again with another toolbar. The old toggle is unregistered so the drawer never
     * notifies two toggles. The opened callback logs c_menu. syncState is also posted to the
     * drawer's queue, so it runs again after the current work.
     */
    public void initToolbar(Toolbar toolbar) {

        setSupportActionBar(toolbar);
        drawerLayout.removeDrawerListener(drawerToggle);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                firebaseEvents.logEvent("c_menu");
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        drawerLayout.post(this::syncDrawerToggle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initHomeBadge();
        setupNavigationView();
        setupShareButton();
        navigationEnabled = true;
        initToolbar(toolbar);
        // Syncs immediately too; the sync posted by initToolbar follows later.
        drawerToggle.syncState();
        // observeOn moves delivery to the main thread because onProStatusChanged changes view
        // visibility.
        proStatusDisposable = RxBus.INSTANCE.listen(CheckProStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProStatusChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against disposing twice.
        if (!proStatusDisposable.isDisposed()) {
            proStatusDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener cleared, bottom bar taps reach handleBottomNavItem only between
        // onResume and onPause; updateBottomNavigation attaches it again.
        bottomBar.setOnNavigationItemSelectedListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because the purchase state can change while another screen is in
        // front.
        updateBuySubscriptionVisibility();
        updateBottomNavigation();
    }

    public final void updateBottomNavigation() {
        // Badge visibility is refreshed only when the bar is shown; a hidden bar keeps its last
        // badge state.
        if (showBottomNavigation()) {
            showHideHomeBadge();
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setOnNavigationItemSelectedListener(this::handleBottomNavItem);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Selecting an item while the listener is attached runs handleBottomNavItem, which launches
     * that screen.
     */
    public void setBottomNavigationSelectedItem(int itemId) {
        bottomBar.setSelectedItemId(itemId);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Inflates the shell with no parent, inflates the requested layout into its activity_container
     * frame, and installs the shell as the real content. A subclass calling setContentView(id)
     * therefore gets the toolbar, drawer and bottom bar around its own views.
     */
    @Override
    public void setContentView(int layoutResID) {
        drawerLayout =
                (DrawerLayout) getLayoutInflater()
                        .inflate(R.layout.activity_drawer, null);
        drawerLayout.setFitsSystemWindows(true);
        FrameLayout content = drawerLayout.findViewById(R.id.activity_container);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(drawerLayout);
    }


    /**
     * Each of the four tile checks combines a not-yet-onboarded flag from prefs, an API range and
     * a missing grant or setting. This one needs API 33 or higher and no POST_NOTIFICATIONS grant.
     */
    public boolean shouldShowNotificationPermissionTile() {
        return !prefs.getNotificationPermissionOnboardedStatus() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Needs API 23 or higher and battery optimization still applied to the app.
     */
    public boolean shouldShowLockscreenFixTile() {
        return !prefs.getLockscreenFixOnboardedStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !isBatteryOptimizationIgnored();
    }

    public boolean shouldShowStoragePermissionTile() {
        // Limited to API 27 through 32, so on API 33 or higher, or 26 or lower, it is always
        // false.
        return !prefs.getStoragePermissionOnboardedStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED;
    }

    public boolean shouldShowPhonePermissionTile() {
        return !prefs.getPhonePermissionOnboardedStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The badge on the history item is visible when any of the four tiles would show; when it is
     * hidden, its number is cleared as well. If getBadge finds no badge, nothing changes.
     */
    public void showHideHomeBadge() {
        BadgeDrawable badges = bottomBar.getBadge(R.id.action_history);
        if (bottomBar != null && badges != null) {
            badges.setVisible(shouldShowLockscreenFixTile() || shouldShowPhonePermissionTile() ||
                    shouldShowStoragePermissionTile() || shouldShowNotificationPermissionTile());
            if (!badges.isVisible()) {
                badges.clearNumber();
            }
        }
    }

    public final void initHomeBadge() {
        // Creates the badge visible; updateBottomNavigation then sets its real visibility on
        // resume.
        bottomBar.getOrCreateBadge(R.id.action_history).setVisible(true);
    }

    public final void setupNavigationView() {
        // A null tint list keeps each menu icon's own colours instead of one shared tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemClicked);
    }

    public final void setupShareButton() {
        shareAppButton.setOnClickListener(this::shareApp);
    }

    /**
     * Logs c_menu_share, then offers a plain-text share through the system chooser, with the
     * subject, text and chooser title taken from string resources.
     */
    private void shareApp(View view) {
        firebaseEvents.logEvent("c_menu_share");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_title)));
    }

    private void syncDrawerToggle() {
        drawerToggle.syncState();
    }


    public void setDrawerItemChecked(int id) {
        navigationView.setCheckedItem(id);
    }


    /**
     * The event carries no data; its arrival alone triggers the refresh.
     */
    private void onProStatusChanged(CheckProStatusEvent event) {
        updateBuySubscriptionVisibility();
    }

    /**
     * Returns true for every id, so the bar marks the tapped item as selected even when no case
     * matches. The track item logs c_timeline_track and starts LockScreenActivity for a result.
     */
    private boolean handleBottomNavItem(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_goals:
                GoalsActivity.start(this);
                break;
            case R.id.action_history:
                HistoryActivity.start(this);
                break;
            case R.id.action_track:
                firebaseEvents.logEvent("c_timeline_track");
                startActivityForResult(LockScreenActivity.createIntent(this), RQ_ADD_ACTIVITY);
                break;
            case R.id.action_statistics:
                StatisticsActivity.start(this);
                break;
            case R.id.action_profile:
                ProfileActivity.start(this);
                break;

        }

        return true;
    }

    private void handleDelayedDrawerItem(MenuItem item) {
        handleDrawerItem(item);
    }

    /**
     * Always returns false, so the tap itself does not check the item. An item that is already
     * checked only closes the drawer. Otherwise the drawer closes and the screen launches 300 ms
     * later, after the close has started.
     */
    private boolean onDrawerItemClicked(@NonNull MenuItem menuItem) {
        if (!navigationEnabled) {
            return false;
        }
        if (menuItem.isChecked()) {
            drawerLayout.closeDrawers();
            return false;
        }
        drawerLayout.closeDrawers();
        // The no-argument Handler uses the calling thread's looper, the main thread here.
        new Handler().postDelayed(() -> handleDelayedDrawerItem(menuItem), 300);
        return false;
    }

    /**
     * Runs without the delay when called directly; ids not listed do nothing.
     */
    public final void handleDrawerItem(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.navigation_settings:
                SettingsActivity.start(this);
                break;
            case R.id.navigation_information:
                InformationActivity.start(this);
                break;
            case R.id.navigation_edit_activities:
                EditActivitiesActivity.start(this);
                break;
            case R.id.navigation_edit_categories:
                EditCategoriesActivity.Companion.start(this);
                break;
            case R.id.navigation_export_data:
                ExportActivity.start(this);
                break;
            case R.id.navigation_calendar_sync:
                CalendarSyncActivity.start(this);
                break;
            case R.id.navigation_contact:
                firebaseEvents.logEvent("c_menu_writeUs");
                EmailContactUtils.sendFeedbackEmail();
                break;

        }
    }

    public final void updateBuySubscriptionVisibility() {
        // Hidden only when isProAndAutorenewing returns true; any other result shows the button.
        if (BaseApplication.getInstance().getInAppBillingManager().isProAndAutorenewing()) {
            buySubscriptionContainer.setVisibility(View.GONE);
        } else {
            buySubscriptionContainer.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isBatteryOptimizationIgnored() {
        // Below API 23 the method returns true, so shouldShowLockscreenFixTile is false there
        // anyway; pm is used only on API 23 and above.
        PowerManager pm = (PowerManager) BaseApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            return pm.isIgnoringBatteryOptimizations(BaseApplication.getInstance().getPackageName());
        } else {
            return true;
        }
    }
}
