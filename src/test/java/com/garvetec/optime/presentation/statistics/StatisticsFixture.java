/*
 * Builds one fixed statistics world for the statistics tests. The constructor pins the Joda clock
 * to NOW, saves a Monday week start, fills a TabLayout with the statistics tabs, then stores two
 * categories, three activities and seven events through the repositories. params turns a tab index
 * and a page position into StatisticsInputParams using the stored prefs, and events reads back the
 * events of that timespan, so the tests see what the screen would. Build the fixture before
 * calling params, because params reads the tabs and prefs set up here.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.view.ContextThemeWrapper;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.domain.model.v3.CategoryModel;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.CategoriesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.domain.model.v3.SettingsModel;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsTabs;
import com.garvetec.optime.presentation.statistics.navigation.dates.SwipePositionToDate;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeUtils;

import java.util.List;
import java.util.UUID;

/**
 * A tracked history around Wednesday 14 February 2024, noon (weeks start on Monday): Writing and
 * Meetings (category Work) and Games (category Leisure, hidden in statistics).
 */
public final class StatisticsFixture {

    /**
     * Uses the default time zone. The event times below are built from it, so day and hour
     * boundaries line up with the periods the app computes.
     */
    public static final DateTime NOW = new DateTime(2024, 2, 14, 12, 0);
    /**
     * The page position the tests treat as the period holding NOW, on every tab; earlier periods
     * are CURRENT - 1, CURRENT - 2 and so on.
     */
    public static final int CURRENT = 19999;

    public final Context context;
    public final Prefs prefs;
    public final TabLayout tabs;
    public final CategoryModel work = new CategoryModel("work", "Work", Color.BLUE, false, 0);
    public final CategoryModel leisure = new CategoryModel("leisure", "Leisure", Color.GREEN, false, 1);
    public final ActivityModel writing = new ActivityModel("writing", "Writing", Color.BLUE, 0, work, 0);
    public final ActivityModel meetings = new ActivityModel("meetings", "Meetings", Color.RED, 0, work, 1);
    public final ActivityModel games = new ActivityModel("games", "Games", Color.GREEN, 0, leisure, 2);

    public StatisticsFixture(Context context) {
        this.context = context;
        // Joda's DateTime.now() and new DateTime() return NOW from here on. Without this, the
        // periods behind CURRENT would move with the real date and the expected hours would
        // change.
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        // Read, change and write back: only the week start is changed, and the other settings keep
        // their stored values. With Monday as week start, the week of NOW runs from Monday 12 to
        // Sunday 18 February.
        prefs = Dependencies.getPrefs(context);
        SettingsModel settings = prefs.getSettings();
        settings.setStartDayOfWeek(DateTimeConstants.MONDAY);
        prefs.setSettings(settings);
        // TabLayout is a Material component and needs an AppCompat-based theme to inflate, hence
        // the themed wrapper rather than the bare context.
        tabs = new TabLayout(new ContextThemeWrapper(context, R.style.AppTheme));
        // params looks tabs up by index, so the indexes follow the order createTabs returns them
        // in.
        for (TabLayout.Tab tab : new StatisticsTabs().createTabs(tabs, context.getResources())) tabs.addTab(tab);

        // Set before the save on the next lines, so the stored Games activity already carries the
        // hidden flag.
        games.setHideInStats(true);
        new CategoriesRepository().createOrUpdate(work, true);
        new CategoriesRepository().createOrUpdate(leisure, true);
        for (ActivityModel activity : new ActivityModel[]{writing, meetings, games}) new ActivitiesRepository().createOrUpdate(activity, true);
        track(writing, NOW.withTime(9, 0, 0, 0), NOW);                                      // today 3 h
        track(meetings, NOW.minusDays(1).withTime(23, 0, 0, 0), NOW.withTime(0, 30, 0, 0)); // 1 h yesterday, 30 min today
        track(games, NOW.withTime(6, 0, 0, 0), NOW.withTime(8, 0, 0, 0));                   // today 2 h, hidden
        track(meetings, new DateTime(2024, 2, 12, 10, 0), new DateTime(2024, 2, 12, 13, 0)); // Monday 3 h
        track(writing, new DateTime(2024, 2, 1, 8, 0), new DateTime(2024, 2, 1, 12, 0));     // this month 4 h
        track(meetings, new DateTime(2024, 1, 10, 10, 0), new DateTime(2024, 1, 10, 15, 0)); // this year 5 h
        track(writing, new DateTime(2023, 12, 31, 22, 0), new DateTime(2024, 1, 1, 1, 0));   // 1 h of it this year
    }

    /**
     * A fresh random id per call, so each call stores a new event and never overwrites an earlier
     * one.
     */
    public static void track(ActivityModel activity, DateTime start, DateTime end) {
        new EventsRepository().createOrUpdate(new EventModel(UUID.randomUUID().toString(), activity, start.getMillis(), end.getMillis()), true);
    }

    /** What the statistics screen asks for: a tab, a page and the events overlapping its period. */
    public StatisticsInputParams params(int tab, int position) {
        TabLayout.Tab selected = tabs.getTabAt(tab);
        // The position is used twice: once to work out the period's dates and once kept in the
        // params themselves.
        return new StatisticsInputParams(selected, new SwipePositionToDate(context.getResources()).positionToDates(position, selected, prefs), position);
    }

    public static List<EventModel> events(StatisticsInputParams params) {
        // Uses the start and end of the computed timespan. Events that only partly overlap it,
        // such as the meeting across midnight, are returned too; the presenters then clip them to
        // the period.
        return new GetEventsByDatesHandler().handle(params.getTimespan().getStartDate(), params.getTimespan().getEndDate());
    }
}
