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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import org.joda.time.DateTime;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DataInitializerTest extends AccountHarness {

    /** v3 data left on the device is pushed at sign-in and replaces what the account held remotely. */
    @Test
    public void localDataIsPushedOnSignIn() {
        DatabaseReference user = existingAccount("lena@example.org");
        user.child("v3/activities/gone").setValue(node("id", "gone", "name", "Gone"));
        CategoryModel personal = CategoryModel.getPersonalCategory();
        ActivityModel reading = new ActivityModel("a1", "Reading", 0, 5, personal, 0);
        long end = DateTime.now().minusHours(1).getMillis();
        new CategoriesRepository().createOrUpdate(personal, true);
        new ActivitiesRepository().createOrUpdate(reading, true);
        new EventsRepository().createOrUpdate(new EventModel("e1", reading, end - 3600000L, end), true);
        Dependencies.getPrefs(app()).setDataModelVersion(3);

        follow(signIn("lena@example.org"), StartActivity.class);

        DataSnapshot account = read(user);
        assertTrue(account.child("config/emailConsentAccepted").getValue(Boolean.class));
        assertEquals(personal.getName(), account.child("v3/categories/" + personal.getId() + "/name").getValue());
        assertEquals("Reading", account.child("v3/activities/a1/name").getValue());
        assertFalse(account.child("v3/activities").hasChild("gone"));
        assertEquals("Reading", account.child("v3/events/e1/activity/name").getValue());
        assertTrue(account.child("v3/settings").hasChildren());
    }
}
