/*
 * Builds the app information screen: onCreate sets the layout, binds the annotated views, sets the
 * toolbar as the action bar with an up arrow, and writes a version label such as "1.2 (15)" for
 * version name 1.2 and code 15. Each click handler opens another screen: one of four tutorial
 * screens, a licences dialog, or the privacy policy URL in whatever app handles it.
 */
package com.garvetec.optime.presentation.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.BuildConfig;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.BaseActivity;
import com.garvetec.optime.presentation.onboarding.HuaweiTutorialActivity;
import com.garvetec.optime.presentation.onboarding.OnePlusTutorialActivity;
import com.garvetec.optime.presentation.onboarding.TutorialActivity;
import com.garvetec.optime.presentation.onboarding.XiaomiTutorialActivity;

/**
 * Drawer screen that shows app information and a version label.
 */
public class InformationActivity extends BaseActivity {

  @BindView(R.id.app_version)
  TextView appVersion;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tutorial)
  View tutorial;
  @BindView(R.id.xiaomi_tutorial)
  View xiaomiTutorial;
  @BindView(R.id.oneplus_tutorial)
  View oneplusTutorial;
  @BindView(R.id.huawei_tutorial)
  View huaweiTutorial;

  /**
   * Uses an explicit intent with no extras, so callers need only a Context.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, InformationActivity.class);
    context.startActivity(starter);
  }

  @Override
  public void trackScreen() {
    firebaseEvents.logEvent("screen_information_fragment",
        createAnalyticsScreenBundle("Fragment Information"));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_information);
    // Binding has to follow setContentView, because the ids are looked up in the layout just set,
    // and it must come before the toolbar and appVersion fields are used below.
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
    // before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.navigation_information);
    // The version label is the build's version name and code.
    appVersion.setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow acts like back, returning to the screen that started this one; true marks the
    // event as handled.
    onBackPressed();
    return true;
  }

  @OnClick(R.id.tutorial)
  public void onTutorialClicked() {
    startActivity(new Intent(this, TutorialActivity.class));
  }

  @OnClick(R.id.xiaomi_tutorial)
  public void onXiaomiTutorialClicked() {
    XiaomiTutorialActivity.start(this);
  }

  @OnClick(R.id.oneplus_tutorial)
  public void onOnePlusTutorialClicked() {
    OnePlusTutorialActivity.start(this);
  }

  @OnClick(R.id.huawei_tutorial)
  public void onHuaweiTutorialClicked() {
    HuaweiTutorialActivity.start(this);
  }

  @OnClick(R.id.licences_relative_view)
  public void displayLicensesAlertDialog() {
    // The OK button has a null listener, so tapping it only closes the dialog.
    new AlertDialog.Builder(this)
        .setTitle(R.string.licences_title)
        .setMessage(R.string.licences_text)
        .setPositiveButton(R.string.ok, null)
        .show();
  }

  @OnClick(R.id.privacy_policy)
  public void showPrivacyPolicy() {
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
  }
}
