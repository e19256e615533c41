/*
 * Drives the home-screen widget through its multiselect mode. The test picks two tiles, unpicks
 * one and submits, then starts a new selection and cancels it, then submits an empty selection.
 * Each tap helper returns the widget view rendered afterwards, so the variable is reassigned to
 * read the current state. Event counts include the event the new user already has.
 */
package com.garvetec.optime.presentation.widget;

import android.view.View;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.jobs.TrackingHarness;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TrackTimeWidgetPresenterTest extends TrackingHarness {

    /** A second tap unpicks a tile, one pick tracks at once, Cancel drops the picks. */
    @Test
    public void multiselectPicksUnpicksAndCancels() {
        newUserAtHome("widget-rules@example.org");
        // The assert below shows tile 1 is this activity.
        ActivityModel picked = new ActivitiesRepository().getAll().get(1);
        View widget = addWidget();
        minutesPass(15);

        widget = tapWidgetButton(widget, R.id.button_multiple);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.button_submit).getVisibility());
        widget = tapWidgetTile(widget, 1);
        widget = tapWidgetTile(widget, 2);
        // A second tap on tile 2 unpicks it, leaving tile 1 as the only pick.
        widget = tapWidgetTile(widget, 2);
        widget = tapWidgetButton(widget, R.id.button_submit);
        // With a single pick, submitting tracks it straight away and opens no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(2, events().size());
        assertEquals(picked.getId(), lastEvent().getActivity().getId());

        widget = tapWidgetButton(widget, R.id.button_multiple);
        widget = tapWidgetTile(widget, 2);
        widget = tapWidgetButton(widget, R.id.button_cancel);
        // Cancel drops the selection and brings back the multiselect button.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.button_multiple).getVisibility());
        widget = tapWidgetButton(widget, R.id.button_multiple);
        tapWidgetButton(widget, R.id.button_submit);
        // Submitting with nothing picked only shows this toast and stores no event.
        assertEquals(app().getString(R.string.lockscreen_select_activity), ShadowToast.getTextOfLatestToast());
        assertEquals(2, events().size());
    }
}
