/*
 * Robolectric tests for the two in-app browsers. Each test opens a browser through the main
 * screen's button and feeds URLs straight into the WebView client's callbacks. It then checks the
 * save button's art, the sheet that button shows and the service Intent it starts. The first test
 * also hands that Intent to the download service against a LocalServer and checks the file, the
 * stored row and the final notification. The other tests cover the Facebook home reset and reload,
 * naming by page title, back and close handling, and passing Facebook pages to the Facebook
 * browser.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.file;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.row;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.startService;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.status;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzBrowseActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzBrowseActivityFb;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.util.Random;


/** The two in-app browsers: a caught video link goes through the sheet to the service and ends as a file. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadTest {
    /**
     * A fresh local HTTP server is created for every test and closed in tearDown, so paths served
     * in one test are not visible to the next.
     */
    private LocalServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens a browser from the main screen's button, as a user does. */
    private <T extends Activity> T open(Class<T> browser, int button) {
        // Under Robolectric the button's click only records the next activity to start. That
        // recorded Intent is used to build the browser, so any extras the button sets reach it.
        Activity main = Robolectric.buildActivity(JzzMainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(browser, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static WebViewClient client(Activity browser) {
        // The tests call these client callbacks directly because the Robolectric WebView does not
        // fetch real pages.
        return shadowOf((WebView) browser.findViewById(R.id.webView)).getWebViewClient();
    }

    /** Taps the lit button and returns the sheet it shows, or null. */
    private static Dialog tapSave(Activity browser) {
        browser.findViewById(R.id.videosButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // A dialog that was created but is not showing counts as no sheet, so a tap while the
        // button is unlit yields null.
        return sheet != null && sheet.isShowing() ? sheet : null;
    }

    private static int buttonArt(Activity browser) {
        // The art is identified by the resource id the drawable was created from; this is how the
        // lit jzzdownload_btselect is told apart from the plain jzzdownload_bt.
        return shadowOf(((ImageView) browser.findViewById(R.id.videosButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void facebookVideoRedirectIsDownloadedByTheService() throws Exception {
        byte[] video = new byte[50_000];
        new Random(1).nextBytes(video);
        server.serve("/cdn/clip.mp4", video);
        // Builds a Facebook-style video_redirect URL whose src parameter is the percent-encoded
        // local clip URL. The service is later asserted to receive the plain clip URL, so the
        // browser must decode src.
        String redirect = server.url("/facebook.com/video_redirect/?src=")
                + server.url("/cdn/clip.mp4").replace(":", "%3A").replace("/", "%2F") + "&source=misc&id=7";
        JzzBrowseActivityFb browser = open(JzzBrowseActivityFb.class, R.id.openFacebook);
        WebView webView = browser.findViewById(R.id.webView);

        client(browser).onLoadResource(webView, redirect);
        assertEquals(R.drawable.jzzdownload_btselect, buttonArt(browser));
        Dialog sheet = tapSave(browser);
        String name = ((TextView) sheet.findViewById(R.id.name)).getText().toString();
        // The suggested name is Facebook, a four-digit year, five dash-separated two-digit fields
        // and three digits. The size field shows only the extension.
        assertTrue(name, name.matches("Facebook-\\d{4}(-\\d\\d){5}-\\d{3}"));
        assertEquals(".mp4", ((TextView) sheet.findViewById(R.id.size)).getText().toString());
        sheet.findViewById(R.id.dwonload).performClick();

        Intent start = shadowOf(browser.getApplication()).getNextStartedService();
        assertEquals(server.url("/cdn/clip.mp4"), start.getStringExtra("link"));
        // Robolectric only records startService, so the recorded Intent is delivered to the
        // service explicitly. The row's first column then locates the notification, whose id is
        // the absolute value of that stored id.
        startService(start);
        waitFor(() -> "COMPLETE".equals(status(name + ".mp4")));
        String[] row = row(name + ".mp4");
        assertArrayEquals(video, Files.readAllBytes(file(name + ".mp4").toPath()));
        assertEquals(server.url("/cdn/clip.mp4"), row[2]);
        // row[2] holds the source link and row[3] the total byte count, here exactly the 50,000
        // bytes served.
        assertEquals("50000", row[3]);
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(Math.abs(Integer.parseInt(row[0])));
        assertEquals("Video Downloaded", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(name + ".mp4", done.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void facebookHomeClearsTheLinkAndASecondRedirectReloadsTheFirstPage() {
        JzzBrowseActivityFb browser = open(JzzBrowseActivityFb.class, R.id.openFacebook);
        WebView webView = browser.findViewById(R.id.webView);
        WebViewClient client = client(browser);

        client.onLoadResource(webView, "https://m.facebook.com/video_redirect/?src=https%3A%2F%2Fv.example%2Fa.mp4&source=misc&id=1");
        // A redirect lights the button, but a following home.php load clears the caught link. The
        // button returns to plain art and a tap shows no sheet.
        client.onLoadResource(webView, "https://m.facebook.com/home.php?ref=bookmarks");
        assertEquals(R.drawable.jzzdownload_bt, buttonArt(browser));
        assertNull(tapSave(browser));

        webView.loadUrl("https://m.facebook.com/watch/");
        // With the watch page loaded, the first override call lets loading go on. After
        // onPageStarted, the next call reloads the watch page and the call after that loads the
        // Facebook root, so the client's answer depends on how many calls followed the page start.
        assertFalse(client.shouldOverrideUrlLoading(webView, (android.webkit.WebResourceRequest) null));
        client.onPageStarted(webView, "https://m.facebook.com/watch/", null);
        client.shouldOverrideUrlLoading(webView, (android.webkit.WebResourceRequest) null);
        assertEquals("https://m.facebook.com/watch/", shadowOf(webView).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, (android.webkit.WebResourceRequest) null);
        assertEquals("https://m.facebook.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void veohMp4IsOfferedUnderThePageTitle() {
        JzzBrowseActivity browser = open(JzzBrowseActivity.class, R.id.openVeoh);
        // An anonymous subclass supplies the URL and title the browser reads when naming the file.
        // The client receives whatever view is passed to onLoadResource, so no page has to load.
        WebView page = new WebView(browser) {
            @Override
            public String getUrl() {
                return "https://www.veoh.com/watch/v1";
            }

            @Override
            public String getTitle() {
                return "Sunset";
            }
        };
        client(browser).onLoadResource(page, server.url("/media/v1.mp4"));
        assertEquals(R.drawable.jzzdownload_btselect, buttonArt(browser));
        Dialog sheet = tapSave(browser);
        String name = ((TextView) sheet.findViewById(R.id.name)).getText().toString();
        // For this browser the name is the page title followed directly by the timestamp, with no
        // dash between them.
        assertTrue(name, name.matches("Sunset\\d{4}(-\\d\\d){5}-\\d{3}"));
        assertEquals(".mp4", ((TextView) sheet.findViewById(R.id.size)).getText().toString());
        sheet.findViewById(R.id.dwonload).performClick();

        Intent start = shadowOf(browser.getApplication()).getNextStartedService();
        assertEquals(server.url("/media/v1.mp4"), start.getStringExtra("link"));
        assertEquals(name + ".mp4", start.getStringExtra("name"));
        // Only link and name travel on this Intent; the website extra stays absent.
        assertNull(start.getStringExtra("website"));
    }

    @Test
    public void otherBrowserWalksBackThroughTheWebHistoryAndAsksBeforeClosing() {
        JzzBrowseActivity browser = open(JzzBrowseActivity.class, R.id.openVeoh);
        WebView webView = browser.findViewById(R.id.webView);
        shadowOf(webView).pushEntryToHistory("https://www.veoh.com/");
        shadowOf(webView).pushEntryToHistory("https://www.veoh.com/watch/v1");
        // With two history entries, the back button calls goBack once and the activity stays open.
        browser.findViewById(R.id.back_button).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());

        browser.findViewById(R.id.close).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Dismissal and finish run only after the main looper is idled. The negative button keeps
        // the browser open, and the positive button finishes it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void otherBrowserHandsAFacebookPageToTheFacebookBrowser() {
        JzzBrowseActivity other = open(JzzBrowseActivity.class, R.id.openVeoh);
        // When a Facebook URL starts loading in the other browser, it starts JzzBrowseActivityFb
        // with that URL under the url extra and finishes itself. This happens through work posted
        // to the main looper, hence the idle.
        client(other).onPageStarted(other.findViewById(R.id.webView), "https://m.facebook.com/story.php?id=1", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent handOver = shadowOf(other).getNextStartedActivity();
        assertEquals(JzzBrowseActivityFb.class.getName(), handOver.getComponent().getClassName());
        assertEquals("https://m.facebook.com/story.php?id=1", handOver.getStringExtra("url"));
        assertTrue(other.isFinishing());
    }
}
