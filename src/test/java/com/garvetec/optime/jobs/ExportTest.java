/*
 * Drives the export screen from the drawer for a new user. Without a purchase it shows only the
 * upgrade button, and that button opens the purchase dialog. After a yearly purchase and a
 * relaunch, exporting last week starts a chooser around a CSV send intent, and its attachment is
 * read back from disk and checked row by row. A second test confirms that exporting with no dates
 * shows a toast and starts nothing. Both tests lean on the harness helpers for navigation, buying
 * and catching started intents.
 */
package com.garvetec.optime.jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.export.ExportActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ExportTest extends AppHarness {

    @Test
    public void exportIsOfferedForPurchaseThenSendsTheTrackedEventsAsCsv() throws Exception {
        HistoryActivity home = newUserAtHome("export@example.org");
        EventModel tracked = events().get(0);

        drawer(home, R.id.navigation_export_data);
        ExportActivity unpaid = follow(home, ExportActivity.class);
        // Without the purchase the export fragment is never set, so the field stays null and the
        // upgrade button is visible instead.
        assertNull(unpaid.exportFragment);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.btn_pro).getVisibility());
        click(unpaid, R.id.btn_pro);
        assertNotNull(purchaseDialog(unpaid));

        buyYearly();
        // Relaunching from the start rebuilds home and the export screen after the purchase
        // instead of reusing the unpaid instances.
        home = followTo(launch(), HistoryActivity.class);
        drawer(home, R.id.navigation_export_data);
        ExportActivity export = follow(home, ExportActivity.class);
        click(export, R.id.date_radio_last_week);
        click(export, R.id.export_and_send_btn);

        Intent chooser = nextStarted(export);
        // The started intent is a chooser, so the real send intent is unwrapped from its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/csv", send.getType());
        assertEquals("export@example.org", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String csv = read(send.getParcelableExtra(Intent.EXTRA_STREAM));
        String[] lines = csv.split("\n");
        // Exactly two lines, the header and one row, so the last-week export holds only the single
        // tracked event.
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("activityName,activityCategoryName,activityStartDate [ms]"));
        // A row starts with activity name, category name and start date in milliseconds, the same
        // order as the header; lines[1] doubles as the failure message.
        assertTrue(lines[1], lines[1].startsWith(tracked.getActivity().getName() + ","
                + tracked.getActivity().getCategory().getName() + "," + tracked.getStartDate() + ","));
    }

    @Test
    public void exportWithNoDateChosenAsksForDates() {
        newUserAtHome("export-nodate@example.org");
        buyYearly();
        HistoryActivity home = followTo(launch(), HistoryActivity.class);
        drawer(home, R.id.navigation_export_data);
        ExportActivity export = follow(home, ExportActivity.class);
        // Confirming the date dialog without choosing a range leaves the export with no dates.
        click(export, R.id.btn_ok);

        click(export, R.id.export_and_send_btn);

        assertEquals(export.getString(R.string.label_you_need_valid_dates), ShadowToast.getTextOfLatestToast());
        // nextStarted gives null here, proving no chooser was launched after the toast.
        assertNull(nextStarted(export));
    }

    /** The shared file, read where the provider serves it from. */
    private static String read(Uri uri) throws Exception {
        // The URI only names the file, so the directory under the app's external documents folder
        // is rebuilt and the URI's last path segment is taken as the file name, then decoded as
        // UTF-8.
        File dir = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "temp/savemytime/export");
        return new String(Files.readAllBytes(new File(dir, uri.getLastPathSegment()).toPath()), StandardCharsets.UTF_8);
    }
}
