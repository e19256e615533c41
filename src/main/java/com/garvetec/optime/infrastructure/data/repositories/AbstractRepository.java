/*
 * Keeps model objects in a local Realm and mirrors them to a Firebase Realtime Database tree under
 * a version node. Each repository holds one Realm and one DatabaseReference. It either fetches
 * them itself or receives them through the injecting constructor, and subclasses write through
 * both inside Realm transactions. All remote writes share one completion listener that only logs
 * errors. uploadToFirebase(List, boolean) splits lists into timed batches and passes each object
 * to the subclass's single-object override.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class AbstractRepository {

    /**
     * Batch size for list uploads: 2500 objects go out as batches of 1000, 1000 and 500.
     */
    public static final int UPLOAD_LIMIT = 1000;
    /**
     * Milliseconds slept before every batch, the first included, so those three batches block the
     * calling thread for 4.5 seconds in all.
     */
    public static final int UPLOAD_DELAY = 1500;

    public Realm realm;
    /**
     * Both setup paths set this to "v3", so remote paths look like v3/activities/<id>.
     */
    public String versionNode;

    public DatabaseReference firebase;

    public AbstractRepository() {
        this.initRealm();
        this.initFirebase();
    }

    public AbstractRepository(final Realm realm, final DatabaseReference firebase) {
        this.realm = realm;
        this.firebase = firebase;
        versionNode = "v" + String.valueOf(3);
        if (realm != null) {
            realm.refresh();
        }
    }

    public final void initFirebase() {
        firebase = Dependencies.getDatabaseReference();
        versionNode = "v" + String.valueOf(3);
    }
    public final void initRealm() {
        realm = Realm.getDefaultInstance();
        if (realm != null) {
            realm.refresh();
        }
    }

    /**
     * Re-fetches the reference from Dependencies when it is null and reports whether one is
     * available now; the subclasses call it before writing but ignore the result.
     */
    public boolean checkFirebase() {
        if (firebase == null) {
            Logger.error(new RuntimeException("DatabaseReference is null. Reinitializing Firebase."));
            initFirebase();
        }
        return firebase != null;
    }

    public void close() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    public <T extends RealmObject> long getCount(Class<T> clazz) {
        return realm.where(clazz).count();
    }

    /**
     * Shared by every remote write in the subclasses; a failure is only logged and is never
     * retried.
     */
    public DatabaseReference.CompletionListener completeListener = (error, reference) -> {
        logError(error, reference);
    };

    public static void logError(DatabaseError error, DatabaseReference reference) {
        if (error != null) {
            Logger.error("Error while executing Firebase DB request: " + error.getMessage(), error.toException());
        }
    }

    public void pushFirebaseWrites(DatabaseReference.CompletionListener completeListener) {
        if (firebase == null) {
            return;
        }
        // Written at config/syncTimestamp, outside the version node, as the current time in
        // milliseconds.
        firebase.child("config").child("syncTimestamp").setValue(DateTime.now().getMillis(), completeListener);
    }

    public <T extends RealmObject> void uploadToFirebase(final List<T> objectsToUpload, boolean uploadFromRealm) {
        // Copying first turns a live RealmResults into a plain list before the batching; subList
        // bounds stop at the list size, so the last batch may be short.
        List<T> allObjects = new ArrayList<>(objectsToUpload);
        for (int i = 0; i < allObjects.size(); i = i + UPLOAD_LIMIT) {
            List<T> list;
            int nextLimit = i + UPLOAD_LIMIT;
            if (nextLimit < objectsToUpload.size()) {
                list = allObjects.subList(i, nextLimit);
            } else {
                list = allObjects.subList(i, objectsToUpload.size());
            }
            try {
                Thread.sleep(UPLOAD_DELAY);
                for (T object : list) {
                    uploadToFirebase(object, uploadFromRealm);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract <T extends RealmObject> void uploadToFirebase(T object, boolean uploadFromRealm);

}
