/*
 * A new user's home shows three permission tiles in a fixed order. Each tap acts on the tile the
 * pager currently shows, and an answered tile leaves home.banners. When all three are answered,
 * the list is empty, the pager is hidden, the history badge is gone and all three onboarded flags
 * are set. tapTile finds the tile's fragment by tag, and answerPermission replays the system's
 * answer into the activity.
 */
package com.garvetec.optime.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.history.banner.BannerType;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionTilesJobTest extends AppHarness {

    @Test
    public void eachTileAsksOnceAndGoes() {
        HistoryActivity home = newUserAtHome("j16@example.org");
        assertEquals(Arrays.asList(BannerType.BatteryOptimization, BannerType.NotificationPermission,
                BannerType.PhonePermission), home.banners);
        assertTrue(home.bottomBar.getBadge(R.id.action_history).isVisible());

        // Battery: no screen answers the per-app request here, so the settings list opens.
        tapTile(home);
        // The battery tile starts an activity for a result; the shadow exposes the intent it
        // started.
        Intent settings = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, settings.getAction());
        // Returning RESULT_OK removes the battery tile, which shrinks the list from three tiles to
        // two.
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        settle();
        assertEquals(Arrays.asList(BannerType.NotificationPermission, BannerType.PhonePermission), home.banners);

        tapTile(home);
        // After the battery tile is gone, the pager's current tile is the notification one, so the
        // same helper taps it.
        answerPermission(home, Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
        tapTile(home);
        // A denial still counts as answered: the tile goes and the phone-permission onboarded flag
        // is set.
        answerPermission(home, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);

        assertTrue(home.banners.isEmpty());
        assertEquals(View.GONE, home.bannerViewPager.getVisibility());
        assertFalse(home.bottomBar.getBadge(R.id.action_history).isVisible());
        Prefs prefs = Dependencies.getPrefs(home);
        assertTrue(prefs.getLockscreenFixOnboardedStatus());
        assertTrue(prefs.getNotificationPermissionOnboardedStatus());
        assertTrue(prefs.getPhonePermissionOnboardedStatus());

        // A denied permission is not asked again on the next visit.
        click(home, R.id.action_history);
        // A fresh HistoryActivity also shows no tiles, so the denied phone permission is not
        // offered again.
        assertTrue(follow(home, HistoryActivity.class).banners.isEmpty());
    }

    /** Taps the button of the tile the pager shows. */
    private static void tapTile(HistoryActivity home) {
        // The pager's current index selects from home.banners, which shrinks as tiles are
        // answered.
        BannerType shown = home.banners.get(home.bannerViewPager.getCurrentItem());
        // Tiles are looked up as fragments tagged "f" plus the BannerType ordinal. A different tag
        // would give null here.
        View tile = home.getSupportFragmentManager().findFragmentByTag("f" + shown.ordinal()).getView();
        tile.findViewById(R.id.bannerButton).performClick();
        settle();
    }

    private static void answerPermission(HistoryActivity home, String permission, int answer) {
        // Robolectric keeps the last permission request; it must ask for exactly the one expected
        // permission.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(permission), Arrays.asList(request.requestedPermissions));
        // Only a grant is recorded on the application shadow, so a denied permission stays
        // ungranted for later checks.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(app()).grantPermissions(permission);
        // The result callback is called directly, reusing the captured request code as the system
        // would.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        settle();
    }
}
