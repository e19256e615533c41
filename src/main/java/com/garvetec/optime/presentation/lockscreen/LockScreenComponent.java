/*
 * Dagger subcomponent with @ActivityScope, created by LockScreenActivity through plus(new
 * DataAccessModule()) on the application component. It injects the activity and both lock-screen
 * fragments. It also exposes the presenters of both screens and the activities and events
 * repositories. Bindings come from DataAccessModule and TrackTimeWidgetModule together with the
 * parent component.
 */
package com.garvetec.optime.presentation.lockscreen;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;
import com.garvetec.optime.presentation.lockscreen.split.LockSceenSplitTimePresenter;
import com.garvetec.optime.presentation.lockscreen.split.LockScreenSplitTimeFragment;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetModule;

import dagger.Subcomponent;

/**
 * Each plus call creates a new component, so objects in this scope are shared only within one
 * activity instance.
 */
@ActivityScope
@Subcomponent(
        modules = {DataAccessModule.class, TrackTimeWidgetModule.class}
)
public interface LockScreenComponent extends BaseComponent {

    void inject(LockScreenActivity lockActivity);

    void inject(LockScreenFragment lockFragment);

    LockScreenPresenter createLockScreenPresenter();

    void inject(LockScreenSplitTimeFragment fragment);

    LockSceenSplitTimePresenter createLockSceenSplitTimePresenter();

    ActivitiesRepository getActivitiesRepository();

    EventsRepository getEventsRepository();
}
