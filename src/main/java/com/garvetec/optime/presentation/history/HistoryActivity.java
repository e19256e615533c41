/*
 * Shows the user's tracked events as a scrolling timeline, with a row of removable banner tiles
 * above it and a date picker that jumps the list to a chosen day. onCreate sets up the remote
 * config, the repository and the banner pager. onResume rebuilds the list adapter from the
 * repository's Realm results and then toggles the empty-state view. The page-change logging and
 * the click-to-remove handler both find a tile by its index in the banners list. Only pro users
 * get the date picker; everyone else gets the purchase dialog instead.
 */
package com.garvetec.optime.presentation.history;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.history.banner.BannerType;
import com.garvetec.optime.presentation.history.banner.HistoryBannerPagerAdapter;
import com.garvetec.optime.presentation.history.banner.HistoryBannerPagerFragment;
import com.garvetec.optime.presentation.purchasedialog.PurchaseDialogFragment;
import com.garvetec.optime.presentation.purchasedialog.pageritem.PurchaseDialogPagerItemViewType;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.realm.RealmResults;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;

public class HistoryActivity extends DrawerActivity implements HistoryAdapter.HistoryElementClickListener, HistoryBannerPagerFragment.OnBannerItemClickListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recylerView;
    @BindView(R.id.empty_state)
    public LinearLayout emptyStateView;
    public HistoryAdapter historyAdapter;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.bannerViewPager)
    public ViewPager2 bannerViewPager;
    @BindView(R.id.pageIndicatorView)
    public TabLayout pageIndicatorView;

    /**
     * Filled once by setupBannerPager and shrunk by onBannerItemClicked; positions in this list
     * are how the page callback and the click handler find a tile.
     */
    public final ArrayList<BannerType> banners = new ArrayList<>();
    public HistoryBannerPagerAdapter bannerPagerAdapter;

    public FirebaseRemoteConfig remoteConfig;

    public LinearLayoutManager layoutManager;
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Logs one view event each time a tile becomes the selected page; the isEmpty check
            // stops a lookup into an emptied list.
            if (position >= 0 && !banners.isEmpty()) {
                BannerType bannerType = banners.get(position);

                switch (bannerType) {

                    case PhonePermission:
                        firebaseEvents.logEvent("v_phone_permission_tile");
                        break;

                    case StoragePermission:
                        firebaseEvents.logEvent("v_storage_permission_tile");
                        break;

                    case BatteryOptimization:
                        firebaseEvents.logEvent("v_lockscreen_fix_tile");
                        break;

                    case NotificationPermission:
                        firebaseEvents.logEvent("v_notification_permission_tile");
                        break;

                    default:
                        break;

                }

            }
        }
    };
    public EventsRepository eventsRepository;

    /**
     * Hands the picked day to scrollToDate; the picker's month arrives zero-based.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> scrollToDate(view, year, month, dayOfMonth);

    public static void configureTab(TabLayout.Tab tab, int position) {

    }

    private void scrollToDate(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months run 0 to 11 while Joda months run 1 to 12, so picking March arrives as
        // 2 and becomes month 3, at midnight of that day.
        DateTime selectedDate = new DateTime(year, month + 1, day, 0, 0);
        // The repository's first event on that day, or null when nothing was tracked then, which
        // leads to the toast.
        EventModel event = eventsRepository.getFirstByDate(selectedDate);

        if (event == null) {
            String text = ResUtils.getString(R.string.history_date_picker_no_activities, selectedDate.toString(DateTimeFormat.mediumDate()));
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        } else {
            // The event's index in the adapter's data is its row position; offset 0 puts that row
            // at the top of the screen.
            int index = historyAdapter.getData().indexOf(event);
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, HistoryActivity.class);
        context.startActivity(i);
    }

    /**
     * Tiles are added in a fixed order, so when several apply the battery-optimization tile is the
     * first page. With none, the pager and its indicator are hidden and no adapter or callback is
     * set up.
     */
    public final void setupBannerPager() {
        if (shouldShowLockscreenFixTile())
            banners.add(BannerType.BatteryOptimization);

        if (shouldShowNotificationPermissionTile())
            banners.add(BannerType.NotificationPermission);

        if (shouldShowStoragePermissionTile())
            banners.add(BannerType.StoragePermission);

        if (shouldShowPhonePermissionTile())
            banners.add(BannerType.PhonePermission);

        if (banners.isEmpty()) {
            bannerViewPager.setVisibility(View.GONE);
            pageIndicatorView.setVisibility(View.GONE);
            return;
        }

        bannerPagerAdapter = new HistoryBannerPagerAdapter(this, banners);
        bannerViewPager.setAdapter(bannerPagerAdapter);
        bannerViewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Attaches the indicator so that one tab follows each pager page.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(pageIndicatorView, bannerViewPager, (tab, position) -> configureTab(tab, position));
        tabLayoutMediator.attach();

    }

    public final void setupRecyclerView() {
        // This runs on every onResume, so the events are queried again and a new adapter replaces
        // the old one.
        RealmResults<EventModel> events = eventsRepository.getAllRealm();
        historyAdapter = new HistoryAdapter(this, events, this);
        layoutManager = new LinearLayoutManager(this);
        recylerView.setLayoutManager(layoutManager);
        recylerView.setAdapter(historyAdapter);
        recylerView.setFocusable(false);
    }

    public final void showDailyGoalsAnnouncement() {
        // The announcement appears at most once: the flag is stored right after the dialog opens,
        // however it is later closed.
        if (prefs.isDailyGoalsAnnouncementShowed())
            return;

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.daily_goals_announcement_title))
                .setMessage(getString(R.string.daily_goals_announcement_desc))
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();

        prefs.setDailyGoalsAnnouncementShowed(true);
    }

    public final void showDatePicker() {

        firebaseEvents.logEvent("c_timeline_datepicker");

        // The tap is logged before this check, so it counts for pro and non-pro users alike;
        // non-pro users get the purchase dialog.
        if (!BaseApplication.getInstance()
                .getInAppBillingManager()
                .isPro()) {
            showPurchaseDialog();
            return;
        }

        AbstractDateTime currentDateTime;

        // The picker opens on the day of the top visible row; when no row is visible the position
        // is negative and the picker falls back to today.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisiblePosition >= historyAdapter.getItemCount() || firstVisiblePosition < 0) {
            currentDateTime = DateTime.now();
        } else {
            EventModel event = historyAdapter.getItem(firstVisiblePosition);
            currentDateTime = new DateTime(event.getStartDate());
        }

        // Joda's 1-based month goes back to the picker's 0-based month; a max date of now keeps
        // future days from being picked.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, currentDateTime.getYear(), currentDateTime.getMonthOfYear() - 1, currentDateTime.getDayOfMonth());
        datePickerDialog.getDatePicker().setMaxDate(DateTime.now().getMillis());
        datePickerDialog.show();
    }

    public final void updateEmptyState() {
        // Reads historyAdapter, so it has to run after setupRecyclerView, as onResume does.
        if (historyAdapter.getData().size() == 0) {
            emptyStateView.setVisibility(View.VISIBLE);
            recylerView.setVisibility(View.GONE);
        } else {
            emptyStateView.setVisibility(View.GONE);
            recylerView.setVisibility(View.VISIBLE);
        }
    }

    public final void maybeShowPurchasePopup() {
        // Needs both the remote switch and the stored one-shot flag; clearing the flag afterwards
        // keeps the popup from showing again.
        if (remoteConfig.getBoolean("purchase_screen_in_onboarding") && prefs.shouldShowPurchasePopupAfterFirstTrack()) {
            showPurchaseDialog();
            prefs.setShowPurchasePopupAfterFirstTrack(false);
        }
    }

    public final void showPurchaseDialog() {
        PurchaseDialogFragment.show(getSupportFragmentManager(), PurchaseDialogPagerItemViewType.NO_LIMITS);
    }

    public final void showAnnouncementsIfNotFirstInstall() {
        if (Util.isFirstInstall(this))
            return;

        showDailyGoalsAnnouncement();
    }

    @Override
    public void onBannerItemClicked(@NonNull BannerType bannerType) {
        // Finds the first tile of the clicked type; -1 means it is not in the list, and then
        // nothing is removed.
        int itemPosition = -1;

        for (int i = 0; i < banners.size(); i++) {
            BannerType _bannerType = banners.get(i);
            if (_bannerType == bannerType) {
                itemPosition = i;
                break;
            }
        }

        if (itemPosition != -1) {
            banners.remove(itemPosition);
            // The pager adapter is told which position went away, so only that page is dropped.
            bannerPagerAdapter.notifyItemRemoved(itemPosition);
            showHideHomeBadge();
        }

        // Once the last tile is gone, the pager and indicator are hidden, just as setupBannerPager
        // does when it starts with none.
        if (banners.isEmpty()) {
            bannerViewPager.setVisibility(View.GONE);
            pageIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        super.onCreate(savedInstanceState);

        // Announcements are considered only when checkOverlayPermission() returns false.
        if (!checkOverlayPermission()) {
            showAnnouncementsIfNotFirstInstall();
        }

        // Both must be set before setupBannerPager and maybeShowPurchasePopup below, and before
        // onResume builds the list from eventsRepository.
        remoteConfig = Dependencies.getRemoteConfig();
        eventsRepository = new EventsRepository();

        setTitle(R.string.navigation_history);

        container.getLayoutTransition().enableTransitionType(4);


        setupBannerPager();
        showHideHomeBadge();
        maybeShowPurchasePopup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback added in setupBannerPager, then closes the repository whose Realm
        // results the adapter was showing.
        bannerViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        eventsRepository.close();
    }

    @Override
    public void onHistoryElementClicked(EventModel parentEvent, EventModel childEvent) {
        // The tapped row's parent and child events go to the edit screen.
        EditHistoryActivity.start(this, parentEvent, childEvent);
        firebaseEvents.logEvent("c_timeline_edit");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.choose_date) {
            showDatePicker();
            return true;
        }

        // Any other menu item is reported as not handled here.
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from the edit screen rebuilds the list
        // and checks the empty state again.
        setupRecyclerView();
        updateEmptyState();
    }

    @Override
    public boolean showBottomNavigation() {
        setBottomNavigationSelectedItem(R.id.action_history);
        return true;
    }

    @Override
    public void trackScreen() {
        firebaseEvents.logEvent("vs_timeline", createAnalyticsScreenBundle("Fragment History"));
    }


}
