// Stand-in for Firebase Authentication (not served here): in-memory accounts per process, results as play-services Tasks.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MIN_PASSWORD_LENGTH = 6;
    /** Password and e-mail changes need a sign-in or reauthentication within this time. */
    private static final long RECENT_LOGIN_MILLIS = 5 * 60 * 1000;

    /**
     * What the Google and Facebook stand-ins answered for a token: provider + "\n" + token to
     * {e-mail, display name}. The server side of a provider credential.
     */
    private static final Map<String, String[]> providerAccounts = new HashMap<>();

    /**
     * Accounts live only in this process's memory, where Firebase keeps them on its server.
     */
    private final List<FirebaseUser> accounts = new ArrayList<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Not persisted, so a new process starts signed out, where Firebase restores the last
     * signed-in user.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        // Needs no initialized FirebaseApp here, where Firebase's getInstance throws without a
        // default app.
        return INSTANCE;
    }

    /**
     * Called by the Google sign-in and Facebook login stand-ins when a run or test sets the
     * account they answer with, so a credential built from that token signs in to that account.
     */
    public static synchronized void putProviderAccount(String providerId, String token, String email, String displayName) {
        providerAccounts.put(providerId + "\n" + token, new String[]{email, displayName});
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    /**
     * Every task this class returns is already complete when returned, where Firebase's tasks
     * finish after a server round trip.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(invalidEmail());
            }
            if (password.length() < MIN_PASSWORD_LENGTH) {
                return Tasks.forException(weakPassword());
            }
            if (findByEmail(email) != null) {
                return Tasks.forException(emailInUse());
            }
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            user.email = email;
            user.password = password;
            accounts.add(user);
        }
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(invalidEmail());
            }
            user = findByEmail(email);
            if (user == null) {
                return Tasks.forException(userNotFound());
            }
            if (!password.equals(user.password)) {
                return Tasks.forException(wrongPassword());
            }
        }
        return signedIn(user);
    }

    /**
     * E-mail credentials sign in like signInWithEmailAndPassword. A Google or Facebook credential
     * signs in to the account linked to that provider account, or creates one; an e-mail already
     * held by an account without that provider is a collision, as with one account per e-mail.
     */
    public Task<AuthResult> signInWithCredential(@NonNull AuthCredential credential) {
        if (credential.email != null) {
            return signInWithEmailAndPassword(credential.email, credential.password);
        }
        FirebaseUser user;
        synchronized (this) {
            String[] account = providerAccounts.get(credential.provider + "\n" + credential.token);
            // An unregistered token fails here, where Firebase verifies the token with the
            // provider.
            if (account == null) {
                return Tasks.forException(invalidCredential());
            }
            user = findByProvider(credential.provider, account[0]);
            if (user == null) {
                if (account[0] != null && findByEmail(account[0]) != null) {
                    return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                            "An account already exists with the same email address but different sign-in credentials."));
                }
                user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
                user.email = account[0];
                user.displayName = account[1];
                user.providerAccounts.put(credential.provider, account[0]);
                accounts.add(user);
            }
        }
        return signedIn(user);
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(@NonNull String email) {
        final List<String> methods = new ArrayList<>();
        synchronized (this) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(invalidEmail());
            }
            FirebaseUser user = findByEmail(email);
            if (user != null) {
                if (user.password != null) {
                    methods.add(EmailAuthProvider.PROVIDER_ID);
                }
                methods.addAll(user.providerAccounts.keySet());
            }
        }
        return Tasks.<SignInMethodQueryResult>forResult(() -> methods);
    }

    /** No mail is sent; the answer says whether an account has that e-mail. */
    public Task<Void> sendPasswordResetEmail(@NonNull String email) {
        synchronized (this) {
            if (!EMAIL.matcher(email).matches()) {
                return Tasks.forException(invalidEmail());
            }
            if (findByEmail(email) == null) {
                return Tasks.forException(userNotFound());
            }
        }
        return Tasks.forResult(null);
    }

    synchronized Task<AuthResult> link(final FirebaseUser user, AuthCredential credential) {
        if (credential.email != null) {
            if (user.password != null) {
                return Tasks.forException(alreadyLinked());
            }
            if (!EMAIL.matcher(credential.email).matches()) {
                return Tasks.forException(invalidEmail());
            }
            FirebaseUser owner = findByEmail(credential.email);
            if (owner != null && owner != user) {
                return Tasks.forException(emailInUse());
            }
            if (credential.password.length() < MIN_PASSWORD_LENGTH) {
                return Tasks.forException(weakPassword());
            }
            user.email = credential.email;
            user.password = credential.password;
        } else {
            String[] account = providerAccounts.get(credential.provider + "\n" + credential.token);
            if (account == null) {
                return Tasks.forException(invalidCredential());
            }
            if (user.providerAccounts.containsKey(credential.provider)) {
                return Tasks.forException(alreadyLinked());
            }
            FirebaseUser owner = findByProvider(credential.provider, account[0]);
            if (owner != null && owner != user) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account."));
            }
            user.providerAccounts.put(credential.provider, account[0]);
            if (user.email == null) {
                user.email = account[0];
            }
        }
        return Tasks.<AuthResult>forResult(() -> user);
    }

    synchronized Task<Void> reauthenticate(FirebaseUser user, AuthCredential credential) {
        if (credential.email != null) {
            FirebaseUser owner = findByEmail(credential.email);
            if (owner == null) {
                return Tasks.forException(userNotFound());
            }
            if (owner != user) {
                return Tasks.forException(userMismatch());
            }
            if (!credential.password.equals(user.password)) {
                return Tasks.forException(wrongPassword());
            }
        } else {
            String[] account = providerAccounts.get(credential.provider + "\n" + credential.token);
            if (account == null) {
                return Tasks.forException(invalidCredential());
            }
            if (findByProvider(credential.provider, account[0]) != user) {
                return Tasks.forException(userMismatch());
            }
        }
        user.lastSignInMillis = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updatePassword(FirebaseUser user, String password) {
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return Tasks.forException(weakPassword());
        }
        if (!recentLogin(user)) {
            return Tasks.forException(recentLoginRequired());
        }
        user.password = password;
        return Tasks.forResult(null);
    }

    synchronized Task<Void> updateEmail(FirebaseUser user, String email) {
        if (!EMAIL.matcher(email).matches()) {
            return Tasks.forException(invalidEmail());
        }
        FirebaseUser owner = findByEmail(email);
        if (owner != null && owner != user) {
            return Tasks.forException(emailInUse());
        }
        if (!recentLogin(user)) {
            return Tasks.forException(recentLoginRequired());
        }
        user.email = email;
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        synchronized (this) {
            user.lastSignInMillis = System.currentTimeMillis();
            currentUser = user;
        }
        notifyListeners();
        return Tasks.<AuthResult>forResult(() -> user);
    }

    private boolean recentLogin(FirebaseUser user) {
        return System.currentTimeMillis() - user.lastSignInMillis <= RECENT_LOGIN_MILLIS;
    }

    private FirebaseUser findByEmail(String email) {
        for (FirebaseUser user : accounts) {
            if (email.equalsIgnoreCase(user.email)) {
                return user;
            }
        }
        return null;
    }

    private FirebaseUser findByProvider(String provider, String providerEmail) {
        for (FirebaseUser user : accounts) {
            if (user.providerAccounts.containsKey(provider)
                    && String.valueOf(providerEmail).equalsIgnoreCase(String.valueOf(user.providerAccounts.get(provider)))) {
                return user;
            }
        }
        return null;
    }

    /** Listeners hear about changes on the main thread, as with the real client. */
    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    private void post(final AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onAuthStateChanged(this);
            }
        });
    }

    private static FirebaseAuthInvalidCredentialsException invalidEmail() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static FirebaseAuthInvalidCredentialsException wrongPassword() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.");
    }

    private static FirebaseAuthInvalidCredentialsException invalidCredential() {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    private static FirebaseAuthWeakPasswordException weakPassword() {
        return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                "The given password is invalid. [ Password should be at least 6 characters ]");
    }

    private static FirebaseAuthInvalidUserException userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static FirebaseAuthInvalidUserException userMismatch() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                "The supplied credentials do not correspond to the previously signed in user.");
    }

    private static FirebaseAuthUserCollisionException emailInUse() {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account.");
    }

    private static FirebaseAuthException alreadyLinked() {
        return new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED", "User has already been linked to the given provider.");
    }

    private static FirebaseAuthRecentLoginRequiredException recentLoginRequired() {
        return new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                "This operation is sensitive and requires recent authentication. Log in again before retrying this request.");
    }
}
