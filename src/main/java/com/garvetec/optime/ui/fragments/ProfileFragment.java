/*
 * Shows the signed-in user's name, e-mail and avatar and lets the user change each of them. An
 * auth listener is registered in onStart and removed in onStop. It stores the user in currentUser
 * and fills the header and input fields, and the save handlers and the avatar upload then act on
 * that user. An avatar change runs as a chain: a chooser picks an image, a storage permission is
 * requested when needed, and the crop screen produces a square oval crop. The file is then
 * uploaded to Firebase Storage and its download URL is written to the user's profile. A progress
 * dialog covers the network steps and is hidden by the handler that ends each step.
 */
package com.garvetec.optime.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvetec.optime.R;
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
import com.garvetec.optime.ui.views.BezelImageView;
import com.garvetec.optime.ui.views.helpers.validators.EmailValidator;
import com.garvetec.optime.ui.views.helpers.validators.FullNameValidator;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.ResUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

/**
 * A 'Profile' screen.
 * Has everything related to user profile:
 * <ul>
 * <li>Edit user name</li>
 * <li>Edit user e-mail</li>
 * <li>Edit user avatar</li>
 * </ul>
 */
public class ProfileFragment extends MainActivityFragment {

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView and are null until
     * then, so nothing may use them earlier.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_avatar)
    BezelImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;

    @BindView(R.id.et_email)
    TextInputEditText etEmail;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.et_full_name)
    TextInputEditText etFullName;
    @BindView(R.id.til_full_name)
    TextInputLayout tilFullName;

    /**
     * Holds the chosen image while the storage permission request is open;
     * onRequestPermissionsResult reads it to start cropping once access is granted.
     */
    private Uri pendingImageUri;
    /**
     * Set by the auth listener, and refreshed by uploadAvatar, which can run before the listener
     * reports. The save handlers read it directly, so they depend on a signed-in user having been
     * reported after onStart.
     */
    private FirebaseUser currentUser;
    /**
     * Built in onCreateView around their input layouts; the save handlers call isValid before
     * sending any update.
     */
    private EmailValidator emailValidator;
    private FullNameValidator fullNameValidator;

    /**
     * Runs on each sign-in state change reported while registered; a null user leaves the header
     * and fields as they were.
     */
    private FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
            currentUser = firebaseAuth.getCurrentUser();

            if (currentUser != null) {
                // Hint animation is turned off while the text is filled in from code, so the
                // floating hints jump into place instead of animating, and is turned back on for
                // user typing.
                tilEmail.setHintAnimationEnabled(false);
                tilFullName.setHintAnimationEnabled(false);
                tvUserName.setText(currentUser.getDisplayName());
                etFullName.setText(currentUser.getDisplayName());
                tvUserEmail.setText(currentUser.getEmail());
                etEmail.setText(currentUser.getEmail());
                // Glide loads the profile photo URL into the avatar, with the empty-avatar
                // drawable shown while loading and when the load fails.
                Glide.with(ProfileFragment.this)
                        .load(currentUser.getPhotoUrl())
                        .placeholder(R.drawable.avatar_empty)
                        .error(R.drawable.avatar_empty)
                        .into(ivAvatar);
                tilEmail.setHintAnimationEnabled(true);
                tilFullName.setHintAnimationEnabled(true);
            }
        }
    };

    @Override
    public int getFabColor() {
        return ResUtils.getColor(R.color.colorAccent);
    }

    @Override
    public Drawable getFabDrawable() {
        return null;
    }

    /**
     * This screen shows no floating action button, so the FAB drawable is null and the click
     * handler is empty.
     */
    @Override
    public boolean shouldShowFabButton() {
        return false;
    }

    @Override
    public void onFabClicked() {

    }

    @Override
    protected void trackScreen() {
        // The screen name goes into the shared analytics bundle, which is logged under this
        // screen's own event name.
        Bundle bundle = createAnalyticsScreenBundle("Fragment Profile");
        analytics.logEvent("screen_profile_fragment", bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before the toolbar setup and the validators, because both use the
        // bound views.
        ButterKnife.bind(this, fragmentView);
        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.navigation_profile);
        emailValidator = new EmailValidator(tilEmail);
        fullNameValidator = new FullNameValidator(tilFullName);
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Firebase also reports the current state soon after registration, so the fields are
        // refilled each time the fragment starts, not only when sign-in changes.
        FirebaseAuth.getInstance().addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        // Pairs with onStart, so user updates stop reaching the views while the fragment is
        // stopped.
        FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are passed unchanged to authApi, and the two cropper codes drive the
        // avatar chain; any other code is ignored.
        switch (requestCode) {
            // Results handled by the auth API
            case 10000:
            case 11000:
            case 12000:
                authApi.onActivityResult(requestCode, resultCode, data);
                break;

            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropper helper resolves the picked image's URI from the chooser result
                    // data.
                    Uri imageUri = CropImage.getPickImageResultUri(getActivity(), data);

                    // For API >= 23 we need to check specifically that we have permissions to read external storage.
                    if (CropImage.isReadExternalStoragePermissionsRequired(getActivity(), imageUri)) {
                        // request permissions and handle the result in onRequestPermissionsResult()
                        pendingImageUri = imageUri;
                        // Request code 201 must match the check in onRequestPermissionsResult, and
                        // the URI waits in pendingImageUri until the answer arrives.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                    } else {
                        // no permissions required or already granted, can start crop image activity
                        startCropping(imageUri);
                    }
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop screen returns a URI to the cropped image file, which becomes the
                    // upload source.
                    Uri resultUri = CropImage.getActivityResult(data).getUri();
                    uploadAvatar(resultUri);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 201) {
            // Cropping needs both a stored URI and a granted first permission. An empty result
            // array, as when the request is interrupted, counts as a denial and shows the
            // missing-permissions toast.
            if (pendingImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCropping(pendingImageUri);
            } else {
                toast(R.string.missing_permissions);
            }
        }
    }

    /**
     * Handles clicks on the save buttons and the avatar.
     */
    @OnClick({R.id.btn_save_email, R.id.btn_save_full_name, R.id.btn_edit_avatar, R.id.iv_avatar})
    public void onClick(View view) {
        // Each save branch reads the trimmed field, so "  Ann  " is validated and compared as
        // "Ann". Invalid input shakes the pressed button and returns without sending any request.
        switch (view.getId()) {
            case R.id.btn_save_email:
                String email = etEmail.getText().toString().trim();
                if (!emailValidator.isValid(email)) {
                    view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                    return;
                }

                // An e-mail equal to the current one sends nothing; a different one is handed to
                // authApi to perform the update.
                if (!email.equals(currentUser.getEmail())) {
                    authApi.updateEmail(email, null, this);
                }
                break;

            case R.id.btn_save_full_name:
                String fullName = etFullName.getText().toString().trim();
                if (!fullNameValidator.isValid(fullName)) {
                    view.startAnimation(ResUtils.getAnimation(R.anim.shake));
                    return;
                }

                // A name equal to the current display name sends nothing. For a changed name, the
                // progress dialog shown here is hidden by the completion or the failure handler.
                if (!fullName.equals(currentUser.getDisplayName())) {
                    showProgressDialog(R.string.loading);

                    UserProfileChangeRequest changeRequest = new UserProfileChangeRequest.Builder()
                            .setDisplayName(fullName)
                            .build();

                    // The complete listener runs whether the update succeeds or fails, so on a
                    // failure both handlers hide the dialog.
                    currentUser.updateProfile(changeRequest)
                            .addOnCompleteListener(this::onEmailUpdateComplete)
                            .addOnFailureListener(this::onEmailUpdateFailed);
                }
                break;

            case R.id.iv_avatar:
            case R.id.btn_edit_avatar:
                // Tapping the avatar or the edit button opens the same chooser, and its result
                // comes back to onActivityResult under PICK_IMAGE_CHOOSER_REQUEST_CODE.
                Intent pickIntent = CropImage.getPickImageChooserIntent(getActivity(), ResUtils.getString(R.string.pick_soruce), false);
                startActivityForResult(pickIntent, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
                break;
        }
    }

    /**
     * Full name updated. Hide loading view.
     */
    private void onEmailUpdateComplete(@SuppressWarnings("UnusedParameters") Task<Void> task) {
        hideProgressDialog();
    }

    /**
     * Full name change failed. Log it and hide loading view.
     *
     * @param e Exception
     */
    private void onEmailUpdateFailed(Exception e) {
        Logger.error("Profile error", e);
        hideProgressDialog();
    }

    /**
     * Upload edited user avatar to Firebase Storage.
     *
     * @param filePath Reference to the loaded avatar file.
     */
    private void uploadAvatar(Uri filePath) {
        // The crop result can arrive before onStart has registered the auth listener.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The dialog stays up through the upload and the profile update that follows it. It is
        // hidden when the upload fails or when the profile update completes.
        showProgressDialog(R.string.loading);
        // A File for the same path is kept so the cropped image can be deleted if the upload
        // fails.
        final File file = new File(filePath.getPath());
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        // Every upload for a user goes to avatars/<uid>/avatar.jpeg, so a new avatar replaces the
        // previous object. For a given upload, only one of the two listeners runs.
        storageRef.child("avatars/" + currentUser.getUid() + "/avatar.jpeg")
                .putFile(filePath)
                .addOnFailureListener(e -> onAvatarUploadFailed(file, e))
                .addOnSuccessListener(this::onAvatarUploaded);
    }

    /**
     * Avatar upload failed. Remove tmp file. Hide loading view.
     *
     * @param file Reference to tmp avatar file.
     * @param e    Exception.
     */
    private void onAvatarUploadFailed(File file, Exception e) {
        // A failed delete is logged together with the upload exception and does not stop the
        // dialog from being hidden.
        if (!file.delete()) {
            Logger.warn("Profile - failed to delete a file", e);
        }
        hideProgressDialog();
    }

    /**
     * Avatar uploaded. Update user avatar.
     *
     * @param taskSnapshot TaskSnapshot
     */
    private void onAvatarUploaded(UploadTask.TaskSnapshot taskSnapshot) {
        // The download URL of the finished upload becomes the user's photo URI, applied to the
        // user that uploadAvatar refreshed.
        UserProfileChangeRequest changeRequest = new UserProfileChangeRequest.Builder()
                .setPhotoUri(taskSnapshot.getDownloadUrl())
                .build();

        // As with the name change, the complete listener also runs after a failure, so both
        // handlers then hide the dialog.
        currentUser.updateProfile(changeRequest)
                .addOnCompleteListener(this::onProfileUpdateComplete)
                .addOnFailureListener(this::onProfileUpdateFailed);
    }

    /**
     * Profile update complete. Hide loading view.
     *
     * @param task Task result
     */
    private void onProfileUpdateComplete(@SuppressWarnings("UnusedParameters") Task<Void> task) {
        hideProgressDialog();
    }

    /**
     * Profile update failed. Log it and hide loading view.
     *
     * @param e Exception
     */
    private void onProfileUpdateFailed(Exception e) {
        Logger.error("Profile error", e);
        hideProgressDialog();
    }

    /**
     * Starts cropping image. Crop screen is provided by the image cropper library.
     *
     * @param imageUri Reference to the loaded image.
     */
    private void startCropping(Uri imageUri) {
        // The crop screen is fixed to a 1:1 oval, shows guidelines on touch and requests a 400 by
        // 400 pixel output. Passing this fragment routes the result to its onActivityResult with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .setCropShape(CropImageView.CropShape.OVAL)
                .setRequestedSize(400, 400)
                .start(getActivity(), this);
    }

}
