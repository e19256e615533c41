/*
 * Taps share on the home screen and checks that a chooser wraps an ACTION_SEND intent carrying the
 * share subject and text strings. It then opens contact from the drawer and passes the started
 * intent to InformationJobTest.assertSupportMail.
 */
package com.garvetec.optime.jobs;

import android.content.Intent;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShareAndContactJobTest extends AppHarness {

    @Test
    public void shareTheAppAndWriteToSupport() {
        HistoryActivity home = newUserAtHome("j32@example.org");
        click(home, R.id.share_app);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(home, R.id.navigation_contact);
        InformationJobTest.assertSupportMail(nextStarted(home));
    }
}
