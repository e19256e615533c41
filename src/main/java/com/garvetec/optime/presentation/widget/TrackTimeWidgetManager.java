/*
 * Operations on the track-time home-screen widget; TrackTimeWidgetModule supplies the
 * implementation and TrackTimeWidgetComponent exposes it.
 */
package com.garvetec.optime.presentation.widget;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface TrackTimeWidgetManager {

    void updateWidget();

    void updateActivitiesList();

    void sendTrackActivityBroadcast();

    void addWidgetToHome();

}
