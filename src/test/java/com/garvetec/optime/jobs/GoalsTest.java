/*
 * Walks the goals screens end to end. After two hours are tracked today and two hours two weeks
 * ago, a weekly goal is created and checked in the local repository and the remote store. It is
 * then shown in the WEEK tab with its progress, edited to a smaller target and deleted from the
 * row's popup menu. A second test shows that a weekly target above a week's hours brings up a
 * message and saves nothing. The helpers lay out recycler views by hand so their view holders
 * exist, find the WEEK page among nested fragments, and search the popup window for its list of
 * menu items.
 */
package com.garvetec.optime.jobs;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.GoalModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.goals.GoalTimeFrame;
import com.garvetec.optime.presentation.goals.create.CreateGoalActivity;
import com.garvetec.optime.presentation.goals.list.GoalsActivity;
import com.garvetec.optime.presentation.goals.list.pager.GoalsPagerFragment;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goals and limits are listed with their progress, created, edited and deleted. */
public class GoalsTest extends StatsHarness {

    @Test
    public void weeklyGoalCreatedEditedAndDeleted() {
        HistoryActivity home = newUserAtHome("goals@example.org");
        ActivityModel activity = new ActivitiesRepository().getAll().get(1);
        fixClockAtNoon();
        // Only today's two hours fall in the current week; the older track widens the span used
        // for the subtitle average.
        track(activity, noon.minusHours(3), noon.minusHours(1));
        track(activity, noon.minusWeeks(2), noon.minusWeeks(2).plusHours(2));
        click(home, R.id.action_goals);
        GoalsActivity goals = follow(home, GoalsActivity.class);

        CreateGoalActivity create = newGoal(goals, 1);
        // 4 hours over the 2 weeks since the first event
        assertTrue(text(create, R.id.subtitleView).contains(" 2 hours a week "));
        // The target is typed in hours and stored as 10 * HOUR milliseconds.
        type(create, R.id.targetValueWeekEditText, "10");
        click(create, R.id.nextButton);

        assertTrue(create.isFinishing());
        GoalModel goal = new GoalsRepository().getAll().get(0);
        assertEquals(activity.getId(), goal.getActivities().get(0).getId());
        assertEquals(10 * HOUR, goal.getTargetValue());
        assertEquals(GoalTimeFrame.WEEK.getValue(), goal.getTimeFrame());
        // remote reads the synced value by path; it is read as a Number and compared through
        // longValue so the boxed type does not matter.
        assertEquals(10 * HOUR, ((Number) remote("v3/goals/" + goal.getId() + "/targetValue")).longValue());
        // The list is checked after leaving the screen and coming back, so it is rebuilt with the
        // new goal.
        awayAndBack(goals);
        View row = weekRow(goals);
        assertEquals(goals.getString(R.string.minimum_spend_time_week_template, 10, activity.getName()), text(row, R.id.titleView));
        // The 10-hour target minus the 2 hours tracked this week leaves 8 hours, and the time text
        // starts with that.
        assertTrue(text(row, R.id.timeView).startsWith(Util.getTimeText(goals, 8 * HOUR)));

        // Edit: the target screen opens with the week's hours filled in.
        menu(row, R.id.action_edit);
        CreateGoalActivity edit = follow(goals, CreateGoalActivity.class);
        // Edit reopens CreateGoalActivity with the stored target converted back to whole hours.
        assertEquals("10", text(edit, R.id.targetValueWeekEditText));
        type(edit, R.id.targetValueWeekEditText, "5");
        click(edit, R.id.nextButton);
        assertEquals(5 * HOUR, new GoalsRepository().getAll().get(0).getTargetValue());

        awayAndBack(goals);
        menu(weekRow(goals), R.id.action_delete);
        // Confirming the delete dialog removes the goal locally and its remote path, both checked
        // next.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new GoalsRepository().getAll().isEmpty());
        assertEquals(null, remote("v3/goals/" + goal.getId()));
    }

    @Test
    public void weekTargetOverAWeekIsRefused() {
        HistoryActivity home = newUserAtHome("goals-cap@example.org");
        click(home, R.id.action_goals);
        GoalsActivity goals = follow(home, GoalsActivity.class);
        CreateGoalActivity create = newGoal(goals, 0);

        // 169 is one hour more than the 168 hours in a week, so it is the smallest value refused.
        type(create, R.id.targetValueWeekEditText, "169");
        click(create, R.id.nextButton);

        assertEquals(create.getString(R.string.week_max_hour_message), dialogMessage());
        assertTrue(new GoalsRepository().getAll().isEmpty());
    }

    /** From the goals list to the target screen of a new goal for the activity at a position. */
    private CreateGoalActivity newGoal(GoalsActivity goals, int activityPosition) {
        // Create, then the create-goal button, then the chosen activity row and Next: the same
        // CreateGoalActivity instance moves on to its target step and is returned.
        click(goals, R.id.createNewGoalButton);
        CreateGoalActivity create = follow(goals, CreateGoalActivity.class);
        click(create, R.id.createGoalButton);
        RecyclerView activities = create.findViewById(R.id.activitiesRecyclerView);
        // Measuring and laying out at 1080 by 5000 makes the rows bind, so the holder for
        // activityPosition exists; without it findViewHolderForAdapterPosition gives null.
        activities.measure(0, 0);
        activities.layout(0, 0, 1080, 5000);
        activities.findViewHolderForAdapterPosition(activityPosition).itemView.findViewById(R.id.radioButton).performClick();
        // settle runs the work posted by the radio click before Next is pressed.
        settle();
        click(create, R.id.nextButton);
        return create;
    }

    /** The first row of the WEEK tab. */
    private static View weekRow(GoalsActivity goals) {
        // Searches each top-level fragment's child fragments for the pager page whose
        // EXTRA_GOAL_TIME_FRAME argument equals WEEK.
        for (Fragment tabs : goals.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page instanceof GoalsPagerFragment && page.requireArguments().getInt("EXTRA_GOAL_TIME_FRAME") == GoalTimeFrame.WEEK.getValue()) {
                    RecyclerView list = page.requireView().findViewById(R.id.goalsRecyclerView);
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 5000);
                    return list.findViewHolderForAdapterPosition(0).itemView;
                }
            }
        }
        throw new AssertionError("no WEEK tab");
    }

    private static void menu(View row, int itemId) {
        row.findViewById(R.id.menuButtonView).performClick();
        settle();
        // The row's menu opens as a popup window, and its ListView is found by walking the popup's
        // content view.
        ListView items = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // The position is passed as both position and id, and settle lets the resulting
                // action run before returning.
                items.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView met, or null when none is in the
        // subtree.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
