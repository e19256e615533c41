/*
 * Works through refused e-mail sign-ups and sign-ins on SignEmailActivity, with accounts made
 * beforehand by existingAccount and fields filled by type. Each refusal is read either from a
 * TextInputLayout error, for checks made on the screen, or from the latest toast, for answers
 * about accounts. Both tests end with nobody signed in and the screen still open.
 */
package com.garvetec.optime.presentation.auth;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.garvetec.optime.jobs.AccountHarness;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** E-mail sign-up and sign-in refusals, as a user meets them on the e-mail screen. */
public class SignEmailActivityTest extends AccountHarness {

    @Test
    public void signUpRefusesWeakPasswordBadEmailAndTakenAccount() {
        existingAccount("taken@example.org");
        SignEmailActivity signUp = openEmailSignIn("new@example.org");
        type(signUp, R.id.et_full_name, "Ann Example");

        // A three-character password is refused by itself; String.valueOf turns a missing error
        // into "null", so the comparison fails rather than throwing.
        type(signUp, R.id.et_password, "abc");
        click(signUp, R.id.btn_sign);
        assertEquals(ErrorHandler.MESSAGE_PASSWORD_LENGTH, String.valueOf(signUp.tilPassword.getError()));

        type(signUp, R.id.et_password, PASSWORD);
        // With a valid password, the malformed address is now what is refused, shown on the e-mail
        // field.
        type(signUp, R.id.et_email, "new@example");
        click(signUp, R.id.btn_sign);
        assertEquals(ErrorHandler.MESSAGE_EMAIL_FORMAT, String.valueOf(signUp.tilEmail.getError()));

        // A well-formed address that already has an account passes the field checks and is refused
        // with a toast.
        type(signUp, R.id.et_email, "taken@example.org");
        click(signUp, R.id.btn_sign);
        assertEquals(signUp.getString(R.string.auth_error_account_taken), ShadowToast.getTextOfLatestToast());

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void signInRefusesWrongPasswordAndUnknownAccount() {
        existingAccount("kim@example.org");
        SignEmailActivity signIn = openEmailSignIn("kim@example.org");

        type(signIn, R.id.et_password, "wrong-" + PASSWORD);
        click(signIn, R.id.btn_sign);
        // A wrong password and an unknown address get separate messages.
        assertEquals(signIn.getString(R.string.auth_error_wrong_email_or_password), ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.et_email, "nobody@example.org");
        type(signIn, R.id.et_password, PASSWORD);
        click(signIn, R.id.btn_sign);
        assertEquals(signIn.getString(R.string.auth_error_no_account), ShadowToast.getTextOfLatestToast());

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(signIn.isFinishing());
    }
}
