/*
 * Keeps the app's SettingsModel in local Prefs and mirrors it to a settings child under the
 * inherited versionNode of the Firebase reference. Every write goes to Prefs first. Unless the
 * caller passes stopUpdatingRemote, the same object is then pushed with setValue and the inherited
 * completeListener. Reads come only from Prefs. clearLocal uploads the current local settings
 * before wiping Prefs, so the remote keeps a copy.
 */
package com.garvetec.optime.infrastructure.data.repositories;

import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.google.firebase.database.DatabaseReference;

import io.realm.RealmObject;

import javax.inject.Inject;

public class SettingsRepository extends AbstractRepository {
    public Prefs prefs;

    @Inject
    public SettingsRepository(Prefs prefs,
                              DatabaseReference firebase) {
        super(null, firebase);
        this.prefs = prefs;
    }

    @Override
    public <T extends RealmObject> void uploadToFirebase(T resource, boolean overwriteRemoteRealm) {

    }

    public void clearLocal() {
        checkFirebase();
        if (firebase != null) {
            firebase.child(versionNode)
                    .child("settings")
                    .setValue(prefs.getSettings(), completeListener);
        }
        // Must come after the upload, because the value handed to setValue above is read from
        // Prefs.
        prefs.clearData();
    }

    public void createOrUpdate(SettingsModel settings) {
        createOrUpdate(settings, false);
    }

    public SettingsModel getSettings() {
        return prefs.getSettings();
    }

    public void syncToRemote(SettingsModel settingsModel) {
        checkFirebase();
        firebase
                .child(versionNode)
                .child("settings")
                .setValue(settingsModel, completeListener);
    }

    /**
     * Prefs is written whatever the flag says. Passing true skips the remote setValue, which the
     * one-argument overload never does because it always passes false.
     */
    public void createOrUpdate(SettingsModel settings, boolean stopUpdatingRemote) {
        prefs.setSettings(settings);

        if (!stopUpdatingRemote) {
            checkFirebase();
            firebase
                    .child(versionNode)
                    .child("settings")
                    .setValue(settings, completeListener);
        }
    }


}
