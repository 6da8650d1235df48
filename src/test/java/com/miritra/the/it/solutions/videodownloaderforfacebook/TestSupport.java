/*
 * Shared helpers for the Robolectric tests. reset() clears static state between tests, waitFor()
 * polls while pumping the main looper, and row()/status() read download_table straight through
 * Room's open helper. The remaining helpers start services, reach download files and the
 * clipboard, and follow the intents screens send. Background threads run for real, so every check
 * goes through waitFor rather than a single idle.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import app.dialogs.Flags;

import com.bumptech.glide.Glide;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomDb;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowClipboardManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What several test classes share: a fresh static state, a bounded wait, the stored rows and the social screens' steps. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * Robolectric gives every test a new app and storage folder, but static state lives on in the same class
     * loader: the database singleton, the view model factory that keeps the first app (and so its database
     * folder), the service's flags, FileProvider's cache of storage roots and Glide, which keeps the first app
     * and the pictures it decoded. Each test class calls reset() in its @Before so no test sees another's rows,
     * folders or pictures.
     */
    static void reset() throws Exception {
        // The database is closed before the singleton is dropped, so the old connection doesn't
        // stay open; getInstance then builds one in the new app's folder.
        if (JzzContactRoomDb.instance != null) JzzContactRoomDb.instance.close();
        JzzContactRoomDb.instance = null;
        Flags.notificationOwned = false;
        // A stop id left by an earlier test could otherwise match a new download's id and stop it.
        JzzDownloaderService.stoppedId = 0;
        // sCache is FileProvider's private static map. The name must match the androidx library in
        // use, or getDeclaredField throws NoSuchFieldException and every test's setup fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With sInstance null, the next factory request builds a factory for the current app.
        factory.set(null, null);
        Glide.tearDown();
    }

    /** Idles the main looper until the condition holds (at most 20 s: engine, service and fetch threads run for real). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round idles first and checks after, so work that background threads posted to the
        // main looper runs before the condition is tested. With 20 ms sleeps this gives roughly a
        // thousand rounds before the AssertionError.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        throw new AssertionError("timed out");
    }

    /** The first stored row of that file name: videoDownloadID, videoStatus, videoLink, videoSize, videoSizeDone; or null. */
    static String[] row(String title) {
        // Goes through Room's SQLite helper with a bound parameter; getInstance recreates the
        // database after reset(). Try-with-resources closes the cursor.
        try (Cursor c = JzzContactRoomDb.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase()
                .query("SELECT videoDownloadID, videoStatus, videoLink, videoSize, videoSizeDone FROM download_table WHERE videoTitle=?",
                        new Object[]{title})) {
            // Only the first match is returned, so two downloads with the same title can't be told
            // apart here.
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)} : null;
        }
    }

    /** The videoStatus of that file name's row, or null while there is none. */
    static String status(String title) {
        String[] row = row(title);
        return row == null ? null : row[1];
    }

    /** Starts the download service on that intent. */
    static void startService(Intent intent) {
        // Calls create() and then startCommand with flags 0 and startId 1; each call builds a new
        // service object.
        Robolectric.buildService(JzzDownloaderService.class, intent).create().startCommand(0, 1);
    }

    /** That file in the download folder. */
    static File file(String name) {
        return new File(DownloadFolderProvider.getFolder(), name);
    }

    static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** The listeners registered with the clipboard (Robolectric keeps them in its clipboard shadow). */
    static Collection<?> clipboardListeners() throws Exception {
        // listeners is static in the shadow, hence get(null). reset() does not clear it.
        Field listeners = ShadowClipboardManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (Collection<?>) listeners.get(null);
    }

    /** Waits for a screen to hand a download to the service, then runs the service on it. */
    static Intent runHandedDownload() throws Exception {
        Intent[] sent = new Intent[1];
        // getNextStartedService removes the intent it returns, so it is stored in the array at
        // once. The array is needed because the lambda can only capture effectively final locals.
        waitFor(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        startService(sent[0]);
        return sent[0];
    }

    /** The bytes of the handed download once its file is written and the main looper is idle. */
    static byte[] saved(Intent handed) throws Exception {
        File file = file(handed.getStringExtra("name"));
        // A non-empty file can still have callbacks pending. Requiring an idle looper lets the
        // service's main-thread work run before the bytes are read.
        waitFor(() -> file.length() > 0 && shadowOf(Looper.getMainLooper()).isIdle());
        return Files.readAllBytes(file.toPath());
    }

    static void assertOpens(Activity from, View button, Class<?> screen) {
        button.performClick();
        // getNextStartedActivity takes the intent off the queue, so successive calls each check
        // only their own click.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
