/*
 * Sets a two-hour daily goal and a one-hour weekly limit on two of the new user's activities, with
 * the clock fixed at noon. It then tracks three hours yesterday and two hours a week ago. The
 * repeating alarms scheduled at start are checked: the daily one fires at 9 with a one-day
 * interval, and the weekly one repeats every seven days. Sending each alarm's pending intent runs
 * its receiver. The text of the notification it posts is compared with the expected resource
 * string, and awaitNotification polls because the receivers post from a background thread.
 */
package com.garvetec.optime.jobs;

import android.app.AlarmManager;
import android.app.Notification;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.GoalType;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryDailyReceiver;
import com.garvetec.optime.presentation.goals.notification.GoalSummaryWeeklyReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import io.realm.RealmList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily and weekly alarms set at start post a summary of each goal's last period. */
public class GoalSummaryTest extends StatsHarness {

    @Test
    public void dailyGoalReachedAndWeeklyLimitSurpassed() throws Exception {
        newUserAtHome("summary@example.org");
        List<ActivityModel> activities = new ActivitiesRepository().getAll();
        ActivityModel reading = activities.get(1), games = activities.get(2);
        fixClockAtNoon();
        // Targets are in milliseconds through HOUR: two hours per day on one activity, one hour
        // per week on the other.
        new GoalsRepository().createOrUpdate(goal(reading, GoalType.GOAL, GoalTimeFrame.DAY, 2 * HOUR));
        new GoalsRepository().createOrUpdate(goal(games, GoalType.LIMIT, GoalTimeFrame.WEEK, HOUR));
        // Yesterday's three hours pass the two-hour goal, so the daily text reports the goal
        // reached with the target time.
        track(reading, noon.minusDays(1).minusHours(3), noon.minusDays(1));
        // Two hours starting exactly one week before noon exceed the one-hour weekly limit, giving
        // the surpassed text.
        track(games, noon.minusWeeks(1), noon.minusWeeks(1).plusHours(2));

        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(GoalSummaryDailyReceiver.class);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(daily.getTriggerAtMs());
        // Hour of day is read in the default time zone from the alarm's trigger time.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarmFor(GoalSummaryWeeklyReceiver.class).getIntervalMs());

        daily.operation.send();
        // Whitespace runs in the resource string are collapsed to single spaces before it is
        // compared with the posted text.
        assertEquals(app().getString(R.string.day_goal_reached_notification_text, Util.getTimeText(app(), 2 * HOUR), reading.getName()).replaceAll("\\s+", " "),
                awaitNotification().extras.getString(Notification.EXTRA_TEXT));
        alarmFor(GoalSummaryWeeklyReceiver.class).operation.send();
        assertEquals(app().getString(R.string.week_limit_surpassed_notification_text, Util.getTimeText(app(), HOUR), games.getName()).replaceAll("\\s+", " "),
                awaitNotification().extras.getString(Notification.EXTRA_TEXT));
    }

    private static GoalModel goal(ActivityModel activity, GoalType type, GoalTimeFrame timeFrame, long target) {
        // Each call gets a fresh random id, 0L for the second long argument, the one activity as
        // the only member, and the enum values as ints.
        return new GoalModel(UUID.randomUUID().toString(), target, 0L, new RealmList<>(activity), type.getValue(), timeFrame.getValue());
    }

    /** Waits for the receiver's background thread to post, then takes the notification. */
    private static Notification awaitNotification() throws InterruptedException {
        // Up to 100 rounds with 50 ms sleeps, about five seconds, before the test fails.
        for (int i = 0; i < 100; i++) {
            settle();
            List<Notification> posted = shadowOf(notifications()).getAllNotifications();
            for (Notification notification : posted) {
                // Only a notification on this channel counts as a summary; any others are skipped.
                if ("1006".equals(notification.getChannelId())) {
                    // Cancelling all notifications keeps the next call from returning this same
                    // summary again.
                    notifications().cancelAll();
                    return notification;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no goal summary posted");
    }
}
