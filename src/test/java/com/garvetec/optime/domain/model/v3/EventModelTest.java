/*
 * Writes an event, with its activity and category, to an Android Parcel and reads it back through
 * CREATOR. It then checks that the copy keeps the event's own fields and the nested activity and
 * category fields, which the edit screens depend on.
 */
package com.garvetec.optime.domain.model.v3;

import android.os.Parcel;

import com.garvetec.optime.AppHarness;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class EventModelTest extends AppHarness {

    /** The history edit screens get their event (with its activity and category) through a Parcel. */
    @Test
    public void parcelKeepsTheEventWithItsActivity() {
        CategoryModel category = CategoryModel.getProfessionalCategory();
        ActivityModel activity = new ActivityModel("a1", "Work", 0xFF996633, 2, category, 3);
        EventModel event = new EventModel("e1", activity, 1000L, 5000L);
        event.setTrackCount(2);

        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to zero lets CREATOR read from the
        // first byte.
        parcel.setDataPosition(0);
        EventModel copy = EventModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("e1", copy.getId());
        assertEquals(1000L, (long) copy.getStartDate());
        assertEquals(5000L, (long) copy.getEndDate());
        // No calendar id was ever set, so the copy must carry null rather than some default
        // number.
        assertNull(copy.getCalendarId());
        assertEquals(2, copy.getTrackCount());
        assertEquals("a1", copy.getActivity().getId());
        assertEquals("Work", copy.getActivity().getName());
        assertEquals(0xFF996633, copy.getActivity().getColor());
        assertEquals(2, copy.getActivity().getIconId());
        assertEquals(category.getId(), copy.getActivity().getCategory().getId());
        assertEquals(category.getHexColor(), copy.getActivity().getCategory().getHexColor());
    }
}
