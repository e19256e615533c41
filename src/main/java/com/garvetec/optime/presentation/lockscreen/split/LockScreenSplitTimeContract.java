/*
 * Declares the presenter contract for the lock screen split-time screen: look up activities by id,
 * read the end date of the last event, and submit the split items together with the total time.
 */
package com.garvetec.optime.presentation.lockscreen.split;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.presentation.tracking.SplitTimeItem;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import org.joda.time.DateTime;

public class LockScreenSplitTimeContract extends MvpBasePresenter<MvpView> {

    public interface SplitTimePresenterContract extends MvpPresenter<MvpView> {
        List<ActivityModel> getActivitiesByIds(List<String> ids);

        DateTime getLastEventEndDate();

        void submit(List<SplitTimeItem> items, long wholeTimeMilis);
    }
}
