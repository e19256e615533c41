/*
 * Shows and edits the signed-in Firebase user's name, email and avatar. An auth-state listener,
 * active between onStart and onStop, stores the current user in currentUser and copies it into the
 * header texts, the edit fields and the avatar image; the click handlers and upload steps then
 * read that field. Saving the email goes through authApi and saving the name calls updateProfile
 * directly; each is skipped when the validator rejects the trimmed text (the button shakes) or the
 * value is unchanged. The avatar path runs picker (request 200), an optional storage-permission
 * request (201), an oval 1:1 crop, an upload to Firebase Storage and a profile update with the
 * resulting URL, with a progress dialog up until the last listener fires.
 */
package com.garvetec.optime.presentation.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.auth.validators.EmailValidator;
import com.garvetec.optime.presentation.auth.validators.FullNameValidator;
import com.garvetec.optime.ui.views.BezelImageView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class ProfileActivity extends DrawerActivity {

  /**
   * Called on every auth-state change, including right after registration. When signed out,
   * currentUser becomes null and the views keep whatever they last showed.
   */
  private FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth auth) {
      currentUser = auth.getCurrentUser();
      if (currentUser != null) {
        // Hint animation is off while the texts are set programmatically, so the floating labels
        // move straight to their raised position; it is turned back on once the fields are filled.
        tilEmail.setHintAnimationEnabled(false);
        tilFullName.setHintAnimationEnabled(false);
        tvUserName.setText(currentUser.getDisplayName());
        etFullName.setText(currentUser.getDisplayName());
        tvUserEmail.setText(currentUser.getEmail());
        etEmail.setText(currentUser.getEmail());
        // avatar_empty is shown while the photo loads and also when the load fails.
        Glide.with(ProfileActivity.this)
            .load(currentUser.getPhotoUrl())
            .placeholder(R.drawable.avatar_empty)
            .error(R.drawable.avatar_empty)
            .into(ivAvatar);
        tilEmail.setHintAnimationEnabled(true);
        tilFullName.setHintAnimationEnabled(true);
      }
    }
  };
  @BindView(R.id.iv_avatar)
  BezelImageView ivAvatar;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_user_email)
  TextView tvUserEmail;
  @BindView(R.id.et_email)
  TextInputEditText etEmail;
  private FullNameValidator fullNameValidator;
  @BindView(R.id.til_full_name)
  TextInputLayout tilFullName;
  @BindView(R.id.et_full_name)
  TextInputEditText etFullName;
  @BindView(R.id.til_email)
  TextInputLayout tilEmail;
  private EmailValidator emailValidator;
  /**
   * Written only by the auth listener, so it is null until the first callback; onClick,
   * uploadAvatar and updateAvatarUrl read it.
   */
  private FirebaseUser currentUser;
  /**
   * Parks the picked image while the storage-permission request (201) is pending, so
   * onRequestPermissionsResult can resume the crop.
   */
  private Uri pendingImageUri;

  public static void start(Context context) {
    Intent starter = new Intent(context, ProfileActivity.class);
    context.startActivity(starter);
  }

  @Override
  public boolean showBottomNavigation() {
    setBottomNavigationSelectedItem(R.id.action_profile);
    return true;
  }

  @Override
  public void trackScreen() {
    firebaseEvents.logEvent("screen_profile_fragment",
        createAnalyticsScreenBundle("Fragment Profile"));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // DrawerActivity binds the views in its onCreate, so the layout is set first.
    setContentView(R.layout.activity_profile);
    super.onCreate(savedInstanceState);
    this.setDrawerItemChecked(R.id.navigation_profile);
    setTitle(R.string.navigation_profile);
    // The validators wrap the bound layouts, so they can only be built after super.onCreate has
    // bound tilEmail and tilFullName.
    emailValidator = new EmailValidator(tilEmail);
    fullNameValidator = new FullNameValidator(tilFullName);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with the removal in onStop, so views are only refreshed while the activity is started
    // and FirebaseAuth stops referencing it afterwards.
    FirebaseAuth.getInstance().addAuthStateListener(authStateListener);
  }

  @Override
  public void onStop() {
    FirebaseAuth.getInstance().removeAuthStateListener(authStateListener);
    super.onStop();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // image picked
      case 200:
        if (resultCode == RESULT_OK) {
          Uri imageUri = CropImage.getPickImageResultUri(this, data);
          // If reading the picked URI needs a permission not yet granted, the crop is deferred
          // until the 201 permission result.
          if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
            this.pendingImageUri = imageUri;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 201);
          } else {
            startImageCrop(imageUri);
          }
        }
        break;
      // image cropped
      case 203:
        if (resultCode == RESULT_OK) {
          Uri resultUri = CropImage.getActivityResult(data).getUri();
          uploadAvatar(resultUri);
        }
        break;
      // results of the sign-in flows
      case 10000:
      case 11000:
      case 12000:
        // Sign-in results are passed through unchanged to authApi.
        authApi.onActivityResult(requestCode, resultCode, data);
        break;
      default:
        //do nothing
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == 201) {
      // 0 is PackageManager.PERMISSION_GRANTED; an empty grantResults array (a cancelled request)
      // or no parked URI falls to the toast.
      if (pendingImageUri != null && grantResults.length > 0 && grantResults[0] == 0) {
        startImageCrop(pendingImageUri);
      } else {
        toast(R.string.missing_permissions);
      }
    }
  }

  @OnClick({
      R.id.btn_edit_avatar,
      R.id.btn_save_email,
      R.id.btn_save_full_name,
      R.id.iv_avatar
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_avatar:
      case R.id.btn_edit_avatar:
        // The avatar image and the edit button open the same image-source chooser; its result
        // comes back to onActivityResult under 200.
        Intent intent = CropImage.getPickImageChooserIntent(this, ResUtils.getString(R.string.pick_soruce), false);
        startActivityForResult(intent, 200);
        break;
      case R.id.btn_save_email:
        String email = etEmail.getText().toString().trim();
        if (emailValidator.isValid(email)) {
          if (!email.equals(currentUser.getEmail())) {
            authApi.updateEmail(email, null, this);
          }
        } else {
          view.startAnimation(ResUtils.getAnimation(R.anim.shake));
        }
        break;
      case R.id.btn_save_full_name:
        String fullName = etFullName.getText().toString().trim();
        if (fullNameValidator.isValid(fullName)) {
          if (!fullName.equals(currentUser.getDisplayName())) {
            // A Task's complete listener fires on success and on failure alike, so a failed save
            // runs both listeners and both hide the dialog.
            showProgressDialog(R.string.loading);
            UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest.Builder()
                .setDisplayName(fullName)
                .build();
            currentUser.updateProfile(profileChangeRequest)
                .addOnCompleteListener(this::onProfileUpdateSuccess)
                .addOnFailureListener(this::showProfileError);
          }
        } else {
          view.startAnimation(ResUtils.getAnimation(R.anim.shake));
        }
        break;
    }
  }

  /**
   * Runs on any completion of the name update, not only on success.
   */
  private void onProfileUpdateSuccess(Task<Void> task) {
    hideProgressDialog();
  }

  private void showProfileError(Exception e) {
    Logger.error("Profile error", e);
    hideProgressDialog();
  }

  private void uploadAvatar(Uri resultUri) {
    showProgressDialog(R.string.loading);
    // The File is built from the URI path only so the failure handler can delete the local cropped
    // image; the upload itself reads the URI.
    File avatarFile = new File(resultUri.getPath());
    StorageReference storageReference = FirebaseStorage.getInstance().getReference();
    // Example: uid abc uploads to avatars/abc/avatar.jpeg, so each new avatar replaces the
    // previous object at that path.
    storageReference
        .child("avatars/" + currentUser.getUid() + "/avatar.jpeg")
        .putFile(resultUri)
        .addOnFailureListener(e -> onAvatarUploadFailure(avatarFile, e))
        .addOnSuccessListener(this::updateAvatarUrl);
  }

  /**
   * A failed delete is logged as a warning together with the upload exception; the dialog is
   * hidden either way.
   */
  private void onAvatarUploadFailure(File avatarFile, Exception e) {
    if (!avatarFile.delete())
      Logger.warn("Profile - failed to delete a file", e);
    hideProgressDialog();
  }

  /**
   * Runs only after a successful upload and stores the download URL as the user's photo URI; the
   * dialog opened in uploadAvatar stays up until this update completes.
   */
  private void updateAvatarUrl(UploadTask.TaskSnapshot taskSnapshot) {
    UserProfileChangeRequest profileChangeRequest = new UserProfileChangeRequest.Builder()
        .setPhotoUri(taskSnapshot.getDownloadUrl())
        .build();
    currentUser.updateProfile(profileChangeRequest)
        .addOnCompleteListener(this::onProfileUpdateComplete)
        .addOnFailureListener(this::onProfileUpdateFailure);
  }

  private void onProfileUpdateComplete(Task<Void> task) {
    hideProgressDialog();
  }

  private void onProfileUpdateFailure(Exception e) {
    Logger.error("Profile error", e);
    hideProgressDialog();
  }

  private void startImageCrop(Uri imageUri) {
    // Fixed 1:1 ratio with an oval overlay and a requested 400x400 output; guidelines appear only
    // while touching. The result is handled in the 203 branch of onActivityResult.
    CropImage.activity(imageUri)
        .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
        .setFixAspectRatio(true)
        .setAspectRatio(1, 1)
        .setCropShape(CropImageView.CropShape.OVAL)
        .setRequestedSize(400, 400)
        .start(this);
  }
}
