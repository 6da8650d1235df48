/*
 * Tests the TikTok manual screen (JzzTokActivity) and the clipboard-driven auto screen
 * (JzzTokAutoActivity) against a LocalServer. The server serves a page with a video tag and the
 * video that tag points at. A screen fetches the page, finds the video source and hands a download
 * to JzzDownloaderService. runHandedDownload catches that intent and runs the service, and the
 * saved file is compared byte for byte with VIDEO. Further tests cover cancelling mid-download,
 * the auto screen's switch and clipboard listener, link checks and fetch errors, and the
 * navigation buttons.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.assertOpens;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.clipboardListeners;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.copy;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.file;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.runHandedDownload;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.saved;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.startService;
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
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import app.binding.SettingsBaseBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzHistoryActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMySettings;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzTokActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzTokAutoActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzTokAutoGuideActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzTokManualGuideActivity;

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

import java.io.File;

/** TikTok manual and auto screens: the page and its videos come from a local server. */
@RunWith(RobolectricTestRunner.class)
public class TikTokTest {
    /**
     * Served at /v/1.mp4 and compared with the saved file; the content is arbitrary because
     * nothing decodes it.
     */
    static final byte[] VIDEO = "fake mp4 bytes of a tiktok".getBytes();
    LocalServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset();
        server = new LocalServer().serve("/v/1.mp4", VIDEO).serve("/novideo", "<html><body><p>gone</p></body></html>");
        // /page is added after the server exists because its video src needs server.url. /novideo
        // has a body but no video tag.
        server.serve("/page", "<html><body><div><video src=\""
                + server.url("/v/1.mp4") + "\"></video></div></body></html>");
    }

    @After
    public void tearDown() {
        server.close();
    }

    String link(String path) {
        // The path picks what the server returns, while the query carries a TikTok short link, the
        // form the screens accept. The www form used in linkRulesAndFetchErrors is refused. The
        // server matches on the path, so request entries for these links start with "GET /page".
        return server.url(path + "?u=https://vm.tiktok.com/ZMabc/");
    }

    /** Runs the download the screen handed on and checks its link and name. */
    Intent handed() throws Exception {
        Intent sent = runHandedDownload();
        assertEquals(server.url("/v/1.mp4"), sent.getStringExtra("link"));
        // A Tiktok- prefix, the timestamp, then any run of digits and .mp4.
        assertTrue(sent.getStringExtra("name"), sent.getStringExtra("name").matches("Tiktok-\\d{4}(-\\d\\d){5}-\\d+\\.mp4"));
        return sent;
    }

    @Test
    public void manualDownloadSavesEachVideoOfTheBody() throws Exception {
        JzzTokActivity activity = Robolectric.buildActivity(JzzTokActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.editTextUrl);
        // Copying and then pasting fills the field from the clipboard.
        copy(link("/page"));
        activity.findViewById(R.id.pasteUrl).performClick();
        assertEquals(link("/page"), input.getText().toString());
        Thread[] writer = new Thread[1];
        // The filter records the thread of every later edit and returns null, so text goes in
        // unchanged. The last edit recorded is the clearing after the hand-off.
        input.setFilters(new InputFilter[]{(text, start, end, dest, dstart, dend) -> {
            writer[0] = Thread.currentThread();
            return null;
        }});
        activity.findViewById(R.id.downloadPost).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The background-download button identifies this as the progress dialog rather than some
        // other dialog.
        assertTrue(progress.findViewById(R.id.backgroundDownload) != null);

        Intent handed = handed();
        waitFor(() -> input.getText().length() == 0);
        // Robolectric runs the test on the main thread, so this shows the clear was posted there
        // and not done on the fetch thread.
        assertEquals("the field is cleared on the main thread", Thread.currentThread(), writer[0]);
        assertArrayEquals(VIDEO, saved(handed));

        // the service's last broadcast closes the dialog and shows the saved video, which a tap opens
        waitFor(() -> !progress.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoLayout).getVisibility());
        activity.findViewById(R.id.downloadedImageTickTok).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        // The view intent uses a FileProvider content URI under its external root, ending in the
        // download folder path and the handed name.
        assertEquals("content://com.miritra.the.it.solutions.videodownloaderforfacebook.fileprovider/external/Download/JzzVideos/"
                + handed.getStringExtra("name"), view.getData().toString());
    }

    @Test
    public void dialogCancelStopsTheDownloadAndDeletesThePart() throws Exception {
        // 200 000 zero bytes, large enough that the hold at 65 536 falls in the middle of the
        // file.
        server.serve("/v/long.mp4", new byte[200_000]).serve("/long", "<html><body><video src=\"" + server.url("/v/long.mp4") + "\"></video></body></html>");
        JzzTokActivity activity = Robolectric.buildActivity(JzzTokActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextUrl)).setText(link("/long"));
        activity.findViewById(R.id.downloadPost).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = shadowOf(app).getNextStartedService()) != null);
        // the page is read by now: only the video stops after its first 64 KB
        server.holdAfter = 65536;
        startService(sent[0]);
        File part = file(sent[0].getStringExtra("name"));
        // 65 536 bytes is exactly the held amount, so the download is stalled by the server, not
        // finished, when cancel is pressed.
        waitFor(() -> part.length() == 65536 && shadowOf(Looper.getMainLooper()).isIdle());

        progress.findViewById(R.id.cancel_action).performClick();
        // The server is released only after cancel, so any remaining bytes reach a download that
        // is already cancelled.
        server.release();
        assertFalse(progress.isShowing());
        waitFor(() -> !part.exists());
        // A pause and a second idle catch any late write that would recreate the part after its
        // deletion.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(part.exists());
    }

    @Test
    public void autoDownloadsCopiedLinksOnlyWhileOn() throws Exception {
        ActivityController<JzzTokAutoActivity> screen = Robolectric.buildActivity(JzzTokAutoActivity.class).setup();
        JzzTokAutoActivity activity = screen.get();
        activity.findViewById(R.id.openTickTok).performClick();
        // While the switch is off, the open button only shows a toast.
        assertEquals("Please start service first", ShadowToast.getTextOfLatestToast());
        copy(link("/page"));
        // This gives the clipboard listener time to act; no request means a copy is ignored while
        // the switch is off.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.requests.isEmpty());

        ((SettingsBaseBinding) DataBindingUtil.findBinding(activity.findViewById(R.id.openTickTok))).switchView.performClick();
        // Text without a link is ignored, so only the second copy leads to a fetch.
        copy("no link here");
        copy(link("/page"));
        assertArrayEquals(VIDEO, saved(handed()));
        // Exactly one page fetch: the text copy asked for nothing and the link was not fetched
        // twice.
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("GET /page")).count());

        // closing the screen takes its clipboard listener away
        screen.destroy();
        assertTrue(clipboardListeners().isEmpty());
    }

    @Test
    public void linkRulesAndFetchErrors() throws Exception {
        JzzTokActivity activity = Robolectric.buildActivity(JzzTokActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.editTextUrl);
        input.setText(server.url("/page?u=https://www.tiktok.com/@a/video/1"));
        activity.findViewById(R.id.downloadPost).performClick();
        assertEquals("Invalid URl", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // a fetch that fails keeps the link in the field; a page without <video> hands nothing on
        input.setText(link("/missing"));
        activity.findViewById(R.id.downloadPost).performClick();
        // Only /missing has been requested; it is not served, so the fetch fails.
        waitFor(() -> server.requests.size() == 1);
        // The pause and idle let any main-thread result arrive before the field is checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link("/missing"), input.getText().toString());
        input.setText(link("/novideo"));
        activity.findViewById(R.id.downloadPost).performClick();
        // Two requests and a cleared field show the /novideo page was read, yet the next line
        // shows no download was handed on.
        waitFor(() -> server.requests.size() == 2 && input.getText().length() == 0);
        assertNull(shadowOf(app).getNextStartedService());

        input.setText("typed");
        activity.findViewById(R.id.paste_clear_btn).performClick();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        JzzTokActivity manual = Robolectric.buildActivity(JzzTokActivity.class).setup().get();
        // Each click must start the named screen; the intent is consumed, so the four checks don't
        // see each other's intents.
        assertOpens(manual, manual.findViewById(R.id.tickTokGuide), JzzTokManualGuideActivity.class);
        assertOpens(manual, manual.findViewById(R.id.action_settings), JzzMySettings.class);
        assertOpens(manual, manual.findViewById(R.id.allDownloads), JzzHistoryActivity.class);
        assertOpens(manual, manual.findViewById(R.id.autoDownload), JzzTokAutoActivity.class);
        // After these clicks the manual screen is finishing, so one of them closes it; the auto
        // screen is checked the same way below.
        assertTrue(manual.isFinishing());

        JzzTokAutoActivity auto = Robolectric.buildActivity(JzzTokAutoActivity.class).setup().get();
        assertOpens(auto, auto.findViewById(R.id.tickTokGuide), JzzTokAutoGuideActivity.class);
        assertOpens(auto, auto.findViewById(R.id.action_settings), JzzMySettings.class);
        assertOpens(auto, auto.findViewById(R.id.allDownloads), JzzHistoryActivity.class);
        assertOpens(auto, auto.findViewById(R.id.manualDownload), JzzTokActivity.class);
        assertTrue(auto.isFinishing());
    }
}
