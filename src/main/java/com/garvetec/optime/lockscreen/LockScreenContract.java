package com.garvetec.optime.lockscreen;

import com.garvetec.optime.model.v3.ActivityModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * Links View2 with Presenter. LockScreenPresenter implements Presenter.
 */
public class LockScreenContract {

    interface View2 extends MvpView {
        void finishWithResult(int resultCode);
        void showActivityTrackedMessage(long millis, String activityName);
    }

    interface Presenter extends MvpPresenter<View2> {
        List<ActivityModel> getActivities();

        /**
         * position indexes the list from getActivities. millis is the duration to record.
         */
        void saveActivity(int position, long millis);

        long getMilisSinceLastEvent();

        void logTrackingInPast(long durationInMilis);

        void dismiss();
    }
}
