/*
 * Base for screens that sign in or link accounts through AuthApi, acting as both its prompt
 * callback and its link callback. onCreate builds the AuthApi with this activity's analytics and
 * registers both callbacks. It then runs the subclass hooks in the order view, fields, toolbar,
 * layout. The AuthApi is connected in onStart and disconnected in onStop, and results for its
 * request codes are passed back to it.
 */
package com.garvetec.optime.ui.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.garvetec.optime.auth.AuthApi;
import com.garvetec.optime.auth.interfaces.LinkCallback;
import com.garvetec.optime.auth.interfaces.PromptCallback;
import com.garvetec.optime.auth.providers.IdpResponse;
import com.garvetec.optime.utils.Util;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class LinkActivity extends AuthActivity implements LinkCallback, PromptCallback {

    public final static String KEY_PREVIOUS_RESPONSE = "keyPreviousResponse";
    public final static String KEY_RESOLVE_PROVIDER = "keyResolveProvider";

    protected FirebaseAnalytics analytics;
    public IdpResponse previousResponse;
    @AuthApi.Provider
    public int resolveProvider;
    public AuthApi authApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = Util.getAnalytics(this);
        // Both callbacks are registered before any subclass hook runs and before onStart connects.
        authApi = new AuthApi(analytics, this);
        authApi.setPromptCallback(this);
        authApi.setLinkCallback(this);

        // The hooks always run in this fixed order, so a hook that needs what another sets up must
        // come later in this list.
        initView();
        initFields();
        initToolbar();
        initLayout();
    }

    public abstract void initLayout();
    public abstract void initFields();
    public abstract void initView();
    public abstract void initToolbar();

    @Override
    protected void onStart() {
        super.onStart();
        authApi.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, mirroring the connect that follows super.onStart.
        authApi.disconnect();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are forwarded; results for any other code get nothing
        // beyond the super call above.
        switch (requestCode) {
            case 10000:
            case 11000:
            case 12000:
                // Sign in results are handled by the auth api
                authApi.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button acts like back; super is still called and its value is
                // returned.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
