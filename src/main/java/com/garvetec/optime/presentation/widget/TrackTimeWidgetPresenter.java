/*
 * Contract for the track-time widget presenter, built by
 * TrackTimeWidgetModule.provideTrackTimeWidgetPresenter and obtained through
 * TrackTimeWidgetComponent.getTrackTimePresenter.
 */
package com.garvetec.optime.presentation.widget;

import android.widget.RemoteViews;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

@SuppressWarnings("WeakerAccess")
public interface TrackTimeWidgetPresenter {
    void handleSubmitAction();

    void selectActivity(@NotNull final String activityCode);

    @NotNull
    DateTime getLastTrackedDate();

    int getLayoutId();

    void setWidget(@NotNull TrackTimeWidget trackTimeWidget);

    void saveWidgetLayoutId(int widgetLayoutId);

    void clearSelected();

    void saveActivity(@NotNull final String activityCode);

    void handleViewsInit(@NotNull final RemoteViews remoteViews, final int leftMargin);

    long getMillisSinceLastEvent();

    void handleAddActivityClick();

    boolean isMultiSelectOnlyActivated();

    void logWidgetAdded();

    void logWidgetRemoved();

    void updateWidget();

    void clearWidget();


}
