// Stand-in for Firebase Authentication's FirebaseUser (not served here): one in-memory account of FirebaseAuth.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseUser {

    final String uid;
    String email;
    String password;
    String displayName;
    Uri photoUrl;
    /** Linked Google/Facebook provider id to the e-mail of that provider account. */
    final Map<String, String> providerAccounts = new LinkedHashMap<>();
    long lastSignInMillis;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public Task<AuthResult> linkWithCredential(@NonNull AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    public Task<Void> reauthenticate(@NonNull AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    public Task<Void> updatePassword(@NonNull String password) {
        return FirebaseAuth.getInstance().updatePassword(this, password);
    }

    public Task<Void> updateEmail(@NonNull String email) {
        return FirebaseAuth.getInstance().updateEmail(this, email);
    }

    public Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        synchronized (FirebaseAuth.getInstance()) {
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
            if (request.photoUriSet) {
                photoUrl = request.photoUri;
            }
        }
        // The change is applied at once and only in memory, where Firebase's task completes after
        // its server accepts it.
        return Tasks.forResult(null);
    }
}
