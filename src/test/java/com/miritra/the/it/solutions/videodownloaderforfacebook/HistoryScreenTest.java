/*
 * Robolectric tests for the history screen, which lists files written straight into the download
 * folder. open builds the activity and waits for three things: the view model's items to emit, the
 * private loadTask to finish, and the RecyclerView to bind the expected number of rows. rows
 * returns binding objects only once every adapter item is laid out. menu drives each row's popup
 * through the window list, while rename and assertOpened wrap the rename dialog and the started
 * Intent. The tests cover ordering, labels, viewer and share intents, rename, delete,
 * multi-select, reloading when a row is stored, and back navigation.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook;

import static com.miritra.the.it.solutions.videodownloaderforfacebook.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.VideoItemBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzHistoryActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMainActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadViewModel;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomDb;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The history screen on files written into the download folder: list, open, share, rename, delete, marks, reload, back. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
    /**
     * The download folder, resolved through DownloadFolderProvider so test files land where the
     * screen looks.
     */
    private File dir;
    private JzzHistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        dir = new File(DownloadFolderProvider.getDownloadPath());
    }

    private File write(String name, int size, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Files ending in .jpg get a real 8x8 JPEG so a thumbnail can be decoded; any other
            // file is filled with size zero bytes.
            if (name.endsWith(".jpg")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[size]);
            }
        }
        // The modified time drives the screen's newest-first order and its date and time labels,
        // so the test stops at once if the file system refuses it.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Uses local time with seconds set to zero. Milliseconds keep their current value, which
        // cannot change the minute-level labels checked.
        c.set(2024, Calendar.MARCH, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    /** Starts the screen and waits for the load that follows the first emission of the stored downloads. */
    private void open(int rows) throws Exception {
        activity = Robolectric.buildActivity(JzzHistoryActivity.class).setup().get();
        DownloadViewModel viewModel = new ViewModelProvider(activity).get(DownloadViewModel.class);
        // loadTask is private, so it is read by reflection; the field must keep that name.
        Field task = JzzHistoryActivity.class.getDeclaredField("loadTask");
        task.setAccessible(true);
        waitFor(() -> {
            // All three conditions are needed: the emission triggers the load, the load fills the
            // adapter, and layout binds the rows.
            try {
                return viewModel.getItems().getValue() != null
                        && ((AsyncTask<?, ?, ?>) task.get(activity)).getStatus() == AsyncTask.Status.FINISHED
                        && rows().size() == rows;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private RecyclerView list() {
        // The list is found as the second child of the toolbar's parent, so this lookup depends on
        // that layout order.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.toolbar).getParent()).getChildAt(1);
    }

    private List<VideoItemBinding> rows() {
        List<VideoItemBinding> rows = new ArrayList<>();
        RecyclerView list = list();
        // An empty list is returned until every adapter item has a laid-out child, which keeps
        // index lookups stable while the list rebinds.
        if (list.getAdapter() == null || list.getChildCount() != list.getAdapter().getItemCount()) return rows;
        for (int i = 0; i < list.getChildCount(); i++) rows.add(DataBindingUtil.getBinding(list.getChildAt(i)));
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (VideoItemBinding row : rows()) titles.add(row.mTitleText.getText().toString());
        return titles;
    }

    /** Opens the row's menu and clicks the entry with that title in the popup's list. */
    private void menu(VideoItemBinding row, String title) {
        row.mIconImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the most recently added window, so it is taken from the end of the window
        // list.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                // The click passes a null view and the entry's id. Idling the main looper then
                // runs the work the handler posted.
                menu.performItemClick(null, i, items.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * A depth-first search that returns the first ListView found, or null when the tree contains
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Renames the row's file through its menu's dialog and returns that dialog. */
    private Dialog rename(VideoItemBinding row, String name) {
        menu(row, "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.rename_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void assertOpened(String action, String type, File file) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(type, intent.getType());
        // ACTION_VIEW carries the file as data and ACTION_SEND carries it as EXTRA_STREAM. In both
        // cases it must be a content URI ending in the file name, with read permission granted.
        Uri uri = Intent.ACTION_VIEW.equals(action) ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/" + file.getName()));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void listsFilesNewestFirstWithNameSizeDateTimeAndPlayMark() throws Exception {
        write("apple.jpg", 0, at(4, 9, 30));
        write("zebra.mp4", 3000, at(5, 14, 7));
        new File(dir, "sub").mkdirs();
        // A file inside a subfolder is not listed, which is why open waits for 2 rows.
        write("sub/inside.mp4", 10, at(6, 10, 0));
        open(2);

        VideoItemBinding video = rows().get(0), picture = rows().get(1);
        assertEquals("zebra.mp4", video.mTitleText.getText().toString());
        // 3000 bytes shows as 3.0 kB, so sizes are counted in thousands. The date reads month
        // name, day and year, and 14:07 appears as 2:07 PM.
        assertEquals("3.0 kB", video.mSizeText.getText().toString());
        assertEquals("March-05-2024", video.mDateText.getText().toString());
        assertEquals("2:07 PM", video.mTimeText.getText().toString());
        assertEquals(View.VISIBLE, video.mPlayIcon.getVisibility());
        assertEquals("apple.jpg", picture.mTitleText.getText().toString());
        assertEquals(View.GONE, picture.mPlayIcon.getVisibility());
        // Thumbnails load asynchronously, so the picture's drawable is polled.
        waitFor(() -> picture.mThumbnail.getDrawable() != null);
    }

    @Test
    public void tapOrPlayOpensFileInViewer() throws Exception {
        File clip = write("clip.mp4", 10, at(5, 10, 0));
        open(1);

        rows().get(0).mActionsLayout.performClick();
        assertOpened(Intent.ACTION_VIEW, "video/mp4", clip);
        menu(rows().get(0), "Open");
        assertOpened(Intent.ACTION_VIEW, "video/mp4", clip);
    }

    @Test
    public void shareSendsFile() throws Exception {
        File clip = write("clip.mp4", 10, at(5, 10, 0));
        open(1);

        menu(rows().get(0), "Share");
        assertOpened(Intent.ACTION_SEND, "video/*", clip);
    }

    @Test
    public void renameRenamesFileAndRow() throws Exception {
        File clip = write("clip.mp4", 10, at(5, 10, 0));
        File other = write("other.mp4", 20, at(4, 10, 0));
        open(2);

        // the name of another file keeps both files and the row
        rename(rows().get(0), "other");
        // Renaming to the name of an existing file toasts an error and leaves both files and both
        // rows as they were.
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals(20, other.length());
        assertEquals(List.of("clip.mp4", "other.mp4"), titles());

        // The extension is kept, so holiday becomes holiday.mp4 and the dialog closes.
        Dialog dialog = rename(rows().get(0), "holiday");
        assertFalse(dialog.isShowing());
        assertFalse(clip.exists());
        assertTrue(new File(dir, "holiday.mp4").exists());
        // The list reloads after the rename, and the renamed file still sorts first.
        waitFor(() -> titles().equals(List.of("holiday.mp4", "other.mp4")));
    }

    @Test
    public void deleteAsksThenDeletesFileAndRow() throws Exception {
        File keep = write("keep.mp4", 10, at(4, 10, 0));
        File gone = write("gone.mp4", 10, at(5, 10, 0));
        open(2);

        menu(rows().get(0), "Delete");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation text is matched exactly, including its punctuation.
        assertEquals("Are you sure want to delete this media?.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(gone.exists());
        assertTrue(keep.exists());
        waitFor(() -> titles().equals(List.of("keep.mp4")));
    }

    @Test
    public void longPressMarksRowsAndDeleteIconDeletesThem() throws Exception {
        File a = write("a.mp4", 10, at(3, 10, 0));
        File b = write("b.jpg", 0, at(4, 10, 0));
        File c = write("c.mp4", 10, at(5, 10, 0));
        open(3);
        View deleteIcon = activity.findViewById(R.id.mDelete);
        assertEquals(View.GONE, deleteIcon.getVisibility());

        // Both the row root and the play icon's parent accept a long press. In newest-first order
        // rows 0 and 2 are c.mp4 and a.mp4.
        rows().get(0).getRoot().performLongClick();
        ((View) rows().get(2).mPlayIcon.getParent()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        int marked = activity.getResources().getColor(R.color.selectedColor, null);
        assertEquals(marked, ((ColorDrawable) rows().get(0).getRoot().getBackground()).getColor());
        assertEquals(View.VISIBLE, deleteIcon.getVisibility());

        // The toolbar icon deletes every marked file at once, without a confirmation dialog.
        deleteIcon.performClick();
        assertFalse(c.exists());
        assertFalse(a.exists());
        assertTrue(b.exists());
        waitFor(() -> titles().equals(List.of("b.jpg")));
    }

    @Test
    public void listReloadsWhenStoredDownloadsChange() throws Exception {
        write("first.mp4", 10, at(4, 10, 0));
        open(1);
        write("second.mp4", 10, at(5, 10, 0));

        // An empty DownloadItem is inserted off the main thread. The resulting reload rescans the
        // folder and picks up second.mp4, even though no stored row refers to it.
        Thread insert = new Thread(() -> JzzContactRoomDb.getInstance(activity).getDownloadDao().insert(new DownloadItem()));
        insert.start();
        insert.join();
        waitFor(() -> titles().equals(List.of("second.mp4", "first.mp4")));
    }

    @Test
    public void backGoesToMainScreen() throws Exception {
        open(0);
        activity.findViewById(R.id.back).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JzzMainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, and isFromHP must be true.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertTrue(intent.getBooleanExtra("isFromHP", false));
        assertTrue(activity.isFinishing());

        open(0);
        // The system back press also starts the main screen and finishes the history screen.
        activity.onBackPressed();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JzzMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesNewestFirstByDateAndVideoByExtension() throws Exception {
        File ts = write("a.ts", 10, at(3, 10, 0));
        File jpg = write("c.jpg", 0, at(4, 10, 0));
        write("b.mp4", 10, at(5, 10, 0));
        open(3);
        assertEquals(List.of("b.mp4", "c.jpg", "a.ts"), titles());
        assertEquals(View.GONE, rows().get(1).mPlayIcon.getVisibility());
        assertEquals(View.VISIBLE, rows().get(2).mPlayIcon.getVisibility());

        rows().get(2).mActionsLayout.performClick();
        assertOpened(Intent.ACTION_VIEW, "video/mp4", ts);
        rows().get(1).mActionsLayout.performClick();
        assertOpened(Intent.ACTION_VIEW, "image/*", jpg);
        menu(rows().get(1), "Share");
        assertOpened(Intent.ACTION_SEND, "image/*", jpg);
        rename(rows().get(1), "photo");
        assertTrue(new File(dir, "photo.jpg").exists());
    }

    @Test
    public void emptyNameShowsErrorAndKeepsFile() throws Exception {
        File clip = write("clip.mp4", 10, at(5, 10, 0));
        open(1);

        menu(rows().get(0), "Rename");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        // Submitting with the field left empty sets an error on the field and keeps the dialog
        // open. Cancel then closes the dialog without touching the file.
        dialog.findViewById(R.id.rename_action).performClick();
        assertEquals("Name can not be empty", name.getError().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(clip.exists());
        assertEquals(List.of("clip.mp4"), titles());
    }
}
