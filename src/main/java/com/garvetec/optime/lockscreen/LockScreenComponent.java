/*
 * Activity-scoped Dagger subcomponent that LockScreenActivity builds with plus(new
 * RepositoriesModule()); it exposes both repositories, presenter factory methods and injectors for
 * the activity and two fragments.
 */
package com.garvetec.optime.lockscreen;

import com.garvetec.optime.application.RepositoriesModule;
import com.garvetec.optime.di.ActivityScope;
import com.garvetec.optime.di.BaseComponent;
import com.garvetec.optime.lockscreen.split.LockSceenSplitTimePresenter;
import com.garvetec.optime.lockscreen.split.LockScreenSplitTimeFragment;
import com.garvetec.optime.repositories.ActivitiesRepository;
import com.garvetec.optime.repositories.EventsRepository;

import dagger.Subcomponent;

@ActivityScope
@Subcomponent(modules = {RepositoriesModule.class})
public interface LockScreenComponent extends BaseComponent {
    ActivitiesRepository getActivitiesRepository();
    EventsRepository getEventsRepository();

    // LockScreenPresenter has no scope annotation, so each call constructs a new presenter.
    LockScreenPresenter createLockScreenPresenter();
    LockSceenSplitTimePresenter createLockSceenSplitTimePresenter();

    void inject(LockScreenActivity lockScreenActivity);
    void inject(LockScreenFragment lockScreenFragment);
    void inject(LockScreenSplitTimeFragment lockScreenSplitTimeFragment);
}
