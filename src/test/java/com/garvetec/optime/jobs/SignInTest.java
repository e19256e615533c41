/*
 * Checks that an e-mail sign-up opens onboarding and records the consent and data model version 3
 * both remotely and locally. A second test checks that giving e-mail consent without accepting the
 * terms only shows the terms error.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.onboarding.OnBoardingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Signing up by e-mail loads the (empty) account and leads a new user into onboarding. */
public class SignInTest extends AppHarness {

    @Test
    public void signUpByEmailLoadsTheAccountAndStartsOnboarding() {
        Activity next = signUp("ann@example.org");

        assertTrue(next instanceof OnBoardingActivity);
        assertEquals(true, remote("config/emailConsentAccepted"));
        // Firebase reads whole numbers back as Long, so the expected value is written as 3L.
        assertEquals(3L, remote("config/dataModelVersion"));
        assertEquals(3, Dependencies.getPrefs(app()).getDataModelVersion());
    }

    @Test
    public void termsMustBeAcceptedFirst() {
        SignActivity sign = follow(launch(), SignActivity.class);
        // E-mail consent is given, but the terms are never accepted.
        click(sign, R.id.radio_email_consent_yes);
        click(sign, R.id.btn_email);

        assertEquals(app().getString(R.string.terms_error), ShadowToast.getTextOfLatestToast());
        // Nothing is started while the terms are unaccepted.
        assertNull(nextStarted(sign));
    }
}
