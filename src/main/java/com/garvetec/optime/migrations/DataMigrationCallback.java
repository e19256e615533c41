/*
 * Receives the end of data migration, with whether a migration actually ran.
 */
package com.garvetec.optime.migrations;

public interface DataMigrationCallback {
    void onDataMigrationFinished(boolean wasMigrated);
}
