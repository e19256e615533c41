/*
 * Receives the end of the data migration flow; migrationExecuted tells whether a migration
 * actually ran.
 */
package com.garvetec.optime.infrastructure.data.migrations;

public interface DataMigrationCallback {

	void onDataMigrationFinished(boolean migrationExecuted);

}
