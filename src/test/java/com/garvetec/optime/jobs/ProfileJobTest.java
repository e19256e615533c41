/*
 * Opens ProfileActivity from home, saves a new name and e-mail, and reads both back from the
 * current FirebaseUser. The avatar step registers a four-byte stream under a content Uri and
 * answers two started activities in turn: the picker, then the crop screen. It then checks that
 * the photo file holds those bytes under the name avatar.jpeg. The second test enters a malformed
 * e-mail and a one-letter name, and expects both field errors with the user left as created.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.garvetec.optime.presentation.history.HistoryActivity;
import com.garvetec.optime.presentation.profile.ProfileActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileJobTest extends AppHarness {

    @Test
    public void changeNameEmailAndAvatar() throws Exception {
        HistoryActivity home = newUserAtHome("j31@example.org");
        click(home, R.id.action_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);
        // The name shown is the display name newUserAtHome gave the account.
        assertEquals("Ann Example", text(profile, R.id.tv_user_name));
        assertEquals("j31@example.org", text(profile, R.id.et_email));

        type(profile, R.id.et_full_name, "Ann Other");
        click(profile, R.id.btn_save_full_name);
        type(profile, R.id.et_email, "ann.other@example.org");
        click(profile, R.id.btn_save_email);
        // Read only after both save clicks, so both changes must already have reached the user.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ann Other", user.getDisplayName());
        assertEquals("ann.other@example.org", user.getEmail());

        // The picked image goes through the crop screen and is uploaded as the avatar.
        byte[] image = {1, 2, 3, 4};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Any read of this Uri through the content resolver yields these four bytes, which the
        // avatar file must then contain.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        click(profile, R.id.btn_edit_avatar);
        // First result: the picker returns the registered Uri.
        shadowOf(profile).receiveResult(shadowOf(profile).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        // Second result: the next started activity, the crop screen, returns the same Uri, so the
        // avatar is the picked bytes unchanged.
        shadowOf(profile).receiveResult(shadowOf(profile).peekNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        // The photo URL's path is opened as a local file, so the upload must have written the
        // bytes there.
        assertArrayEquals(image, Files.readAllBytes(new File(user.getPhotoUrl().getPath()).toPath()));
        assertEquals("avatar.jpeg", user.getPhotoUrl().getLastPathSegment());
    }

    @Test
    public void anInvalidEmailOrShortNameIsNotSaved() {
        HistoryActivity home = newUserAtHome("j31-bad@example.org");
        click(home, R.id.action_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);

        // Lacks an @ sign.
        type(profile, R.id.et_email, "ann.example.org");
        click(profile, R.id.btn_save_email);
        // One character, which is expected to trigger the full-name length error.
        type(profile, R.id.et_full_name, "A");
        click(profile, R.id.btn_save_full_name);

        assertEquals(ErrorHandler.MESSAGE_EMAIL_FORMAT, ((TextInputLayout) profile.findViewById(R.id.til_email)).getError());
        assertEquals(ErrorHandler.MESSAGE_FULL_NAME_LENGTH, ((TextInputLayout) profile.findViewById(R.id.til_full_name)).getError());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Both values keep what the account was created with.
        assertEquals("j31-bad@example.org", user.getEmail());
        assertEquals("Ann Example", user.getDisplayName());
    }
}
