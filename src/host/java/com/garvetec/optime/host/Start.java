/*
 * Drives the app without a device. main runs the class's single test through JUnitCore, and run
 * walks from the launch intent through each activity the app starts, printing one block per
 * screen. open builds each activity and lets pending main-thread work finish, while printTexts
 * walks its view tree depth first. The walk ends when no further start is recorded or after 20
 * screens.
 */
package com.garvetec.optime.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on its host here, Robolectric: creates the Application from the manifest,
 * launches the manifest's launcher activity, follows each activity that is started and prints
 * each screen's activity class and visible texts. Run with `mvn -B -q test-compile exec:exec@start`.
 */
@RunWith(HostRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the test runs under HostRunner with content providers
        // installed; failures are collected in the Result instead of being thrown.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 20; screens++) {
            Activity activity = open(intent);
            System.out.println("== " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            // Starts recorded on the activity are checked first, then those made through the
            // application context; whichever has one decides the next screen.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static Activity open(Intent intent) {
        try {
            // The intent must name a component, and its class must extend Activity, or asSubclass
            // throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trimmed, with newlines turned into spaces, so each text is one indented line
                // under its screen's class name.
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
