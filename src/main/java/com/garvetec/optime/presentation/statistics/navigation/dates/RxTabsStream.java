/*
 * Turns tab and swipe changes of the statistics screen into event lists: the two BehaviorSubjects
 * are combined into StatisticsInputParams, each params object gets its professional flag and its
 * events from the database on the io scheduler, and the results reach the subscriber on the main
 * thread. createSwipeSubject and createTabSubject must both be called before subscribe, which
 * reads the two subjects. Subscriptions are kept in one CompositeDisposable that clearDisposable
 * empties.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.StatsAccessPolicy;

/**
 * Combines the streams of swipe and tab changes.
 * Transforms input into StatisticsInputParams instances.
 * After that fetch EventModels from database and deliver to subscribers
 */
public class RxTabsStream {
    public CompositeDisposable disposables = new CompositeDisposable();
    public BehaviorSubject<Integer> swipeSubject;
    public BehaviorSubject<TabLayout.Tab> tabSubject;
    public SwipePositionToDate swipePositionToDate;
    public Prefs prefs;


    @Inject
    public RxTabsStream(SwipePositionToDate swipePositionToDate, Prefs prefs) {
        this.swipePositionToDate = swipePositionToDate;
        this.prefs = prefs;
    }

    private StatisticsInputParams toStatisticsInputParams(TabLayout.Tab tab, Integer swipePosition) {
        // The swipe position is turned into a date range for the given tab and preferences, and
        // the position itself is kept alongside it.
        return new StatisticsInputParams(tab, swipePositionToDate.positionToDates(swipePosition, tab, prefs), swipePosition);
    }

    private void updateProfessionalStats(StatisticsInputParams params) {
        params.setProfessionalStatsEnabled(isProStatsAvailable(params));
    }

    public void clearDisposable() {
        // clear rather than dispose leaves the container usable, so subscribe can be called again
        // after this.
        disposables.clear();
    }

    public void createSwipeSubject(int firstLoadedPosition) {
        // createDefault makes the subject replay this position to new subscribers, so
        // combineLatest can emit as soon as a tab is present too.
        swipeSubject = BehaviorSubject.createDefault(firstLoadedPosition);
    }

    public void createTabSubject(TabLayout.Tab tab) {
        tabSubject = BehaviorSubject.createDefault(tab);
    }

    public final boolean isProStatsAvailable(StatisticsInputParams params) {
        // Access is granted when either the pro purchase or the free access policy for these
        // params allows it.
        boolean freePackHasStatsAccess = StatsAccessPolicy.hasFreeStatsAccess(params);
        boolean proPackAvailable = BaseApplication.getInstance().getInAppBillingManager().isPro();
        return proPackAvailable || freePackHasStatsAccess;
    }

    /**
     * Fetches EventModels from database and provides to subscriber
     * @param onNewEvents receives the events together with the params they were fetched for
     */
    public void subscribe(@NonNull Consumer<Pair<List<EventModel>, StatisticsInputParams>> onNewEvents) {
        // Because both subjects start with a value, subscribing emits one params object at once,
        // and each later tab or swipe change emits another built from the latest tab and position.
        // Every emission is a new params object, so setting its flag on the io thread leaves
        // earlier ones untouched.
        Disposable disposable = Observable.combineLatest(tabSubject, swipeSubject, (t, p) -> toStatisticsInputParams(t, p))
                .observeOn(Schedulers.io())
                .doOnNext(this::updateProfessionalStats)
                .map(RxTabsStream::fetchEventsForParams)
                .publish(eventsEmissions -> splitByProfessional(eventsEmissions))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(RxTabsStream::logStreamError)
                .subscribe(onNewEvents);
        disposables.add(disposable);
    }

    public static void logStreamError(Throwable t) {
        Logger.error("Rx stream error", t);
    }

    // Professional emissions are debounced, the others pass through directly
    public static ObservableSource<Pair<List<EventModel>, StatisticsInputParams>> splitByProfessional(Observable<Pair<List<EventModel>, StatisticsInputParams>> emissions) {
        return emissions
                .filter(RxTabsStream::isNotProfessional)
                .mergeWith(emissions
                                .filter(RxTabsStream::isProfessional)
                                .debounce(100, TimeUnit.MILLISECONDS)
                );
    }

    public static Pair<List<EventModel>, StatisticsInputParams> fetchEventsForParams(StatisticsInputParams params) {
        GetEventsByDatesHandler query = new GetEventsByDatesHandler();
        // The query result is returned directly, so the lookup runs on the io thread the stream
        // moved to.
        return new Pair<>(query.handle(params.getTimespan().getStartDate(), params.getTimespan().getEndDate()), params);
    }

    public static boolean isNotProfessional(Pair<List<EventModel>, StatisticsInputParams> eventsAndParams) {
        return !eventsAndParams.second.areProfessionalStatsEnabled();
    }

    public static boolean isProfessional(Pair<List<EventModel>, StatisticsInputParams> eventsAndParams) {
        return eventsAndParams.second.areProfessionalStatsEnabled();
    }
}
