// Stand-in for Firebase Instance ID (not served here): no messaging service, so no token is ever issued.
package com.google.firebase.iid;

import androidx.annotation.Nullable;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    @Nullable
    public String getToken() {
        return null;
    }
}
