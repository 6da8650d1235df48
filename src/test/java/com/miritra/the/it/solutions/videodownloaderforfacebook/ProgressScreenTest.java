/*
 * Tests JzzProgressActivity, the list of unfinished downloads. Each test either stores rows with
 * DownloadRepository or starts the download service against a LocalServer. It then opens the
 * screen with open, clicks a button of the first row, and waits until the stored status, the
 * rebuilt list and the row's state icon agree. The list field is set by open and read by click and
 * icon, so open must come first. A large download is held by the server after HOLD bytes so it is
 * still running when the screen acts on it. tearDown releases the server before closing it, so no
 * held answer is left waiting.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.file;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.row;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.startService;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.status;
import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.downloader.request.DownloadRequest;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMainActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzProgressActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadRepository;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.Random;


/**
 * The downloads-in-progress screen: rows of the table that are not complete, and each row's buttons, checked
 * against the stored rows and the engine (PRDownloader for files, JzzDownloaderService.stoppedId for streams).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressScreenTest {
    /**
     * 65536 bytes: the point where a held download stalls and, after a pause, the offset the
     * resume request must ask for.
     */
    private static final int HOLD = 65536;
    private Application app;
    private LocalServer server;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        server.release();
        server.close();
    }

    @Test
    public void listsUnfinishedRowsWithTheirStateAndFollowsTheTable() throws Exception {
        DownloadRepository repository = new DownloadRepository(app);
        // This row stores 512 of 2048 bytes with state RESUME, which the screen shows as 512 B/2.0
        // kB with the bar at 25 (512 / 2048 = 25 %).
        repository.insert(new DownloadItem(11, "http://127.0.0.1/a.mp4", "a.mp4", "http://127.0.0.1/a.mp4", 2048, "May-01-2024", "1:05 pm", 512, "RESUME", "PAUSE"));
        // A COMPLETE row is left off the screen, so three of the four rows are listed.
        repository.insert(new DownloadItem(12, "http://127.0.0.1/b.mp4", "b.mp4", "http://127.0.0.1/b.mp4", 100, "May-02-2024", "2:05 pm", 100, "COMPLETE", "PAUSE"));
        // An ERROR row with a size of 0, which shows an empty bar and a restart button.
        repository.insert(new DownloadItem(13, "http://127.0.0.1/c.mp4", "c.mp4", "http://127.0.0.1/c.mp4", 0, "May-03-2024", "3:05 pm", 0, "ERROR", "PAUSE"));
        // A row with twitter.com and an m3u8 link is shown as a stream: no size text and an
        // indeterminate bar.
        repository.insert(new DownloadItem(14, "twitter.com", "d", "http://127.0.0.1/d.m3u8", 1, "May-04-2024", "4:05 pm", 1, "RESUME", "PAUSE"));
        JzzMainActivity main = Robolectric.buildActivity(JzzMainActivity.class).setup().get();
        main.findViewById(R.id.openProgress).performClick();
        open(shadowOf(main).getNextStartedActivity());
        // The wait also needs Glide to have put icons in the first two rows, since they load after
        // the rows appear.
        waitFor(() -> list.getChildCount() == 3 && icon(0) > 0 && icon(1) > 0);

        View file = list.getChildAt(0);
        assertEquals("a.mp4 May-01-2024 1:05 pm 512 B/2.0 kB", text(file, R.id.videoName) + " " + text(file, R.id.videoDate)
                + " " + text(file, R.id.videoTime) + " " + text(file, R.id.videoSize));
        assertEquals(25, ((ProgressBar) file.findViewById(R.id.progressBar)).getProgress());
        // A running (RESUME) row shows the pause icon and hides cancel.
        assertEquals(R.drawable.jzz_videopause, icon(0));
        assertEquals(View.GONE, file.findViewById(R.id.videoCancel).getVisibility());
        View failed = list.getChildAt(1);
        assertEquals(R.drawable.jzz_videoerror, icon(1));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.videoRestart).getVisibility());
        // a size not known yet shows an empty bar
        assertEquals(0, ((ProgressBar) failed.findViewById(R.id.progressBar)).getProgress());
        View stream = list.getChildAt(2);
        assertEquals("d", text(stream, R.id.videoName));
        assertEquals(View.GONE, stream.findViewById(R.id.videoSize).getVisibility());
        assertTrue(((ProgressBar) stream.findViewById(R.id.progressBar)).isIndeterminate());

        // a change stored meanwhile shows on the open screen
        DownloadItem paused = new DownloadItem();
        paused.setStatus(11);
        paused.setFilePath("PAUSE");
        repository.updateStatus(paused);
        waitFor(() -> list.getChildCount() == 3 && icon(0) == R.drawable.jzz_videoplay);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.videoCancel).getVisibility());
    }

    @Test
    public void pauseThenPlayDriveTheEngineAndTheRow() throws Exception {
        byte[] body = startHeldFromNotification("big.bin");
        // The adapter is kept so the wait can tell that the list was built anew.
        RecyclerView.Adapter<?> running = list.getAdapter();
        click(R.id.videoPlayPause);
        // The server is let go only after the pause, so the held answer ends without the client
        // taking more bytes.
        server.release();
        // the row turns "PAUSE" in the table, and the list is built again from it
        waitFor(() -> "PAUSE".equals(status("big.bin")) && list.getAdapter() != running && icon(0) == R.drawable.jzz_videoplay);
        // No byte past the hold reached the file, so the pause stopped the transfer at 65536.
        assertEquals(HOLD, file("big.bin").length());

        click(R.id.videoPlayPause);
        // Play resumes from the saved length: the server must see a Range request from 65536, and
        // the COMPLETE row drops out of the list.
        waitFor(() -> "COMPLETE".equals(status("big.bin")) && list.getChildCount() == 0);
        assertArrayEquals(body, Files.readAllBytes(file("big.bin").toPath()));
        assertTrue(server.requests.toString(), server.requests.contains("GET /big.bin bytes=" + HOLD + "-"));
    }

    @Test
    public void cancelStopsTheEngineAndDeletesTheRow() throws Exception {
        startHeldFromNotification("gone.bin");
        // The row's first column is the id later looked up with DownloadRequest.find.
        int id = Integer.parseInt(row("gone.bin")[0]);
        click(R.id.videoPlayPause);
        server.release();
        waitFor(() -> "PAUSE".equals(status("gone.bin")) && list.getChildCount() == 1);
        click(R.id.videoCancel);
        // Cancel deletes the row and the partial file, and PRDownloader then holds no request
        // under that id.
        waitFor(() -> row("gone.bin") == null && !file("gone.bin").exists() && list.getChildCount() == 0);
        assertNull(DownloadRequest.find(id));
    }

    @Test
    public void restartOfAFailedFileDeletesItsRowAndDownloadsItAgain() throws Exception {
        byte[] body = "again".getBytes();
        server.serve("/again.mp4", body);
        // A failed file row: 2 of 10 bytes stored, state ERROR.
        new DownloadRepository(app).insert(new DownloadItem(21, server.url("/again.mp4"), "again.mp4", server.url("/again.mp4"),
                10, "May-05-2024", "5:05 pm", 2, "ERROR", "PAUSE"));
        open(new Intent(app, JzzProgressActivity.class));
        waitFor(() -> list.getChildCount() == 1);
        click(R.id.videoRestart);
        // Restart deletes the row at once, so the adapter is empty before the service runs.
        assertEquals(0, list.getAdapter().getItemCount());
        // The started service gets the row's link and name; startService then runs it, so the file
        // is fetched again and ends equal to the served body.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(server.url("/again.mp4") + " again.mp4", restart.getStringExtra("link") + " " + restart.getStringExtra("name"));
        startService(restart);
        waitFor(() -> "COMPLETE".equals(status("again.mp4")));
        assertArrayEquals(body, Files.readAllBytes(file("again.mp4").toPath()));
    }

    @Test
    public void stopOfAStreamSetsCurrentIdAndStoresError() throws Exception {
        // The service is started directly with a dailymotion stream link, before the screen is
        // opened.
        startService(new Intent().putExtra("link", "http://127.0.0.1/dailymotion/FRAGMENT.ts").putExtra("name", "clip").putExtra("website", "dailymotion.com"));
        open(new Intent(app, JzzProgressActivity.class));
        waitFor(() -> list.getChildCount() == 1);
        RecyclerView.Adapter<?> running = list.getAdapter();
        // Pausing a stream marks its id stopped right away, before any wait.
        click(R.id.videoPlayPause);
        // DownloadStarter checks isStopped before each piece (StreamDownloadTest)
        assertTrue(JzzDownloaderService.isStopped(Integer.parseInt(row("clip")[0])));
        // The stopped stream is stored as ERROR, not PAUSE, so the rebuilt row shows the error
        // icon and a restart button.
        waitFor(() -> "ERROR".equals(status("clip")) && list.getAdapter() != running && icon(0) == R.drawable.jzz_videoerror);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.videoRestart).getVisibility());
    }

    @Test
    public void cancelOfAStreamStopsItAndDeletesTheRow() throws Exception {
        // A stream row in ERROR; cancel marks id 31 stopped at once and then deletes the row.
        new DownloadRepository(app).insert(new DownloadItem(31, "twitter.com", "tw", "http://127.0.0.1/tw.m3u8", 1, "May-06-2024", "6:05 pm", 1, "ERROR", "PAUSE"));
        open(new Intent(app, JzzProgressActivity.class));
        waitFor(() -> list.getChildCount() == 1);
        click(R.id.videoCancel);
        assertTrue(JzzDownloaderService.isStopped(31));
        waitFor(() -> row("tw") == null && list.getChildCount() == 0);
    }

    @Test
    public void restartOfAStreamSendsItToTheServiceAgain() throws Exception {
        new DownloadRepository(app).insert(new DownloadItem(41, "twitter.com", "tw", "http://127.0.0.1/tw.m3u8", 1, "May-06-2024", "6:05 pm", 1, "ERROR", "PAUSE"));
        open(new Intent(app, JzzProgressActivity.class));
        waitFor(() -> list.getChildCount() == 1);
        RecyclerView.Adapter<?> failed = list.getAdapter();
        click(R.id.videoRestart);
        Intent restart = shadowOf(app).getNextStartedService();
        // Restarting a stream hands the service its m3u8 link and name, with type ts, its website,
        // and chunked set to true.
        assertEquals("http://127.0.0.1/tw.m3u8 tw ts twitter.com true", restart.getStringExtra("link") + " " + restart.getStringExtra("name") + " "
                + restart.getStringExtra("type") + " " + restart.getStringExtra("website") + " " + restart.getBooleanExtra("chunked", false));
        startService(restart);
        // After the service runs again, the row is back to RESUME with the pause icon, in a list
        // built anew.
        waitFor(() -> "RESUME".equals(status("tw")) && list.getAdapter() != failed && icon(0) == R.drawable.jzz_videopause);
    }

    /** Downloads a 6 MB file held after HOLD bytes, and opens the screen from the service's progress notification. */
    private byte[] startHeldFromNotification(String name) throws Exception {
        // Six million bytes from a Random seeded with 3, so the download is far from done when the
        // server holds it. serve returns the server, so holdAfter is set on that same server.
        byte[] body = new byte[6_000_000];
        new Random(3).nextBytes(body);
        server.serve("/" + name, body).holdAfter = HOLD;
        startService(new Intent().putExtra("link", server.url("/" + name)).putExtra("name", name));
        // A file of exactly HOLD bytes means the transfer is stalled in the held answer.
        waitFor(() -> "RESUME".equals(status(name)) && file(name).length() == HOLD);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the absolute value of the row id. The screen is
        // opened with the intent saved in its content PendingIntent, as a tap on the notification
        // would open it.
        open(shadowOf(shadowOf(manager).getNotification(Math.abs(Integer.parseInt(row(name)[0]))).contentIntent).getSavedIntent());
        waitFor(() -> list.getChildCount() == 1 && icon(0) == R.drawable.jzz_videopause);
        return body;
    }

    private void open(Intent intent) {
        // The list is taken as the last child of the layout root, so this depends on the
        // RecyclerView staying last in that layout.
        ViewGroup root = (ViewGroup) Robolectric.buildActivity(JzzProgressActivity.class, intent).setup().get()
                .<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    }

    private void click(int button) {
        // Every test clicks in the first row, which is the only row or the one under test.
        list.getChildAt(0).findViewById(button).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The state icon Glide put in the row (told apart by colour), 0 while none is shown, -1 for another picture. */
    private int icon(int position) {
        // The row's centre pixel is compared with pixel 24,24 of each decoded icon resource; a
        // missing row or drawable gives 0.
        View row = list.getChildAt(position);
        BitmapDrawable shown = row == null ? null : (BitmapDrawable) ((ImageView) row.findViewById(R.id.videoPlayPause)).getDrawable();
        if (shown == null) return 0;
        int pixel = shown.getBitmap().getPixel(shown.getBitmap().getWidth() / 2, shown.getBitmap().getHeight() / 2);
        for (int icon : new int[]{R.drawable.jzz_videopause, R.drawable.jzz_videoplay, R.drawable.jzz_videoerror}) {
            if (BitmapFactory.decodeResource(app.getResources(), icon).getPixel(24, 24) == pixel) return icon;
        }
        return -1;
    }
}
