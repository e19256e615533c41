/*
 * Goes through the information screen: its version label, the licences dialog, the privacy policy
 * view intent and three phone-maker tutorials. Each tutorial opens system settings from its button
 * and starts a support mail from its help button. The intro tutorial is checked last, and its
 * final slide leads back to home. assertSupportMail checks a support mail intent's action,
 * recipient and body lines, and is package-private and static.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.information.InformationActivity;
import com.garvetec.optime.presentation.onboarding.HuaweiTutorialActivity;
import com.garvetec.optime.presentation.onboarding.OnePlusTutorialActivity;
import com.garvetec.optime.presentation.onboarding.TutorialActivity;
import com.garvetec.optime.presentation.onboarding.XiaomiTutorialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InformationJobTest extends AppHarness {

    @Test
    public void informationLicencesPolicyAndTutorials() {
        HistoryActivity home = newUserAtHome("j30@example.org");
        drawer(home, R.id.navigation_information);
        InformationActivity info = follow(home, InformationActivity.class);
        // The version name and code appear together in this label.
        assertEquals("3.9.11 (226)", text(info, R.id.app_version));

        click(info, R.id.licences_relative_view);
        assertEquals(info.getString(R.string.licences_text), dialogMessage());
        click(info, R.id.privacy_policy);
        Intent policy = nextStarted(info);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The intent's data must equal the parsed privacy policy URL string resource.
        assertEquals(Uri.parse(info.getString(R.string.privacy_policy_url)), policy.getData());

        click(info, R.id.oneplus_tutorial);
        phoneTutorial(follow(info, OnePlusTutorialActivity.class), R.id.btn_autostart);
        click(info, R.id.huawei_tutorial);
        phoneTutorial(follow(info, HuaweiTutorialActivity.class), R.id.btn_protect);
        click(info, R.id.xiaomi_tutorial);
        phoneTutorial(follow(info, XiaomiTutorialActivity.class), R.id.btn_autostart);

        // The intro's last slide leads back into the app.
        click(info, R.id.tutorial);
        TutorialActivity tutorial = follow(info, TutorialActivity.class);
        // The seen flag is already set when the intro opens from this screen, before any slide is
        // passed.
        assertTrue(Dependencies.getPrefs(tutorial).getIsTutorialSeen());
        // Next and done are the intro library's own view ids, not the app's.
        click(tutorial, com.github.paolorotolo.appintro.R.id.next);
        click(tutorial, com.github.paolorotolo.appintro.R.id.done);
        assertTrue(tutorial.isFinishing());
        followTo(tutorial, HistoryActivity.class);
    }

    /** A phone maker's tutorial: its button opens the system settings, help writes to support. */
    private static void phoneTutorial(Activity tutorial, int settingsButton) {
        click(tutorial, settingsButton);
        // Each tutorial's button must start the generic system settings action.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted(tutorial).getAction());
        click(tutorial, R.id.btn_help);
        assertSupportMail(nextStarted(tutorial));
    }

    static void assertSupportMail(Intent mail) {
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient comes from a string resource, sent as a mailto URI.
        assertEquals(Uri.parse("mailto:" + app().getString(R.string.email_adress)), mail.getData());
        // The body must contain the current user's uid and the app version line; only containment
        // is checked, not the whole text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("User: " + Dependencies.getUserUid()));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("APP Version: 3.9.11 (226)"));
    }
}
