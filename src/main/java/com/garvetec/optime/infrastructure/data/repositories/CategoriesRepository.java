/*
 * Stores categories in Realm and mirrors each one to v3/categories/<id> in Firebase. Public
 * writers run a Realm transaction and pass its Realm to a private helper. The helper saves locally
 * and, unless skipFirebaseUpdate is true, remotely. Deletion only sets the deleted flag on both
 * sides. Readers hand back detached copies, and getFirst creates a default category when no
 * non-deleted one remains.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.google.firebase.database.DatabaseReference;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CategoriesRepository extends AbstractRepository {

    public CategoriesRepository() {
    }

    @Inject
    public CategoriesRepository(Realm realm, DatabaseReference firebase) {
        super(realm, firebase);
    }

    /**
     * Needs an open transaction; clears all stored categories locally only.
     */
    public static void deleteAllCategories(Realm realm) {
        realm.delete(CategoryModel.class);
    }
    private void saveCategory(CategoryModel category, boolean skipFirebaseUpdate, Realm realm) {
        realm.insertOrUpdate(category);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            firebase.child(versionNode).child("categories").child(category.getId()).setValue(category, completeListener);
        }
    }

    /**
     * One insertOrUpdate for the whole list, then a batched upload that sleeps 1.5 seconds per
     * 1000 categories inside the open transaction.
     */
    private void saveCategories(List<CategoryModel> categories, boolean skipFirebaseUpdate, Realm realm) {
        realm.insertOrUpdate(categories);
        if (!skipFirebaseUpdate) {
            checkFirebase();
            uploadToFirebase(categories, false);
        }
    }

    /**
     * Soft delete: the flag is set on the stored row and on the caller's object, and the caller's
     * object is then written remotely; an unknown id changes nothing.
     */
    private void markCategoryDeleted(CategoryModel category, Realm realm) {
        String id = category.getId();
        CategoryModel categoryToDelete = realm.where(CategoryModel.class).equalTo("id", id).findFirst();
        if (categoryToDelete == null) {
            return;
        }
        categoryToDelete.setDeleted(true);
        category.setDeleted(true);
        checkFirebase();
        firebase.child(versionNode).child("categories").child(category.getId()).setValue(category, completeListener);
    }

    public void createOrUpdate(final CategoryModel category) {
        createOrUpdate(category, false);
    }

    public void createOrUpdate(final CategoryModel category, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveCategory(category, skipFirebaseUpdate, r));
    }

    public void createOrUpdate(final List<CategoryModel> categories, boolean skipFirebaseUpdate) {
        realm.executeTransaction(r -> saveCategories(categories, skipFirebaseUpdate, r));
    }

    public void clearLocal() {
        realm.executeTransaction(CategoriesRepository::deleteAllCategories);
    }

    public List<CategoryModel> getAll() {
        RealmResults<CategoryModel> categories = realm.where(CategoryModel.class).equalTo("isDeleted", false).findAllSorted("position");
        return realm.copyFromRealm(categories);
    }

    /**
     * Collects the categories in use from non-deleted activities, keyed by category id, so the
     * first activity seen decides which copy is kept. A category's own deleted flag is not
     * checked. Categories with no live activity are left out, and the HashMap gives the result no
     * defined order.
     */
    public List<CategoryModel> getActive() {
        Map<String, CategoryModel> distinctCategories = new HashMap<>();
        Realm realm = this.realm;

        List<ActivityModel> allAchieves = realm.copyFromRealm(realm.where(ActivityModel.class).equalTo("isDeleted", false).findAll());

        for (ActivityModel achieve : allAchieves) {
            if (!distinctCategories.containsKey(achieve.getCategory().getId())) {
                distinctCategories.put(achieve.getCategory().getId(), achieve.getCategory());
            }
        }

        return new ArrayList<>(distinctCategories.values());
    }


    /**
     * Returns the lowest-position non-deleted category. When none is left, it saves and uploads
     * the category from CategoryModel.getOtherCategory() in its own transaction and returns that
     * object.
     */
    public CategoryModel getFirst() {

        RealmResults<CategoryModel> categories = realm.where(CategoryModel.class).equalTo("isDeleted", false).findAllSorted("position");
        if (categories.size() == 0) {
            CategoryModel category = CategoryModel.getOtherCategory();
            createOrUpdate(category);
            return category;
        }

        return realm.copyFromRealm(categories.first());
    }

    /**
     * Finds by id whatever the deleted flag; null when absent.
     */
    public CategoryModel getById(final String id) {
        CategoryModel category = realm.where(CategoryModel.class).equalTo("id", id).findFirst();
        if (category == null) {
            return null;
        }
        return realm.copyFromRealm(category);
    }

    public void delete(final CategoryModel category) {
        realm.executeTransaction(r -> markCategoryDeleted(category, r));
    }

    /**
     * Clears the remote categories node, then uploads only the given list in timed batches.
     */
    public void syncToRemote(List<CategoryModel> categories) {
        firebase.child(versionNode).child("categories").removeValue(completeListener);
        uploadToFirebase(categories, false);
    }

    /**
     * Uploads all stored categories, deleted ones included, copying each out of Realm in the
     * override; the remote node is not cleared first.
     */
    public void syncToRemote() {
        RealmResults<CategoryModel> categories = realm.where(CategoryModel.class).findAllSorted("position");
        uploadToFirebase(categories, true);
    }

    @Override
    public <T extends RealmObject> void uploadToFirebase(T object, boolean uploadFromRealm) {
        CategoryModel category = uploadFromRealm ? realm.copyFromRealm((CategoryModel) object) : (CategoryModel) object;
        firebase.child(versionNode).child("categories").child(category.getId()).setValue(category, completeListener);
    }
}
