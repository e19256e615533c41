package com.garvetec.optime.utils;

/**
 * Called when the initial data sync is complete.
 */
public interface DataInitCallback {
    /**
     * Called after the progress dialog has been hidden.
     */
    void onDataInitialised();
}
