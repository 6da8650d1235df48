/*
 * Drives the two stream kinds end to end against a LocalServer: a Twitter HLS playlist, and a
 * Dailymotion link whose frag(N) number is counted up. The first two tests feed resource loads to
 * a JzzBrowseActivity's web view client, press Download in the videos sheet and check the extras
 * of the service intent that press starts. All four tests run JzzDownloaderService on an intent
 * and poll with waitFor until the stored row and the notification both show the end. Results are
 * read from three places: the download_table row (id in row[0], status in row[1]), the .ts file in
 * the download folder, and the notification whose id is the absolute value of that row id.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.file;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.row;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.startService;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzBrowseActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Twitter (.m3u8) and Dailymotion (frag(N) template) streams: browser sheet, service row, DownloadStarter. */
@RunWith(RobolectricTestRunner.class)
public class StreamDownloadTest {
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // reset() runs before each test so the database, service flags and caches of an earlier
        // test don't leak in. Each test also gets its own server, closed in tearDown, so request
        // logs never mix.
        TestSupport.reset();
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void twitterPlaylistIsSavedAsOneTsFile() throws Exception {
        // The master lists two variants, but only the high one (BANDWIDTH 832000) has a media
        // playlist here, so the expected COMPLETE requires the higher bandwidth to be picked. Its
        // first segment is relative (resolved against high/) and its second is a root path, so
        // both forms are exercised.
        server.serve("/video.twimg.com/master.m3u8", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=256000\nlow/media.m3u8\n"
                        + "#EXT-X-STREAM-INF:BANDWIDTH=832000\nhigh/media.m3u8\n")
                .serve("/video.twimg.com/high/media.m3u8", "#EXTM3U\n#EXTINF:3.0,\nseg1.ts\n#EXTINF:3.0,\n/video.twimg.com/high/seg2.ts\n#EXT-X-ENDLIST\n")
                .serve("/video.twimg.com/high/seg1.ts", "AAA").serve("/video.twimg.com/high/seg2.ts", "BBB");
        JzzBrowseActivity screen = browse("/twitter.com/user/status/1");
        WebView webView = screen.findViewById(R.id.webView);
        // An older .m3u8, then the master, then an .mp4 are loaded. The test expects the master as
        // the link, so the latest playlist is the one kept and a later non-stream load does not
        // replace it.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, server.url("/video.twimg.com/old.m3u8"));
        shadowOf(webView).getWebViewClient().onLoadResource(webView, server.url("/video.twimg.com/master.m3u8"));
        shadowOf(webView).getWebViewClient().onLoadResource(webView, server.url("/video.twimg.com/clip.mp4"));

        Intent intent = clickDownload(screen);
        String name = intent.getStringExtra("name");
        // Twitter_ followed by a timestamp: four digits, five groups of a dash and two digits,
        // then a dash and three digits.
        assertTrue(name, name.matches("Twitter_\\d{4}(-\\d\\d){5}-\\d{3}"));
        assertEquals(server.url("/video.twimg.com/master.m3u8"), intent.getStringExtra("link"));
        assertEquals("twitter.com", intent.getStringExtra("website"));
        assertEquals(webView.getUrl(), intent.getStringExtra("page"));
        assertEquals("ts", intent.getStringExtra("type"));
        assertTrue(intent.getBooleanExtra("chunked", false));

        runService(intent);
        waitFor(() -> ended(name));
        assertEquals("COMPLETE", row(name)[1]);
        // AAA from seg1, then BBB from seg2, appended in playlist order into one file.
        assertEquals("AAABBB", read(name));
        assertEquals("Video Downloaded", notificationText(name));
    }

    @Test
    public void dailymotionFragmentsAreFetchedUntilOneIsMissing() throws Exception {
        // Only pieces 1 and 2 exist; piece 3 answers as not found.
        server.serve("/cdn/video/frag(1)/x.ts", "11").serve("/cdn/video/frag(2)/x.ts", "22");
        JzzBrowseActivity screen = browse("/dailymotion.com/video/x7");
        final WebView webView = screen.findViewById(R.id.webView);
        // The web view's part with the page's title (Robolectric's WebView reports its URL as title).
        WebView page = new WebView(screen) {
            @Override public String getUrl() { return webView.getUrl(); }
            @Override public String getTitle() { return "Clip"; }
        };
        // The loaded resource is piece 4, yet the link handed on has FRAGMENT in place of frag(4),
        // and the download starts from frag(1). The poster load is not a stream and must not
        // replace it.
        shadowOf(webView).getWebViewClient().onLoadResource(page, server.url("/cdn/video/frag(4)/x.ts"));
        shadowOf(webView).getWebViewClient().onLoadResource(page, server.url("/cdn/poster.jpg"));

        Intent intent = clickDownload(screen);
        String name = intent.getStringExtra("name");
        // The name is the page title with the timestamp appended directly, without the Twitter_
        // style prefix.
        assertTrue(name, name.matches("Clip\\d{4}(-\\d\\d){5}-\\d{3}"));
        assertEquals(server.url("/cdn/video/FRAGMENT/x.ts"), intent.getStringExtra("link"));
        assertEquals("dailymotion.com", intent.getStringExtra("website"));

        runService(intent);
        waitFor(() -> ended(name));
        assertEquals("COMPLETE", row(name)[1]);
        assertEquals("1122", read(name));
        // frag(3) was asked for and was missing, yet the status is COMPLETE: once at least one
        // piece has arrived, a missing piece marks the end.
        assertTrue(server.requests.contains("GET /cdn/video/frag(3)/x.ts null"));
    }

    /** The progress screen's stop/cancel set stoppedId: the piece under way ends, no further piece is fetched. */
    @Test
    public void stopThroughCurrentIdFetchesNoFurtherPiece() throws Exception {
        // holdAfter = 1 makes the server hold each response after its first byte until release(),
        // so the stop id can be set while frag(1) is still under way.
        server.serve("/video/frag(1)/x.ts", "11").serve("/video/frag(2)/x.ts", "22").holdAfter = 1;
        runService(stream("/video/FRAGMENT/x.ts", "Stopped", "dailymotion.com"));
        // Waits for both the row (which supplies the id) and the first request, so stoppedId is
        // set during piece 1, not before it.
        waitFor(() -> row("Stopped") != null && server.requests.contains("GET /video/frag(1)/x.ts null"));
        // stoppedId is matched against the row's videoDownloadID; reset() puts it back to 0 for
        // the next test.
        JzzDownloaderService.stoppedId = Integer.parseInt(row("Stopped")[0]);
        server.release();
        // The ongoing notification was posted before the first piece; the stop cancels it.
        waitFor(() -> notification("Stopped") == null);
        // Piece 1 is finished and kept, piece 2 is never requested, and the row stays RESUME so
        // the download can be continued.
        assertEquals("11", read("Stopped"));
        assertFalse(server.requests.contains("GET /video/frag(2)/x.ts null"));
        assertEquals("RESUME", row("Stopped")[1]);
    }

    /** A Twitter segment or the first Dailymotion fragment that is not found ends the download as ERROR. */
    @Test
    public void missingPieceEndsAsError() throws Exception {
        // seg2 is not served. The file keeps only seg1's AAA and seg3 is never asked for, so a
        // missing segment stops the run rather than being skipped.
        server.serve("/tw/media.m3u8", "#EXTM3U\n#EXTINF:3.0,\nseg1.ts\n#EXTINF:3.0,\nseg2.ts\n#EXTINF:3.0,\nseg3.ts\n")
                .serve("/tw/seg1.ts", "AAA").serve("/tw/seg3.ts", "CCC");
        runService(stream("/tw/media.m3u8", "Broken", "twitter.com"));
        // Here even frag(1) is missing, so unlike the fragments test the end is ERROR, not
        // COMPLETE.
        runService(stream("/dm/FRAGMENT/x.ts", "Empty", "dailymotion.com"));
        // Both services run at once; each keeps its own row and notification.
        waitFor(() -> ended("Broken") && ended("Empty"));
        assertEquals("ERROR", row("Broken")[1]);
        assertEquals("ERROR", row("Empty")[1]);
        assertEquals("AAA", read("Broken"));
        assertFalse(server.requests.contains("GET /tw/seg3.ts null"));
        assertEquals("Downloading Failed", notificationText("Broken"));
    }

    private JzzBrowseActivity browse(String path) {
        Intent intent = new Intent(app, JzzBrowseActivity.class).putExtra("url", server.url(path));
        return Robolectric.buildActivity(JzzBrowseActivity.class, intent).setup().get();
    }

    /** Opens the sheet with the screen's videos button, checks its ".ts" line and presses Download. */
    private Intent clickDownload(JzzBrowseActivity screen) {
        screen.findViewById(R.id.videosButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(".ts", ((TextView) sheet.findViewById(R.id.size)).getText().toString());
        String shown = ((TextView) sheet.findViewById(R.id.name)).getText().toString();
        sheet.findViewById(R.id.dwonload).performClick();
        // getNextStartedService removes the intent from Robolectric's queue, so each call sees the
        // next one.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(shown, intent.getStringExtra("name"));
        return intent;
    }

    /**
     * Builds the service intent directly, without the browser sheet. It has only link, name and
     * website, with no type or chunked extras, so the service must tell the stream kind from these
     * alone.
     */
    private Intent stream(String path, String name, String website) {
        return new Intent(app, JzzDownloaderService.class).putExtra("link", server.url(path)).putExtra("name", name).putExtra("website", website);
    }

    /** Starts the service, then moves the clock past its 10 s wait. */
    private void runService(Intent intent) {
        startService(intent);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    /** True once the row has left "RESUME" and the final (not ongoing) notification is shown. */
    private boolean ended(String name) {
        String[] row = row(name);
        // The row is checked first, so a download with no row yet gives false instead of failing
        // in notification(), which parses row[0].
        Notification n = row == null ? null : notification(name);
        // RESUME alone is not enough. The ongoing notification must also have been replaced by a
        // final one, so both conditions must hold.
        return n != null && !row[1].equals("RESUME") && (n.flags & Notification.FLAG_ONGOING_EVENT) == 0;
    }

    private static String read(String name) throws Exception {
        // Stream downloads are saved as name plus .ts. The bytes are decoded with the default
        // charset, which fits the ASCII test data.
        return new String(Files.readAllBytes(file(name + ".ts").toPath()));
    }

    /** The notification DownloadStarter shows for that download (id = |videoDownloadID|), or null. */
    private Notification notification(String name) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This fails if the row is missing, so callers check the row first, as ended() does.
        return shadowOf(manager).getNotification(Math.abs(Integer.parseInt(row(name)[0])));
    }

    private String notificationText(String name) {
        // String.valueOf turns a missing text into the string null, so the assertion reports a
        // mismatch instead of throwing.
        return String.valueOf(notification(name).extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
    }
}
