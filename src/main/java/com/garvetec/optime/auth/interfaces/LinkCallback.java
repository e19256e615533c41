package com.garvetec.optime.auth.interfaces;

import com.garvetec.optime.auth.providers.IdpResponse;

/**
 * Simple callback to handle the {@link IdpResponse} from the link account flow.
 */
public interface LinkCallback {
    /**
     * Receives the IdpResponse once the link account flow has produced it.
     */
    void onIdpResponseFetched(IdpResponse idpResponse);
}
