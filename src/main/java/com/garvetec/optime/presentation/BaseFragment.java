/*
 * Fragment counterpart of BaseActivity's setup. onCreate gets FirebaseEvents for the fragment's
 * context and Prefs for its host activity from Dependencies, then calls the subclass's
 * trackScreen, which can use both. createAnalyticsScreenBundle builds the same screen-view
 * parameters as the activity version.
 */
package com.garvetec.optime.presentation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.analytics.FirebaseEvents;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.presentation.auth.AuthFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseFragment extends AuthFragment {


    public FirebaseEvents firebaseEvents;

    public abstract void trackScreen();


    public Bundle createAnalyticsScreenBundle(@NonNull String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        return bundle;
    }

    public Prefs prefs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getContext and getActivity refer to the
        // host here.
        this.firebaseEvents = Dependencies.getFirebaseEvents(getContext());
        prefs = Dependencies.getPrefs(getActivity());
        trackScreen();
    }

}
