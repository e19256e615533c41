/*
 * Base for screens that link a further sign-in provider to an account. onCreate builds an AuthApi
 * with this activity as its prompt and link callback, then runs the four init hooks in a fixed
 * order. onStart and onStop connect and disconnect the API, and results of provider sign-in
 * requests are forwarded to it.
 */
package com.garvetec.optime.presentation.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.auth.AuthApi;
import com.garvetec.optime.infrastructure.auth.interfaces.LinkCallback;
import com.garvetec.optime.infrastructure.auth.providers.IdpResponse;
import com.garvetec.optime.presentation.BaseActivity;

public abstract class LinkActivity extends BaseActivity implements LinkCallback {

    /**
     * Intent extra keys under which the starting intent carries previousResponse and
     * resolveProvider.
     */
    public static final String KEY_PREVIOUS_RESPONSE = "keyPreviousResponse";
    public static final String KEY_RESOLVE_PROVIDER = "keyResolveProvider";

    public IdpResponse previousResponse;
    @AuthApi.Provider
    public int resolveProvider;

    public AuthApi authApi;

    public FirebaseEvents firebaseEvents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the AuthApi constructor, which takes it.
        firebaseEvents = Dependencies.getFirebaseEvents(this);

        authApi = new AuthApi(firebaseEvents, this);

        authApi.setPromptCallback(this);
        authApi.setLinkCallback(this);
        // Subclasses rely on this order: initView sets the layout and binds the views that
        // initToolbar and initLayout use, and initFields reads the extras that initLayout
        // displays.
        initView();
        initFields();
        initToolbar();
        initLayout();
    }

    public abstract void initView();

    public abstract void initFields();

    public abstract void initToolbar();

    public abstract void initLayout();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the provider sign-in flows are handed to the auth API
        switch (requestCode) {
            // Only these three request codes reach authApi; any other stops after super.
            case 10000:
            case 11000:
            case 12000:
                authApi.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // super still runs afterwards, and its return value is returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        authApi.connect();
    }

    @Override
    public void onStop() {
        authApi.disconnect();
        super.onStop();
    }

}
