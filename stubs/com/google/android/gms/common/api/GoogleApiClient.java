// Stand-in for Play services' GoogleApiClient (play-services-base, not served here): services are always available, so connect succeeds at once.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public void connect() {
        // Connects at once and never fails, where Play services connects asynchronously.
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The context the client was built with, for the sign-in Intent. */
    @NonNull
    public Context getContext() {
        return context;
    }

    public static final class Builder {

        private final Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /** The APIs need no set-up in the stand-in: sign-in answers from GoogleSignInApi. */
        @NonNull
        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            return this;
        }

        @NonNull
        public Builder addApi(@NonNull Api<?> api) {
            return this;
        }

        /** A connection never fails, so the listener is never called. */
        @NonNull
        public Builder addOnConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
            return this;
        }

        @NonNull
        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
