/*
 * Dagger subcomponent in ActivityScope that draws its bindings from DataAccessModule and
 * TrackTimeWidgetModule. Its two inject methods fill the injected fields of TrackTimeWidget and
 * TrackTimeWidgetFactory, and its getters hand out the widget presenter and the widget manager
 * built from those modules.
 */
package com.garvetec.optime.presentation.widget;

import com.garvetec.optime.application.DataAccessModule;
import com.garvetec.optime.infrastructure.di.ActivityScope;
import com.garvetec.optime.infrastructure.di.BaseComponent;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("WeakerAccess")
@ActivityScope
@Subcomponent(modules = {DataAccessModule.class, TrackTimeWidgetModule.class})
public interface TrackTimeWidgetComponent extends BaseComponent {
    void inject(@NotNull final TrackTimeWidget trackTimeWidget);

    void inject(@NotNull final TrackTimeWidgetFactory trackTimeWidget);

    @NotNull
    TrackTimeWidgetPresenter getTrackTimePresenter();

    @NotNull
    TrackTimeWidgetManager getTrackTimeWidgetManager();
}
