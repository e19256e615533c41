/*
 * Minimal MVP contract for the goals list: the view declares no methods and the presenter only
 * logs analytics events by id.
 */
package com.garvetec.optime.presentation.goals.list;

import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import org.jetbrains.annotations.NotNull;

public final class GoalsContract {
    public interface View extends MvpView {

    }

    public interface Presenter extends MvpPresenter<View> {
        void logFirebaseEvent(@FirebaseEvents.FirebaseEventId @NotNull String eventId);
    }
}
