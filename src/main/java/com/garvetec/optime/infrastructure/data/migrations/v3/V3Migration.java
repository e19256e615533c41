/*
 * Moves app data into the version 3 model on a background AsyncTask. Unlock options from Prefs
 * become activities, and the stored history becomes event models linked to those activities. Three
 * default categories are saved, and the data model version is set to 3 both locally and in the
 * remote database. When Prefs hold nothing to convert, data already in the repositories is saved
 * or uploaded again instead. The shared activityModelsById map lets history reuse the activities
 * made from options, so migrateUnlockOptions must run before migrateHistory.
 */
package com.garvetec.optime.infrastructure.data.migrations.v3;

import android.os.AsyncTask;

import com.garvetec.optime.domain.model.prefs.Event;
import com.garvetec.optime.domain.model.prefs.History;
import com.garvetec.optime.domain.model.prefs.UnlockOption;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.migrations.DataMigrationCallback;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V3Migration {
	public DatabaseReference databaseReference;
	public Prefs prefs;
	public EventsRepository eventsRepository;
	public CategoriesRepository categoriesRepository;
	public ActivitiesRepository activitiesRepository;
	public AsyncTask<Void, Void, Void> migrationTask;
	public FirebaseEvents firebaseEvents;
	/**
	 * Keyed by UnlockOption id and filled during doInBackground, so each option maps to one
	 * activity across both migration steps.
	 */
	public Map<Integer, ActivityModel> activityModelsById;

	public V3Migration(DatabaseReference databaseReference, Prefs prefs, FirebaseEvents firebaseEvents) {

		this.databaseReference = databaseReference;
		this.prefs = prefs;
		this.firebaseEvents = firebaseEvents;
	}

	public void migrate(DataMigrationCallback callback, PromptCallback promptCallback) {

		// The work runs off the main thread, and the callback comes from onPostExecute, which
		// AsyncTask runs on the main thread.
		migrationTask = new AsyncTask<Void, Void, Void>() {
			@Override
			public Void doInBackground(Void... voids) {

				// Repositories are opened inside doInBackground, on the worker thread that uses
				// them, and closed there at the end.
				activitiesRepository = new ActivitiesRepository();
				categoriesRepository = new CategoriesRepository();
				eventsRepository = new EventsRepository();

				activityModelsById = new HashMap<>();

				migrateUnlockOptions();

				migrateHistory();

				createDefaultCategories();

				// The version is written only after the data steps, so it stays below 3 unless
				// every step finished.
				updateDataModelVersion();

				activitiesRepository.close();
				categoriesRepository.close();
				eventsRepository.close();

				return null;
			}

			@Override
			public void onPostExecute(Void aVoid) {
				firebaseEvents.logEvent("migration_finished");

				callback.onDataMigrationFinished(true);
			}
		};
		migrationTask.execute();
	}

	public final void migrateUnlockOptions() {

		List<UnlockOption> options = prefs.getOptions();

		// Options in Prefs take precedence. Only when there are none are existing activities saved
		// again, and activityModelsById then stays empty for migrateHistory.
		if (options != null && options.size() > 0) {
			createActivitiesFromOptions(options);
		} else {
			List<ActivityModel> activities = activitiesRepository.getAll();

			if (activities != null && activities.size() > 0) {
				saveActivities(activities);
			}
		}
	}

	public final void createActivitiesFromOptions(List<UnlockOption> options) {
		for (int i = 0; i < options.size(); i++) {
			UnlockOption unlockOption = options.get(i);

			// The list index becomes the activity's position, and these activities are not hidden.
			getOrCreateActivity(unlockOption, i, false);
		}
	}

	public final void saveActivities(List<ActivityModel> activities) {
		for (ActivityModel activity : activities) {
			activitiesRepository.createOrUpdate(activity);
		}
	}

	/**
	 * Returns the cached activity for an option id already seen, so position and hidden apply only
	 * on first creation. For example, an option in both lists keeps its options index and stays
	 * visible.
	 */
	public final ActivityModel getOrCreateActivity(UnlockOption option, int position, boolean hidden) {

		if (activityModelsById.containsKey(option.getId())) {
			return activityModelsById.get(option.getId());
		}

		ActivityModel activity = new ActivityModel(option, position, hidden);
		activityModelsById.put(option.getId(), activity);

		activitiesRepository.createOrUpdate(activity);

		return activity;
	}

	public final void migrateHistory() {

		History history = prefs.getHistory();

		if (history != null && history.getEvents() != null && history.getEvents().size() > 0) {
			migrateEvents(history.getEvents());
		} else {
			List<EventModel> events = eventsRepository.getAll();

			if (events != null && events.size() > 0) {
				saveEvents(events);
			}
		}
	}

	/**
	 * Each event model gets the previous event's timestamp, and the first event gets its own. For
	 * events at 100, 200 and 300, the second arguments are 100, 100 and 200.
	 */
	public final void migrateEvents(List<Event> events) {
		Event previousEvent = null;

		for (Event event : events) {

			EventModel eventModel;

			if (previousEvent != null) {
				eventModel = new EventModel(event, previousEvent.getDateInMillis());
			} else {
				eventModel = new EventModel(event, event.getDateInMillis());
			}
			previousEvent = event;

			if (event.getOption() != null) {
				// Options found only in history become hidden activities at position 0.
				eventModel.setActivity(getOrCreateActivity(event.getOption(), 0, true));
			}

			eventsRepository.createOrUpdate(eventModel);
		}
	}

	public final void saveEvents(List<EventModel> events) {
		// These events are stored already, so createOrUpdate would drop each as its own duplicate;
		// they are only uploaded.
		eventsRepository.uploadEvents(events);
	}

	public final void createDefaultCategories() {

		CategoryModel personalCategory = CategoryModel.getPersonalCategory();
		categoriesRepository.createOrUpdate(personalCategory, true);

		CategoryModel professionalCategory = CategoryModel.getProfessionalCategory();
		categoriesRepository.createOrUpdate(professionalCategory, true);

		CategoryModel otherCategory = CategoryModel.getOtherCategory();
		categoriesRepository.createOrUpdate(otherCategory, true);
	}

	/**
	 * Saved in Prefs, which handleMigrations reads, and under config/dataModelVersion in the
	 * remote database.
	 */
	public final void updateDataModelVersion() {
		prefs.setDataModelVersion(3);

		databaseReference.child("config").child("dataModelVersion").setValue(3);
	}
}
