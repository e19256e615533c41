/*
 * Builds one-hour goals for activities from StatisticsFixture's history. It checks the tracked
 * time GetGoalTrackedTimeHandler reports for today, this week, the previous day and the previous
 * week.
 */
package com.garvetec.optime.infrastructure.data.queries;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.statistics.StatisticsFixture;

import org.junit.Test;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;

/** A goal's progress is its activity's time tracked today or this week, clipped to that span. */
public class GetGoalTrackedTimeHandlerTest extends AppHarness {

    @Test
    public void progressOfTheGoalsActivityInItsTimeFrame() {
        StatisticsFixture history = new StatisticsFixture(app());
        // The handler reads events through GetEventsByDatesHandler and takes the fixture's prefs.
        GetGoalTrackedTimeHandler handler = new GetGoalTrackedTimeHandler(new GetEventsByDatesHandler(), history.prefs);

        assertEquals(3 * HOUR, handler.getGoalTrackedTime(goal(history.writing, GoalTimeFrame.DAY)));
        assertEquals(HOUR / 2, handler.getGoalTrackedTime(goal(history.meetings, GoalTimeFrame.DAY)));
        // The week total for meetings (4.5 h) exceeds its day total (0.5 h), so time from earlier
        // in the week counts only in the WEEK frame.
        assertEquals(4 * HOUR + HOUR / 2, handler.getGoalTrackedTime(goal(history.meetings, GoalTimeFrame.WEEK)));
        assertEquals(HOUR, handler.getLastDayGoalTrackedTime(goal(history.meetings, GoalTimeFrame.DAY)));
        assertEquals(0L, handler.getLastWeekGoalTrackedTime(goal(history.writing, GoalTimeFrame.WEEK)));
    }

    private static GoalModel goal(ActivityModel activity, GoalTimeFrame timeFrame) {
        // The goal's target is HOUR and its only activity is the given one; its id is "goal-"
        // followed by the activity id.
        return new GoalModel("goal-" + activity.getId(), HOUR, 0L, new RealmList<>(activity), 0, timeFrame.getValue());
    }
}
