// Stand-in for Play services' GoogleSignInResult (play-services-auth, not served here).
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }
}
