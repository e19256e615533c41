package com.garvetec.optime.infrastructure.data.queries;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.GoalType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.junit.Test;

import java.util.Arrays;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;

public class GetGoalTrackedTimeHandlerTest extends AppHarness {

    private static final long MINUTE = 60000L;

    @Test
    public void countsTheGoalActivityWithinTodayAndThisWeek() {
        Prefs prefs = Dependencies.getPrefs(app());
        SettingsModel settings = prefs.getSettings();
        settings.setStartDayOfWeek(DateTimeConstants.SUNDAY);
        prefs.setSettings(settings);
        ActivityModel reading = new ActivityModel("r", "Reading", 0, 5, CategoryModel.getPersonalCategory(), 0);
        ActivityModel work = new ActivityModel("w", "Work", 0, 2, CategoryModel.getProfessionalCategory(), 1);
        new ActivitiesRepository().createOrUpdate(Arrays.asList(reading, work), true);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        DateTime weekStart = today.minusDays(today.getDayOfWeek() % 7);
        DateTime weekEnd = weekStart.plusWeeks(1);
        new EventsRepository().createOrUpdate(Arrays.asList(
                event("r1", reading, today.minusHours(1), today.plusHours(1)),
                event("r2", reading, today.plusHours(10), today.plusMinutes(630)),
                event("w1", work, today.plusHours(12), today.plusHours(13)),
                event("w2", work, weekStart.minusHours(1), weekStart.plusHours(1)),
                event("w3", work, weekEnd.minusMinutes(30), weekEnd.plusHours(1))), true);

        GetGoalTrackedTimeHandler handler = new GetGoalTrackedTimeHandler(new GetEventsByDatesHandler(), prefs);
        assertEquals(90 * MINUTE, handler.getGoalTrackedTime(goal(reading, GoalTimeFrame.DAY)));
        assertEquals(150 * MINUTE, handler.getGoalTrackedTime(goal(work, GoalTimeFrame.WEEK)));
    }

    private static EventModel event(String id, ActivityModel activity, DateTime start, DateTime end) {
        return new EventModel(id, activity, start.getMillis(), end.getMillis());
    }

    private static GoalModel goal(ActivityModel activity, GoalTimeFrame timeFrame) {
        return new GoalModel(activity.getId() + "-goal", 60 * MINUTE, 0L, new RealmList<>(activity),
                GoalType.GOAL.getValue(), timeFrame.getValue());
    }
}
