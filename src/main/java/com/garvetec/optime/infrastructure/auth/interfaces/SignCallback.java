/*
 * Single hook that providers call after a successful Firebase sign-in.
 */
package com.garvetec.optime.infrastructure.auth.interfaces;

public interface SignCallback {
    void onSigned();
}
