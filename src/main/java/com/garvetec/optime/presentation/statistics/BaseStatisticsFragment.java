/*
 * Abstract Mosby MVP fragment base for statistics pages, requiring each page to render from a list
 * of events and the date-navigation input parameters passed with it.
 */
package com.garvetec.optime.presentation.statistics;

import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsInputParams;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public abstract class BaseStatisticsFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpFragment<V, P>
{
    public abstract void initStatisticsView(List<EventModel> insideAnotherEventList, StatisticsInputParams inputParams);
}
