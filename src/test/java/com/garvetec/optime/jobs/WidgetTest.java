/*
 * Adds the widget while the user is signed in, tracks with one tile tap, then uses multiselect to
 * send two tiles to the split screen, and finally signs out. Each widget helper returns the
 * rebuilt view, which the test keeps using for the next step.
 */
package com.garvetec.optime.jobs;

import android.view.View;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity;
import com.garvetec.optime.presentation.settings.SettingsActivity;

import org.joda.time.DateTimeUtils;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget tracks with one tap, or sends several picked tiles to the split. */
public class WidgetTest extends TrackingHarness {

    @Test
    public void tileTapTracksAndMultiselectOpensTheSplit() {
        HistoryActivity home = newUserAtHome("widget@example.org");
        long lastEnd = lastEvent().getEndDate();
        View widget = addWidget();
        minutesPass(20);

        // Tile 1 tracks the second activity from the previous end to now, twenty minutes, and
        // posts the notification checked below.
        widget = tapWidgetTile(widget, 1);

        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        assertEquals(activities.get(1).getId(), lastEvent().getActivity().getId());
        assertEquals(lastEnd, (long) lastEvent().getStartDate());
        assertEquals(DateTimeUtils.currentTimeMillis(), (long) lastEvent().getEndDate());
        assertNotNull(shadowOf(notifications()).getNotification(3432));

        minutesPass(30);
        widget = tapWidgetButton(widget, R.id.button_multiple);
        widget = tapWidgetTile(widget, 0);
        widget = tapWidgetTile(widget, 2);
        tapWidgetButton(widget, R.id.button_submit);
        LockScreenActivity split = open(shadowOf(app()).getNextStartedActivity());
        // Thirty minutes passed; the seek bars give the first picked activity 10 minutes and the
        // second 20, so the last event stored is the third activity's 20 minutes.
        splitRow(split, 0).setProgress(10);
        splitRow(split, 1).setProgress(20);
        click(split, R.id.button_submit);

        // One initial event, one from the tile tap and two from the split make four.
        assertEquals(4, events().size());
        assertEquals(activities.get(2).getId(), lastEvent().getActivity().getId());
        assertEquals(20 * MINUTE, (long) lastEvent().getDuration());

        // Signing out in Settings turns the widget, added while the app ran, to its sign-in view.
        drawer(home, R.id.navigation_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        click(settings, R.id.sign_out);
        follow(settings, SignActivity.class);
        // widget() rebuilds from the views pushed last, so signing out must have pushed the
        // sign-in view to the widget.
        assertEquals(View.VISIBLE, widget().findViewById(R.id.widget_login_container).getVisibility());
    }
}
