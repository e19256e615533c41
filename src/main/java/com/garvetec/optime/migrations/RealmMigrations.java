/*
 * Realm schema migration that brings stored EventModel data up to CURRENT_SCHEMA_VERSION 4, one
 * step at a time. Each step raises oldVersion so that the next check runs in the same call.
 */
package com.garvetec.optime.migrations;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {

    public static int CURRENT_SCHEMA_VERSION = 4;

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        // Versions 2 and below gain a nullable Long calendarId, and oldVersion becomes 3 so the
        // trackCount step below also runs. A store already at version 4 skips both steps.
        if (oldVersion <= 2) {
            schema
                    .get("EventModel")
                    .addField("calendarId", Long.class);
            oldVersion = 3;
        }

        if (oldVersion == 3) {
            // existing events count as tracked once
            schema.get("EventModel")
                    .addField("trackCount", Integer.TYPE)
                    .transform(RealmMigrations::setTrackCountToOne);
            oldVersion++;
        }
    }

    private static void setTrackCountToOne(DynamicRealmObject obj) {
        obj.setInt("trackCount", 1);
    }

}
