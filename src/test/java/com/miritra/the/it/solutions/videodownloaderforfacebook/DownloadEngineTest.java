package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.downloader.PRDownloader;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomDb;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;


/**
 * The service's single-file downloads through the engine (the progress screen pauses, resumes and cancels by the
 * row's videoDownloadID): the stored row, the file on disk and the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private static final int HOLD = 65536;
    private LocalServer server;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        FreshState.reset();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        server.release();
        server.close();
    }

    private static void download(String link, String name) {
        Robolectric.buildService(JzzDownloaderService.class,
                new Intent().putExtra("link", link).putExtra("name", name)).create().startCommand(0, 1);
    }

    private static File file(String name) {
        return new File(DownloadFolderProvider.getFolder(), name);
    }

    /** Serves a 6 MB file that stops after HOLD bytes, downloads it and returns its id once those bytes are on disk. */
    private byte[] startHeld(String name) throws Exception {
        byte[] body = new byte[6_000_000];
        new Random(2).nextBytes(body);
        server.serve("/big.bin", body).holdAfter = HOLD;
        download(server.url("/big.bin"), name);
        waitFor(() -> row(name, "RESUME") != null && file(name).length() == HOLD);
        return body;
    }

    private CharSequence text(String[] row) {
        Notification n = notifications.getNotification(Math.abs(Integer.parseInt(row[0])));
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void pauseKeepsThePartAndResumeFinishesItWithARangeRequest() throws Exception {
        byte[] body = startHeld("big.bin");
        int id = Integer.parseInt(row("big.bin", "RESUME")[0]);
        assertEquals(100, notifications.getNotification(Math.abs(id)).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        PRDownloader.cancel(-1);
        PRDownloader.pause(-1);
        PRDownloader.pause(id);
        server.release();
        waitFor(() -> row("big.bin", "PAUSE") != null);
        assertEquals(HOLD, file("big.bin").length());
        assertNull(notifications.getNotification(Math.abs(id)));

        PRDownloader.resume(id);
        waitFor(() -> row("big.bin", "COMPLETE") != null);
        assertArrayEquals(body, Files.readAllBytes(file("big.bin").toPath()));
        assertTrue(server.requests.toString(), server.requests.contains("GET /big.bin bytes=" + HOLD + "-"));
        String[] row = row("big.bin", "COMPLETE");
        // sizes are stored on the 700th progress callback, far past the first (at most 8 KB)
        assertEquals("6000000", row[1]);
        assertTrue(row[2], Long.parseLong(row[2]) > 8192);
        assertEquals("Video Downloaded", text(row).toString());
    }

    @Test
    public void cancelDeletesThePartialFile() throws Exception {
        startHeld("gone.bin");
        PRDownloader.cancel(Integer.parseInt(row("gone.bin", "RESUME")[0]));
        server.release();
        waitFor(() -> !file("gone.bin").exists());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RESUME", row("gone.bin", "RESUME")[3]);
        assertFalse(file("gone.bin").exists());
    }

    @Test
    public void failuresToastAndNotifyAndMarkTheRowError() throws Exception {
        download(server.url("/missing.mp4"), "missing.mp4");
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file("missing.mp4").exists());
        Notification failed = notifications.getAllNotifications().stream()
                .filter(n -> "missing.mp4".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))).findFirst().get();
        assertEquals("Downloading Failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(row("missing.mp4", "ERROR"));

        ShadowToast.reset();
        startHeld("broken.bin");
        int id = Integer.parseInt(row("broken.bin", "RESUME")[0]);
        PRDownloader.pause(id);
        server.release();
        waitFor(() -> row("broken.bin", "PAUSE") != null);
        server.close();
        PRDownloader.resume(id);
        waitFor(() -> row("broken.bin", "ERROR") != null);
        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals("Downloading Failed", text(row("broken.bin", "ERROR")).toString());
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row of that file name in that status: videoDownloadID, videoSize, videoSizeDone, videoStatus; or null. */
    private static String[] row(String title, String status) {
        try (Cursor c = JzzContactRoomDb.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT videoDownloadID, videoSize, videoSizeDone, videoStatus FROM download_table WHERE videoTitle=? AND videoStatus=?",
                        new Object[]{title, status})) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        }
    }
}
