/*
 * Keeps BaseApplication's startup, makes Stetho setup a no-op, and returns false from
 * disableAnalytics.
 */
package com.garvetec.optime.application;

public class SaveMyTimeApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void initStetho() {
    }

    @Override
    public boolean disableAnalytics() {
        return false;
    }
}
