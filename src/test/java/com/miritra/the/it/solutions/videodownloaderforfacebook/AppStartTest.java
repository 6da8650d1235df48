/*
 * This Robolectric test resolves the launcher activity the way a home screen would and runs it
 * through its full lifecycle. It then gathers every visible, non-empty text under the window and
 * prints them. Finally it checks that the launcher is JzzMainActivity and that the six site labels
 * appear among those texts.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMainActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a launcher does and prints what its first screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnMainScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The activity comes from the package manager's launch intent, so the check follows the
        // manifest's launcher entry rather than a class fixed in the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName followed by asSubclass fails at once if the manifest names a class that is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        List<String> shown = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), shown);
        System.out.println("Main screen (" + launcher.getSimpleName() + ") shows: " + String.join(" | ", shown));
        assertEquals(JzzMainActivity.class, launcher);
        assertTrue(shown.containsAll(List.of("Facebook", "Twitter", "Dailymotion", "Veoh", "Instagram", "TikTok")));
    }

    private static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so labels on
        // hidden panels never count as shown.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
