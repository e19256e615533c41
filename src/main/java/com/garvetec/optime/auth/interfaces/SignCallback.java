/*
 * Single notification fired when a Firebase sign-in succeeds.
 */
package com.garvetec.optime.auth.interfaces;

public interface SignCallback {
    void onSigned();
}
