/*
 * Robolectric tests that drive the download service with link and name extras against a
 * LocalServer. They observe results only through the stored row, the file on disk, the
 * notification manager shadow and toasts. startHeld serves a 6,000,000-byte random body that
 * stalls after HOLD bytes, so a download can be paused or cancelled mid-transfer; server.release
 * lets the stalled response continue. The tests cover pause with a range-request resume, the
 * repository's loadItems, cancel deleting the partial file, and two failure paths.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.downloader.PRDownloader;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Random;


/**
 * The service's single-file downloads through the engine (the progress screen pauses, resumes and cancels by the
 * row's videoDownloadID): the stored row, the file on disk and the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * 65536 is the number of bytes the server sends before stalling. It is also the partial-file
     * length a paused download must keep and the start offset of the resume range request.
     */
    private static final int HOLD = 65536;
    private LocalServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        TestSupport.reset();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.release();
        server.close();
    }

    private static void download(String link, String name) {
        startService(new Intent().putExtra("link", link).putExtra("name", name));
    }

    /** Serves a 6 MB file that stops after HOLD bytes, downloads it and returns its id once those bytes are on disk. */
    private byte[] startHeld(String name) throws Exception {
        byte[] body = new byte[6_000_000];
        new Random(2).nextBytes(body);
        server.serve("/big.bin", body).holdAfter = HOLD;
        download(server.url("/big.bin"), name);
        // Waits until the row reads RESUME and exactly HOLD bytes are on disk, so callers act
        // while the transfer is stalled at a known point.
        waitFor(() -> "RESUME".equals(status(name)) && file(name).length() == HOLD);
        return body;
    }

    private CharSequence text(String[] row) {
        // Notification ids are the absolute value of the row's stored id, so a negative download
        // id still maps to a notification.
        Notification n = notifications.getNotification(Math.abs(Integer.parseInt(row[0])));
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void pauseKeepsThePartAndResumeFinishesItWithARangeRequest() throws Exception {
        byte[] body = startHeld("big.bin");
        int id = Integer.parseInt(row("big.bin")[0]);
        assertEquals(100, notifications.getNotification(Math.abs(id)).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Cancel and pause on the unused id -1 must leave the real download untouched.
        PRDownloader.cancel(-1);
        PRDownloader.pause(-1);
        PRDownloader.pause(id);
        // The held response is released only after the pause, so the stall ends on a paused
        // download and nothing past HOLD is written.
        server.release();
        waitFor(() -> "PAUSE".equals(status("big.bin")));
        assertEquals(HOLD, file("big.bin").length());
        assertNull(notifications.getNotification(Math.abs(id)));

        PRDownloader.resume(id);
        waitFor(() -> "COMPLETE".equals(status("big.bin")));
        assertArrayEquals(body, Files.readAllBytes(file("big.bin").toPath()));
        // Resume must request a range starting at the kept length, bytes=65536-, rather than
        // fetching from zero.
        assertTrue(server.requests.toString(), server.requests.contains("GET /big.bin bytes=" + HOLD + "-"));
        String[] row = row("big.bin");
        // sizes are stored on the 700th progress callback, far past the first (at most 8 KB)
        assertEquals("6000000", row[3]);
        assertTrue(row[4], Long.parseLong(row[4]) > 8192);
        assertEquals("Video Downloaded", text(row).toString());
    }

    /** The service's list of resuming downloads ("+N" in notifications) holds the rows stored before loadItems. */
    @Test
    public void loadItemsReturnsTheRowsStoredBeforeIt() {
        DownloadRepository repository = new DownloadRepository(RuntimeEnvironment.getApplication());
        repository.insert(new DownloadItem(21, "http://127.0.0.1/a.mp4", "a.mp4", "http://127.0.0.1/a.mp4", 10, "d", "t", 0, "RESUME", "PAUSE"));
        assertEquals(21, repository.loadItems().get(0).getStatus());
        repository.insert(new DownloadItem(22, "http://127.0.0.1/b.mp4", "b.mp4", "http://127.0.0.1/b.mp4", 10, "d", "t", 0, "RESUME", "PAUSE"));
        // Each insert must be visible to the next loadItems call, so the second call sees both
        // rows.
        assertEquals(2, repository.loadItems().size());
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        startHeld("gone.bin");
        PRDownloader.cancel(Integer.parseInt(row("gone.bin")[0]));
        server.release();
        waitFor(() -> !file("gone.bin").exists());
        // The sleep and the looper idle give any late status update time to land. The row must
        // still read RESUME and the file must stay deleted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RESUME", status("gone.bin"));
        assertFalse(file("gone.bin").exists());
    }

    @Test
    public void failuresToastAndNotifyAndMarkTheRowError() throws Exception {
        // The server does not serve this path, so the download fails before any file is written.
        // The row is asserted not to become ERROR on this path.
        download(server.url("/missing.mp4"), "missing.mp4");
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file("missing.mp4").exists());
        Notification failed = notifications.getAllNotifications().stream()
                .filter(n -> "missing.mp4".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().get();
        assertEquals("Downloading Failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotEquals("ERROR", status("missing.mp4"));

        ShadowToast.reset();
        startHeld("broken.bin");
        int id = Integer.parseInt(row("broken.bin")[0]);
        PRDownloader.pause(id);
        server.release();
        waitFor(() -> "PAUSE".equals(status("broken.bin")));
        // Closing the server while the download is paused makes the resume fail. That path marks
        // the row ERROR, toasts and changes the notification to Downloading Failed.
        server.close();
        PRDownloader.resume(id);
        waitFor(() -> "ERROR".equals(status("broken.bin")));
        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals("Downloading Failed", text(row("broken.bin")).toString());
    }
}
