package com.garvetec.optime.presentation.lockscreen;

import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import kotlin.Pair;

import org.joda.time.DateTime;

/**
 * Links View with Presenter. LockScreenPresenter implements Presenter.
 */
public class LockScreenContract {

    public interface View extends MvpView {
        void finishWithResult(int resultCode);
        void showActivityTrackedMessage(long millis, String activityName);
    }

    public interface Presenter extends MvpPresenter<View> {
        List<ActivityModel> getActivities();

        /**
         * Each activity paired with its progress value for the tiles.
         */
        List<Pair<ActivityModel, Integer>> getActivitiesDataSet();

        /**
         * activity is the tile the user picked. millis is the duration to record.
         */
        void saveActivity(ActivityModel activity, long millis);

        long getMilisSinceLastEvent();

        DateTime getLastEventEndDate();

        void logTrackingInPast(long durationInMilis);

        void logAddActivityClicked();

        void logAddActivityPremiumPopup();

        void undoLastTracking(long milliseconds);

        void dismiss();
    }
}
