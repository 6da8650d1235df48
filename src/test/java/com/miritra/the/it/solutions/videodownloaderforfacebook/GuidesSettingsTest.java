/*
 * Robolectric tests for the four swipe guides and two settings dialogs. GUIDES pairs each guide
 * activity with its images in display order. fling synthesizes a timed touch drag. assertShows
 * polls until the ImageView's sampled colour and the marks' backgrounds match the expected index,
 * because the switch may land after the touch returns. The settings tests open the privacy dialog
 * and the background-run entry. That entry toasts when no vendor screen resolves; otherwise it
 * shows a dialog for the first resolvable AutoStartIntents entry.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialogs.AutoStartIntents;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The four swipe guides and the settings screen's privacy and background-run dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GuidesSettingsTest {

    /**
     * Each row holds the guide activity class, then its image resource ids in display order. Two
     * guides have two images and two have three.
     */
    private static final Object[][] GUIDES = {
            {JzzInstaAutoGuideActivity.class, new int[]{R.drawable.jzzinsta_autoone, R.drawable.jzzinsta_autotwo}},
            {JzzInstaManGuideActivity.class, new int[]{R.drawable.jzzinsta_manone, R.drawable.jzzinsta_mantwo}},
            {JzzTokAutoGuideActivity.class, new int[]{R.drawable.jzzticktok_autoone, R.drawable.jzzticktok_autotwo, R.drawable.jzzticktok_autothree}},
            {JzzTokManualGuideActivity.class, new int[]{R.drawable.jzztk_manualone, R.drawable.jzztk_manualtwo, R.drawable.jzztk_manualthree}},
    };

    /** A touch drag over the view by (dx, dy) lasting the given time, in at most 10 steps (Robolectric's velocity tracker keeps 20). */
    private static void fling(View view, float dx, float dy, long millis) {
        // All events share the down time t and their event times advance from it, so the drag's
        // speed is dx divided by millis.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        // The step is a tenth of the duration but at least 20 ms. For example, 100 ms gives moves
        // at 20, 40, 60 and 80, and 1500 ms gives nine moves spaced 150 ms apart.
        for (long s = Math.max(20, millis / 10); s < millis; s += Math.max(20, millis / 10)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + s, MotionEvent.ACTION_MOVE, 300 + dx * s / millis, 300 + dy * s / millis, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
    }

    /** The guide shows images[index] (each is one flat colour) and its bound marks highlight mark number index. */
    private static void assertShows(Activity guide, int[] images, int index) throws InterruptedException {
        ImageView image = guide.findViewById(R.id.imageSwitcher);
        ViewGroup marks = guide.findViewById(R.id.downloadedlayout);
        assertEquals(images.length, marks.getChildCount());
        // The expected colour is read at pixel (10, 10) of the decoded resource, the same point
        // shown() samples. This relies on each image being a single colour.
        int colour = BitmapFactory.decodeResource(guide.getResources(), images[index]).getPixel(10, 10);
        StringBuilder expected = new StringBuilder(Integer.toHexString(colour));
        for (int i = 0; i < images.length; i++) expected.append(i == index ? " circle" : " dim");
        waitFor(() -> expected.toString().equals(shown(image, marks)));
    }

    private static String shown(ImageView image, ViewGroup marks) {
        StringBuilder shown = new StringBuilder(image.getDrawable() == null ? "none"
                : Integer.toHexString(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10)));
        for (int i = 0; i < marks.getChildCount(); i++) {
            int mark = shadowOf(marks.getChildAt(i).getBackground()).getCreatedFromResId();
            // Marks whose background is neither circle nor jzzcircle_dim are written as their raw
            // id, so a failed match shows what was actually bound.
            shown.append(mark == R.drawable.circle ? " circle" : mark == R.drawable.jzzcircle_dim ? " dim" : " " + mark);
        }
        return shown.toString();
    }

    @Test
    public void guidesSwipeThroughTheirImagesAndBackLeaves() throws Exception {
        for (Object[] row : GUIDES) {
            Activity guide = Robolectric.buildActivity(((Class<?>) row[0]).asSubclass(Activity.class)).setup().get();
            int[] images = (int[]) row[1];
            ImageView image = guide.findViewById(R.id.imageSwitcher);
            assertShows(guide, images, 0);
            // Left, right, left ...: two images flip 1, 0; three step 1, 2, 0. Each new image slides in.
            for (int step = 1; step <= images.length; step++) {
                // Odd steps drag 200 px left and even steps drag 200 px right, each in 100 ms,
                // which is 2000 px/s.
                fling(image, step % 2 == 1 ? -200 : 200, 0, 100);
                assertShows(guide, images, step % images.length);
                List<Animation> slides = shadowOf(image).getAnimations();
                // Every successful step adds one slide animation of 300 ms, so after step n there
                // are exactly n animations.
                assertEquals(row[0] + " step " + step, step, slides.size());
                assertEquals(300, slides.get(step - 1).getDuration());
            }
            guide.findViewById(R.id.back).performClick();
            assertTrue(guide.isFinishing());
        }
    }

    @Test
    public void shortSlowAndVerticalFlingsChangeNothing() throws Exception {
        int[] images = (int[]) GUIDES[0][1];
        Activity guide = Robolectric.buildActivity(JzzInstaAutoGuideActivity.class).setup().get();
        ImageView image = guide.findViewById(R.id.imageSwitcher);
        assertShows(guide, images, 0);
        fling(image, -90, 0, 50);    // 90 px at 1800 px/s: too short
        fling(image, 120, 0, 1500);  // 120 px at 80 px/s: too slow
        fling(image, -120, 200, 60); // longer down than across
        assertShows(guide, images, 0);
        assertTrue(shadowOf(image).getAnimations().isEmpty());
    }

    @Test
    public void privacyPolicyLoadsItsTextAsHtmlAndCloses() throws Exception {
        Activity settings = Robolectric.buildActivity(JzzMySettings.class).setup().get();
        settings.findViewById(R.id.privacyPolicy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.privacyData);
        // The text arrives asynchronously, so the test polls for it. It must come rendered from
        // HTML, which is why no angle bracket may remain.
        waitFor(() -> text.length() > 0);
        assertTrue(text.getText().toString().startsWith("Privacy statement"));
        assertTrue(text.getText().toString().contains("What we collect: nothing."));
        assertFalse(text.getText().toString().contains("<"));
        dialog.findViewById(R.id.privacyButton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void runInBackgroundOffersTheFirstMakerScreenThatResolves() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(JzzMySettings.class).setup().get();
        View runInBackground = settings.findViewById(R.id.runInBackground);
        runInBackground.performClick();
        // With no vendor screen resolvable, the click only toasts the device's manufacturer and
        // shows no dialog.
        assertEquals("This is not needed in " + Build.MANUFACTURER + " devices", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Entry 9 is registered before entry 4 to show that the choice follows array order, not
        // registration order.
        Intent first = AutoStartIntents.intentsNew[4], later = AutoStartIntents.intentsNew[9];
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(later.getComponent());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(first.getComponent());
        runInBackground.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Build.MANUFACTURER + " Protected Apps", ((TextView) dialog.findViewById(R.id.titleProtect)).getText().toString());
        dialog.findViewById(R.id.settingsProtect).performClick();
        // The dialog's settings button starts the first resolvable entry and dismisses the dialog.
        assertEquals(first.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());

        runInBackground.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelProtect).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog without starting any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
