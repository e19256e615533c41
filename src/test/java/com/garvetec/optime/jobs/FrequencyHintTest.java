/*
 * Checks the hint posted after a lock-screen skip. After ten minutes the lock screen shows, and
 * dismissing it finishes the screen and posts the notification under id 5235. That notification's
 * content intent opens the lock-screen frequency dialog. The second round shows that opening the
 * lock screen again clears that notification and that a second dismiss posts none.
 */
package com.garvetec.optime.jobs;

import android.app.Dialog;
import android.app.Notification;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.LockscreenTimeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first skip on the lock screen (only the first) posts a hint that opens the lock-screen frequency dialog. */
public class FrequencyHintTest extends TrackingHarness {

    @Test
    public void firstSkipLeadsToTheFrequencyDialog() {
        newUserAtHome("hint@example.org");
        minutesPass(10);
        LockScreenActivity lockScreen = lockDevice();

        click(lockScreen, R.id.button_dismiss);

        assertTrue(lockScreen.isFinishing());
        // Dismissing records nothing, so the event count stays at one.
        assertEquals(1, events().size());
        Notification hint = shadowOf(notifications()).getNotification(5235);
        // The pending intent's saved intent is opened the way tapping the notification would open
        // it.
        open(shadowOf(hint.contentIntent).getSavedIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LockscreenTimeDialog);
        assertTrue(dialog.isShowing());

        // The lock screen opening again takes the hint away; a second skip posts none.
        minutesPass(10);
        LockScreenActivity again = lockDevice();
        // Checked before the second dismiss, so the removal comes from the lock screen opening and
        // not from the skip.
        assertNull(shadowOf(notifications()).getNotification(5235));
        click(again, R.id.button_dismiss);
        assertNull(shadowOf(notifications()).getNotification(5235));
    }
}
