/*
 * Checks that exporting "yesterday" writes only the events that overlap that day, and that running
 * the export a second time gives the same result. Five events are written straight into Realm
 * around yesterday's boundaries. The test then opens ExportActivity, shows the export fragment,
 * picks the yesterday option, and twice presses export. Each time it checks the subject of the
 * share intent and the rows of the file that createExportFile produces.
 */
package com.garvetec.optime.presentation.export;

import android.content.Intent;
import android.graphics.Color;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;

import org.joda.time.DateTime;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;

public class ExportFragmentTest extends AppHarness {

    /**
     * Writes the event in its own transaction on the default Realm; insertOrUpdate replaces any
     * event that already has the same id instead of adding a second one.
     */
    private static void event(String id, ActivityModel activity, DateTime start, DateTime end) {
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(new EventModel(id, activity, start.getMillis(), end.getMillis())));
    }

    @Test
    public void exportingYesterdayTakesTheEventsOverlappingItEveryTime() throws Exception {
        ActivityModel reading = new ActivityModel("a1", "Reading", Color.BLUE, 1, new CategoryModel("c1", "Leisure", Color.RED, false, 0), 0);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        DateTime yesterday = today.minusDays(1);
        // Ends exactly at yesterday's midnight, so it only touches the range; the three-line count
        // below shows it is left out.
        event("ends-as-yesterday-starts", reading, yesterday.minusHours(1), yesterday);
        event("inside", reading, yesterday.plusHours(10), yesterday.plusHours(11));
        // Has no activity although it lies inside yesterday; the row count shows events like this
        // are left out too.
        event("clear", null, yesterday.plusHours(11), yesterday.plusHours(12));
        event("over-midnight", reading, today.minusMinutes(30), today.plusMinutes(30));
        event("today", reading, today.plusHours(1), today.plusHours(2));
        ExportActivity activity = open(new Intent(app(), ExportActivity.class));
        activity.startExportFragment();
        click(activity, R.id.date_radio_yesterday);

        // A second pass proves the first export leaves behind no state that changes the next one.
        for (int time = 0; time < 2; time++) {
            click(activity, R.id.export_and_send_btn);
            Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            // The subject is formatted with the same day twice, as both the start and the end of
            // the range.
            String day = yesterday.toString("dd/MM/yyyy");
            assertEquals(String.format(activity.getString(R.string.email_export_subject), day, day), send.getStringExtra(Intent.EXTRA_SUBJECT));
            String[] lines = new String(Files.readAllBytes(activity.exportFragment.createExportFile().toPath()), StandardCharsets.UTF_8).split("\n");
            // One header line plus the "inside" and "over-midnight" rows. The event ending at
            // midnight, the event with no activity and today's event are all missing.
            assertEquals(3, lines.length);
            String[] inside = lines[1].split(","), overMidnight = lines[2].split(",");
            assertEquals("Reading", inside[0]);
            assertEquals("Leisure", inside[1]);
            assertEquals(String.valueOf(yesterday.plusHours(10).getMillis()), inside[2]);
            // The over-midnight event keeps its real start, 30 minutes into today's eve, rather
            // than being clipped to yesterday's end.
            assertEquals(String.valueOf(today.minusMinutes(30).getMillis()), overMidnight[2]);
            // Column 6 holds the full duration of 3,600,000 ms, one whole hour, not just the 30
            // minutes that fall inside yesterday.
            assertEquals(String.valueOf(60 * 60 * 1000), overMidnight[6]);
        }
    }
}
