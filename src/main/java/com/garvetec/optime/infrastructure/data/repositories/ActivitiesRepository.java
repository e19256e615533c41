/*
 * Stores activities in Realm and mirrors each one to v3/activities/<id> in Firebase. Public
 * writers open a Realm transaction and hand its Realm to a private helper. The helper saves
 * locally and then, unless skipFirebaseUpdate is true, writes remotely. Deletion only sets the
 * deleted flag on both sides, and getAll and getByCategoryId leave flagged rows out. Every reader
 * returns detached copies rather than live Realm objects.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.google.firebase.database.DatabaseReference;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

public class ActivitiesRepository extends AbstractRepository {

    public ActivitiesRepository() {
    }

    @Inject
    public ActivitiesRepository(Realm realm, DatabaseReference firebase) {
        super(realm, firebase);
    }

    /**
     * Needs an open transaction; removes every stored activity, deleted or not, and leaves the
     * remote tree untouched.
     */
    public static void deleteAllActivities(Realm realm) {
        realm.delete(ActivityModel.class);
    }

    /**
     * Before the insert, the activity's category is replaced by a detached copy of the stored
     * category with the same id, so what is saved and uploaded carries the stored category fields;
     * an unknown category id keeps the one passed in.
     */
    private void saveActivity(ActivityModel activity, boolean skipFirebaseUpdate, Realm realm) {
        if (activity.getCategory() != null) {
            CategoryModel dbCategory = this.realm.where(CategoryModel.class).equalTo("id", activity.getCategory().getId()).findFirst();
            if (dbCategory != null) {
                activity.setCategory(realm.copyFromRealm(dbCategory));
            }
        }
        realm.insertOrUpdate(activity);

        if (!skipFirebaseUpdate) {
            checkFirebase();
            firebase.child(versionNode).child("activities").child(activity.getId()).setValue(activity, completeListener);
        }
    }

    /**
     * Same category swap per element, then one insertOrUpdate for the list and a batched upload
     * that sleeps 1.5 seconds per 1000 activities while the transaction is still open.
     */
    private void saveActivities(List<ActivityModel> activities, boolean skipFirebaseUpdate, Realm realm) {
        for (ActivityModel activity : activities) {
            if (activity.getCategory() != null) {
                CategoryModel dbCategory = this.realm.where(CategoryModel.class).equalTo("id", activity.getCategory().getId()).findFirst();
                if (dbCategory != null) {
                    activity.setCategory(realm.copyFromRealm(dbCategory));
                }
            }
        }
        realm.insertOrUpdate(activities);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            uploadToFirebase(activities, false);
        }
    }

    /**
     * Soft delete: both the stored row and the caller's object get the flag, and the caller's
     * object is written remotely, so the remote record stays with deleted set. An id that is not
     * stored changes nothing on either side.
     */
    private void markActivityDeleted(ActivityModel activity, Realm realm) {
        String id = activity.getId();
        ActivityModel activityToDelete = realm.where(ActivityModel.class).equalTo("id", id).findFirst();
        if (activityToDelete == null) {
            return;
        }
        activityToDelete.setDeleted(true);
        activity.setDeleted(true);
        checkFirebase();
        firebase.child(versionNode).child("activities").child(activity.getId()).setValue(activity, completeListener);
    }

    public void createOrUpdate(final ActivityModel activity) {
        createOrUpdate(activity, false);
    }

    public void createOrUpdate(final ActivityModel activity, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveActivity(activity, skipFirebaseUpdate, r));
    }

    public void createOrUpdate(final List<ActivityModel> activities, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveActivities(activities, skipFirebaseUpdate, r));
    }

    public void clearLocal() {
        realm.executeTransaction(ActivitiesRepository::deleteAllActivities);
    }

    public List<ActivityModel> getAll() {
        RealmResults<ActivityModel> activities = realm.where(ActivityModel.class).equalTo("isDeleted", false).findAllSorted("position");
        return realm.copyFromRealm(activities);
    }

    /**
     * Ignores the deleted flag; returns null when no row has the id.
     */
    public ActivityModel getById(final String id) {
        ActivityModel activity = realm.where(ActivityModel.class).equalTo("id", id).findFirst();
        if (activity == null) {
            return null;
        }
        return realm.copyFromRealm(activity);
    }

    /**
     * Matches any listed id, deleted activities included, with no sort applied.
     */
    public List<ActivityModel> getByIds(final List<String> id) {
        RealmResults<ActivityModel> activities = realm.where(ActivityModel.class).in("id", id.toArray(new String[0])).findAll();
        return realm.copyFromRealm(activities);
    }

    public List<ActivityModel> getByCategoryId(final String categoryId) {
        RealmResults<ActivityModel> activities = realm.where(ActivityModel.class).equalTo("category.id", categoryId).equalTo("isDeleted", false).findAllSorted("position");
        return realm.copyFromRealm(activities);
    }

    public void delete(final ActivityModel activity) {
        realm.executeTransaction(r -> markActivityDeleted(activity, r));
    }

    /**
     * Clears the whole remote activities node, then uploads the given list in timed batches, so
     * activities missing from the list are not written back.
     */
    public void syncToRemote(List<ActivityModel> activities) {
        firebase.child(versionNode).child("activities").removeValue(completeListener);
        uploadToFirebase(activities, false);
    }

    /**
     * Uploads every stored activity, deleted ones included, without clearing the remote node;
     * uploadFromRealm is true because these are live objects that the override copies out first.
     */
    public void syncToRemote() {
        RealmResults<ActivityModel> activities = realm.where(ActivityModel.class).findAllSorted("position");
        uploadToFirebase(activities, true);
    }

    @Override
    public <T extends RealmObject> void uploadToFirebase(T object, boolean uploadFromRealm) {
        ActivityModel activity = uploadFromRealm ? realm.copyFromRealm((ActivityModel) object) : (ActivityModel) object;
        firebase.child(versionNode).child("activities").child(activity.getId()).setValue(activity, completeListener);
    }
}
