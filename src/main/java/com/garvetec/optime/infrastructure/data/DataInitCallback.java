/*
 * Callback with one method, signalling that data setup has completed.
 */
package com.garvetec.optime.infrastructure.data;

public interface DataInitCallback {

    void onDataInitialised();
}
