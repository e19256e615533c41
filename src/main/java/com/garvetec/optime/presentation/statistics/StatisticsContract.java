/*
 * Declares the empty MVP view and presenter interfaces that the statistics screen is built on.
 */
package com.garvetec.optime.presentation.statistics;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public class StatisticsContract {

    interface StatisticsView extends MvpView {


    }

    interface StatisticsPresenter extends MvpPresenter<StatisticsView> {

    }

}
