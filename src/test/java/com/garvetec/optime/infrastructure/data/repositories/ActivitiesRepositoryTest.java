/*
 * Checks ActivitiesRepository with a signed-in account and a stored personal category. Reads skip
 * deleted activities and sort by position, and saving takes the category as stored rather than as
 * passed. syncToRemote replaces the remote activity set.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.jobs.AccountHarness;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ActivitiesRepositoryTest extends AccountHarness {

    /**
     * Supplies the running method's name, used to build a distinct account email for each test.
     */
    @Rule
    public final TestName test = new TestName();

    private CategoryModel personal;

    @Before
    public void signedInWithACategory() {
        String email = test.getMethodName() + "@example.org";
        existingAccount(email);
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, PASSWORD);
        personal = CategoryModel.getPersonalCategory();
        // Stored first, so activities saved by the tests refer to a category that already exists
        // locally.
        new CategoriesRepository().createOrUpdate(personal, true);
    }

    @Test
    public void readsHideDeletedActivitiesAndFollowPosition() {
        ActivitiesRepository repository = new ActivitiesRepository();
        // Positions are a=2, b=0, c=1; once c is deleted, position order leaves b then a.
        ActivityModel a = new ActivityModel("a", "A", 0, 5, personal, 2);
        ActivityModel b = new ActivityModel("b", "B", 0, 5, personal, 0);
        ActivityModel c = new ActivityModel("c", "C", 0, 5, personal, 1);
        repository.createOrUpdate(Arrays.asList(a, b, c), true);

        repository.delete(c);

        assertEquals(Arrays.asList("b", "a"), ids(repository.getAll()));
        assertEquals(Arrays.asList("b", "a"), ids(repository.getByCategoryId(personal.getId())));
        // Deletion flags the remote activity rather than removing its node.
        assertEquals(true, remote("v3/activities/c/deleted"));
    }

    @Test
    public void savingAnActivityStoresTheStoredCategory() {
        // Same id as the stored category but another name; the saved activity must come back with
        // the stored name, both locally and remotely.
        CategoryModel stale = new CategoryModel(personal.getId(), "Old name", 0, false, 9);
        new ActivitiesRepository().createOrUpdate(new ActivityModel("a", "A", 0, 5, stale, 0));

        assertEquals(personal.getName(), new ActivitiesRepository().getById("a").getCategory().getName());
        assertEquals(personal.getName(), remote("v3/activities/a/category/name"));
    }

    @Test
    public void syncingReplacesTheUsersRemoteActivities() {
        ActivitiesRepository repository = new ActivitiesRepository();
        repository.createOrUpdate(new ActivityModel("old", "Old", 0, 5, personal, 0));
        List<ActivityModel> kept = Arrays.asList(new ActivityModel("a", "A", 0, 5, personal, 0),
                new ActivityModel("b", "B", 0, 5, personal, 1));

        // "old" was saved before and is not in the list, so it must be absent from the remote
        // afterwards.
        repository.syncToRemote(kept);

        DataSnapshot remote = snapshot("v3/activities");
        assertEquals(2, remote.getChildrenCount());
        assertEquals("B", remote.child("b/name").getValue());
        assertFalse(remote.hasChild("old"));
    }

    private static List<String> ids(List<ActivityModel> activities) {
        List<String> ids = new ArrayList<>();
        for (ActivityModel activity : activities) ids.add(activity.getId());
        return ids;
    }
}
