/*
 * Callback that hands over an IdpResponse once one has been fetched.
 */
package com.garvetec.optime.infrastructure.auth.interfaces;

import com.garvetec.optime.infrastructure.auth.providers.IdpResponse;

public interface LinkCallback {
    void onIdpResponseFetched(IdpResponse idpResponse);
}
