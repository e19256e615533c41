/*
 * Upgrades the local Realm schema one step at a time, from any older schema version to the current
 * one. Each step adds fields, or the GoalModel class, and fills the new fields on existing rows.
 */
package com.garvetec.optime.infrastructure.data.migrations;

import com.garvetec.optime.presentation.goals.GoalTimeFrame;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {

	/**
	 * The last step below upgrades from version 7, so 8 is the version these steps produce.
	 */
	public static int CURRENT_SCHEMA_VERSION = 8;

	@Override
	public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

		RealmSchema schema = realm.getSchema();

		// Each block raises oldVersion and the following blocks still run, so a database at
		// version 2 passes through every step in order up to the latest.
		if (oldVersion <= 2) {
			oldVersion = 3;

			schema.get("EventModel")
					.addField("calendarId", Long.class);
		}

		if (oldVersion <= 3) {
			oldVersion = 4;

			schema.get("EventModel")
					.addField("trackCount", int.class)
					.transform(realmObject -> setDefaultTrackCount(realmObject));
		}

		if (oldVersion <= 4) {
			oldVersion = 5;

			schema.get("CategoryModel")
					.addField("position", int.class);

			schema.get("CategoryModel")
					.addField("hexColor", String.class)
					.transform(realmObject -> transformColorToHex(realmObject));
		}

		if (oldVersion <= 5) {
			oldVersion = 6;

			schema.get("CategoryModel")
					.addField("isDeleted", boolean.class);
		}

		if (oldVersion <= 6) {
			oldVersion = 7;

			RealmObjectSchema goalSchema = schema.create("GoalModel")
					.addField("id", String.class, FieldAttribute.PRIMARY_KEY);

			goalSchema
					.addField("targetValue", long.class)
					.addField("startDate", long.class)
					.addRealmListField("activities", schema.get("ActivityModel"))
					.addField("type", int.class);
		}

		// Being the last step, it leaves oldVersion as is, since no later block reads it.
		if (oldVersion <= 7) {
			schema.get("GoalModel")
					.addField("timeFrame", int.class);

			schema.get("GoalModel")
					.transform(realmObject -> setDefaultTimeFrame(realmObject));
		}
	}

	/**
	 * Existing goals get the weekly time frame once timeFrame is added.
	 */
	public static void setDefaultTimeFrame(DynamicRealmObject realmObject) {
		realmObject.setInt("timeFrame", GoalTimeFrame.WEEK.getValue());
	}

	public static void transformColorToHex(DynamicRealmObject realmObject) {
		int color = realmObject.getInt("color");

		// Keeps only the low three bytes so the string has six digits. For example, 0xFF3366CC
		// becomes 0x3366CC and then "#3366CC".
		color = color & 0xFFFFFF;

		String hexString = String.format("#%06X", color);

		realmObject.setString("hexColor", hexString);
	}

	/**
	 * Existing events count as tracked once when trackCount is added.
	 */
	public static void setDefaultTrackCount(DynamicRealmObject realmObject) {
		realmObject.setInt("trackCount", 1);
	}
}
