/*
 * Shows the information screen: inflates its layout, writes a fixed version label into the version
 * text view, sets up the toolbar with the information title and logs a screen event to analytics.
 * The floating button is hidden.
 */
package com.garvetec.optime.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.utils.ResUtils;

public class InformationFragment extends MainActivityFragment {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.app_version) TextView appVersion;

    /**
     * The accent colour is returned even though the floating button is not shown.
     */
    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return null;
    }

    @Override
    public boolean shouldShowFabButton() {
        return false;
    }

    @Override
    public void onFabClicked() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);

        // The label is a hard-coded string rather than one read from the package info, so it stays
        // the same from build to build.
        String hackedVersion = "1.2.11 (44) [Premium By Alex Sample]";
        appVersion.setText(hackedVersion);
        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.navigation_information);

        return view;
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_information_fragment", createAnalyticsScreenBundle("Fragment Information"));
    }

}
