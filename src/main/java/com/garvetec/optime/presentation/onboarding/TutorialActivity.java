/*
 * Runs a two-slide intro built on AppIntro and then moves on to StartActivity. init marks the
 * tutorial as seen in Prefs while it sets up the slides, before the user reaches the end, so
 * leaving early still counts as seen. Skip and Done both start StartActivity and finish this
 * activity, so Back does not return to the intro.
 */
package com.garvetec.optime.presentation.onboarding;

import android.content.Intent;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.StartActivity;

public class TutorialActivity extends AppIntro {

    public Prefs prefs;
    @Override
    public void init(Bundle savedInstanceState) {
        // Prefs is fetched here rather than injected, so it is null until init runs.
        prefs = Dependencies.getPrefs(this);
        prefs.setIsTutorialSeen(true);

        // Both slides use the primary colour as their background, and the order of the addSlide
        // calls sets the slide order.
        addSlide(AppIntroFragment.newInstance(
                getString(R.string.tutorial_track_title),
                getString(R.string.tutorial_track_desc),
                R.drawable.ic_tiles, ResUtils.getColor(R.color.colorPrimary)));
        addSlide(AppIntroFragment.newInstance(
                getString(R.string.tutorial_stats_title),
                getString(R.string.tutorial_stats_desc),
                R.drawable.ic_insights, ResUtils.getColor(R.color.colorPrimary)));

        // A transparent colour makes the separator invisible.
        setSeparatorColor(ResUtils.getColor(android.R.color.transparent));

        setSkipText(getString(R.string.skip));
        setDoneText(getString(R.string.done));
    }

    @Override
    public void onSkipPressed() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    @Override
    public void onDonePressed() {
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }

    /**
     * Next and slide-change events do no extra work here.
     */
    @Override
    public void onNextPressed() {

    }

    @Override
    public void onSlideChanged() {

    }


}
