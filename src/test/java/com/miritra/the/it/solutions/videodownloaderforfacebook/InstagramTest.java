/*
 * Drives the Instagram manual screen (JzzInstagramActivity) and auto screen (JzzInstaAutoActivity)
 * under Robolectric. Every post page and media file is served by a LocalServer that setUp builds
 * fresh and tearDown closes. A test puts a post link on the clipboard or in the input and clicks a
 * button. It then takes the intent the screen hands to the download service with runHandedDownload
 * and checks its link, its file name and the bytes saved. The pages hold a script with JSON:
 * /video has a video_url key, /image has only display_url, /nokey has neither, and /missing is not
 * served, so it answers 404.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.assertOpens;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.clipboardListeners;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.copy;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.runHandedDownload;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.saved;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.ActivityMainBinding;
import app.binding.AutoSettingsBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzHistoryActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzInstaAutoActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzInstaAutoGuideActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzInstaManGuideActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzInstagramActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Instagram manual and auto screens: post page and media come from a local server. */
@RunWith(RobolectricTestRunner.class)
public class InstagramTest {
    /**
     * Known bodies, so that saved(...) can be compared byte for byte with what the server sent.
     */
    static final byte[] VIDEO = "fake mp4 bytes of a post video".getBytes();
    static final byte[] PICTURE = "fake jpg bytes of a post picture".getBytes();
    LocalServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // TestSupport.reset runs before any screen is built, so each test starts from the same
        // shared test state.
        TestSupport.reset();
        server = new LocalServer()
                .serve("/media/clip.mp4", VIDEO)
                .serve("/media/image.jpg", PICTURE)
                .serve("/nokey", "<html><body>a post without media</body></html>");
        server.serve("/video", "<html lang=\"en\"><body><script>{\"video_url\":\"" + server.url("/media/clip.mp4?a=1\\u0026b=2")
                + "\",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"hi\"}}]}}</script></body></html>");
        server.serve("/image", "<html lang=\"en\"><body><script>{\"display_url\":\"" + server.url("/media/image.jpg")
                + "\",\"edge_media_to_caption\":{\"edges\":[]}}</script></body></html>");
    }

    @After
    public void tearDown() {
        server.close();
    }

    String post(String path) {
        return server.url(path + "?u=https://www.instagram.com/p/ABC123/");
    }

    /**
     * findBinding accepts any view of a bound layout and returns the binding of its root, so
     * pasteUrl only serves as a way into the activity's main binding.
     */
    static ActivityMainBinding binding(JzzInstagramActivity activity) {
        return DataBindingUtil.findBinding(activity.findViewById(R.id.pasteUrl));
    }

    @Test
    public void manualDownloadSavesPostAndOpensIt() throws Exception {
        JzzInstagramActivity activity = Robolectric.buildActivity(JzzInstagramActivity.class).setup().get();
        ActivityMainBinding b = binding(activity);
        copy(post("/video"));
        b.pasteButton.performClick();
        assertEquals(post("/video"), b.urlInput.getText().toString());
        b.downloadButton.performClick();

        // The handed intent carries the link found in the page, with the escaped ampersand turned
        // back into &. Its name is Insta- followed by a four-digit group, five two-digit groups
        // and .mp4, because the link came from video_url.
        Intent handed = runHandedDownload();
        assertEquals(server.url("/media/clip.mp4?a=1&b=2"), handed.getStringExtra("link"));
        assertTrue(handed.getStringExtra("name"), handed.getStringExtra("name").matches("Insta-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4"));
        // The input is emptied once the download is handed over, and a progress dialog with a
        // backgroundDownload view stays up until the service finishes.
        assertEquals("", b.urlInput.getText().toString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(progress.findViewById(R.id.backgroundDownload) != null);
        assertArrayEquals(VIDEO, saved(handed));

        // the service's last broadcast closes the dialog and shows the saved file, which a tap opens
        waitFor(() -> !progress.isShowing());
        // With the dialog gone, the downloaded layout shows; loadingImage stays visible for a
        // video and is GONE for the picture below.
        assertEquals(View.VISIBLE, b.downloadedLayout.getVisibility());
        assertEquals(View.VISIBLE, b.loadingImage.getVisibility());
        b.thumbnailImage.performClick();
        // Tapping the thumbnail starts ACTION_VIEW on a FileProvider content URI under
        // external/Download/JzzVideos/, named as the handed file and typed video/mp4. The intent
        // grants read permission so the viewing app can open it.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals("content://com.miritra.the.it.solutions.videodownloaderforfacebook.fileprovider/external/Download/JzzVideos/"
                + handed.getStringExtra("name"), view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a picture saved next on the same screen is opened as a picture, with no play mark
        b.urlInput.setText(post("/image"));
        // The second download goes through the same input and button, without the paste step.
        b.downloadButton.performClick();
        assertArrayEquals(PICTURE, saved(runHandedDownload()));
        waitFor(() -> !progress.isShowing());
        assertEquals(View.GONE, b.loadingImage.getVisibility());
        b.thumbnailImage.performClick();
        assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void autoDownloadsCopiedPostsOnlyWhileOn() throws Exception {
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<JzzInstaAutoActivity> screen = Robolectric.buildActivity(JzzInstaAutoActivity.class).setup();
        JzzInstaAutoActivity activity = screen.get();
        AutoSettingsBinding b = DataBindingUtil.findBinding(activity.findViewById(R.id.openInsta));
        // Before the switch is turned on, the action button only shows this toast.
        b.actionButton.performClick();
        assertEquals("Please start service first", ShadowToast.getTextOfLatestToast());
        copy(post("/image"));
        // The looper is run, the thread sleeps 200 ms, and the looper is run again, so any fetch a
        // clipboard change could start has time to reach the server. The empty request list then
        // shows that nothing is fetched while auto mode is off.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.isEmpty());

        // Turning the switch on makes the next copied post link start a download with no further
        // click.
        b.autoSwitch.performClick();
        copy(post("/image"));
        // without "video_url" the page's display_url is taken, and an image link is saved as .jpg
        Intent handed = runHandedDownload();
        assertEquals(server.url("/media/image.jpg"), handed.getStringExtra("link"));
        assertTrue(handed.getStringExtra("name"), handed.getStringExtra("name").matches("Insta-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        assertArrayEquals(PICTURE, saved(handed));

        // closing the screen takes its clipboard listener away
        screen.destroy();
        // clipboardListeners lists the listeners still registered; it must be empty after destroy,
        // so a closed screen reacts to no later copy.
        assertTrue(clipboardListeners().isEmpty());
    }

    @Test
    public void linkRulesAndFetchErrors() throws Exception {
        JzzInstagramActivity activity = Robolectric.buildActivity(JzzInstagramActivity.class).setup().get();
        ActivityMainBinding b = binding(activity);
        // With nothing on the clipboard, paste only shows a toast.
        b.pasteButton.performClick();
        assertEquals("Please copy URL first.", ShadowToast.getTextOfLatestToast());

        // A post link with no code after /p/ is turned down with a toast and the input is cleared.
        // The request count of two at the end shows this link was never fetched.
        b.urlInput.setText(server.url("/video?u=https://www.instagram.com/p/"));
        b.downloadButton.performClick();
        assertEquals("Invalid URl", ShadowToast.getTextOfLatestToast());
        assertEquals("", b.urlInput.getText().toString());

        b.urlInput.setText("typed");
        // The clear icon empties whatever was typed.
        b.clearImage.performClick();
        assertEquals("", b.urlInput.getText().toString());

        // a page without the key, and a fetch that fails: nothing is handed to the service
        for (String path : new String[]{"/nokey", "/missing"}) {
            // The toast record is reset each round, so the wait cannot pass on the toast left by
            // the previous path.
            ShadowToast.reset();
            b.urlInput.setText(post(path));
            b.downloadButton.performClick();
            waitFor(() -> "No Download Link Found".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("", b.urlInput.getText().toString());
        }
        // No service start was recorded, and the server saw exactly the two page requests, /nokey
        // and /missing.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(2, server.requests.size());
    }

    @Test
    public void buttonsOpenTheOtherScreens() throws Exception {
        JzzInstagramActivity manual = Robolectric.buildActivity(JzzInstagramActivity.class).setup().get();
        ActivityMainBinding b = binding(manual);
        // assertOpens is given the screen, the view to click and the activity class expected to
        // start.
        assertOpens(manual, b.userGuide, JzzInstaManGuideActivity.class);
        assertOpens(manual, b.autoDownload, JzzInstaAutoActivity.class);
        // Going to auto mode finishes the manual screen; the remaining buttons are still checked
        // on that finishing screen.
        assertTrue(manual.isFinishing());
        assertOpens(manual, b.historyLayout, JzzHistoryActivity.class);
        assertOpens(manual, b.settingsButton, JzzMySettings.class);

        JzzInstaAutoActivity auto = Robolectric.buildActivity(JzzInstaAutoActivity.class).setup().get();
        assertOpens(auto, auto.findViewById(R.id.userGuide), JzzInstaAutoGuideActivity.class);
        assertOpens(auto, auto.findViewById(R.id.allDownloads), JzzHistoryActivity.class);
        assertOpens(auto, auto.findViewById(R.id.action_settings), JzzMySettings.class);
        // The guide, all-downloads and settings buttons leave the auto screen open; only going
        // back to manual download finishes it.
        assertFalse(auto.isFinishing());
        assertOpens(auto, auto.findViewById(R.id.manualDownload), JzzInstagramActivity.class);
        assertTrue(auto.isFinishing());
    }
}
