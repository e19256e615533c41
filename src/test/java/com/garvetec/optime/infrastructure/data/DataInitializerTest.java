/*
 * Checks that signing in pushes v3 data already on the device to the account. The account starts
 * with a remote-only activity, and a local category, activity and event are saved with the data
 * model version set to 3. After the sign-in is followed to StartActivity, the remote tree must
 * hold the local records and not the old one.
 */
package com.garvetec.optime.infrastructure.data;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.jobs.AccountHarness;
import com.garvetec.optime.presentation.StartActivity;
import com.google.firebase.database.DatabaseReference;

import org.joda.time.DateTime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DataInitializerTest extends AccountHarness {

    /** v3 data left on the device is pushed at sign-in and replaces what the account held remotely. */
    @Test
    public void localDataIsPushedOnSignIn() {
        DatabaseReference user = existingAccount("lena@example.org");
        // Exists only remotely; the push is expected to drop it, since remote data is replaced by
        // the device's.
        user.child("v3/activities/gone").setValue(node("id", "gone", "name", "Gone"));
        CategoryModel personal = CategoryModel.getPersonalCategory();
        ActivityModel reading = new ActivityModel("a1", "Reading", 0, 5, personal, 0);
        // Ends an hour before now, so the event is a finished one-hour span in the past.
        long end = DateTime.now().minusHours(1).getMillis();
        new CategoriesRepository().createOrUpdate(personal, true);
        new ActivitiesRepository().createOrUpdate(reading, true);
        new EventsRepository().createOrUpdate(new EventModel("e1", reading, end - 3600000L, end), true);
        // Version 3 marks the local data as already in the v3 model.
        Dependencies.getPrefs(app()).setDataModelVersion(3);

        follow(signIn("lena@example.org"), StartActivity.class);

        assertEquals(true, remote("config/emailConsentAccepted"));
        assertEquals(personal.getName(), remote("v3/categories/" + personal.getId() + "/name"));
        assertEquals("Reading", remote("v3/activities/a1/name"));
        assertNull(remote("v3/activities/gone"));
        // The event's remote node holds its activity, so the activity name is read under the
        // event.
        assertEquals("Reading", remote("v3/events/e1/activity/name"));
        assertTrue(snapshot("v3/settings").hasChildren());
    }
}
