/*
 * Reacts to Firebase instance ID token refreshes by reading the current token and logging it.
 */
package com.garvetec.optime.infrastructure.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // The token is only logged at debug level, not stored or sent.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("token", "Refreshed token: " + refreshedToken);
    }
}
