package com.garvetec.optime.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvetec.optime.R;
import com.garvetec.optime.ui.activities.base.DrawerActivity;

/**
 * Drawer screen that shows app information and a version label.
 */
public class InformationActivity extends DrawerActivity {

  @BindView(R.id.app_version)
  TextView appVersion;

  public static void start(Context context) {
    Intent starter = new Intent(context, InformationActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutResourceId() {
    return R.layout.activity_information;
  }

  @Override
  protected void trackScreen() {
    analytics.logEvent("screen_information_fragment",
        createAnalyticsScreenBundle("Fragment Information"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDrawerItemChecked(R.id.navigation_information);
    setTitle(R.string.navigation_information);
    // The version label is a fixed literal, not read from the installed package. It changes only
    // when this line is edited.
    appVersion.setText("1.3.1 (47) [Premium By Alex Doe]");
  }
}
