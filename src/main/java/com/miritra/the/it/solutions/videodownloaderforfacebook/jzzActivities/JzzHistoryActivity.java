/*
 * Lists the regular files in the download folder on a background task, newest first, and shows
 * them through a HistoryAdapter bound to the layout. The task starts in onCreate and again on
 * every change of the DownloadViewModel item list, and each new start cancels the one still
 * running. When the delete icon is tapped, marked items are removed, and the icon shows only while
 * some item is resumable. Back, by key or button, returns to JzzMainActivity with "isFromHP" and
 * clears the activities above it. The back key first shows the interstitial ad if one has loaded.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ContentBinding;
import app.ui.adapter.HistoryAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadViewModel;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JzzHistoryActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;

    ContentBinding binding;
    /**
     * Replaced with the view model's latest list on each change. As a static field it is shared by
     * all instances.
     */
    static List<DownloadItem> items;
    HistoryAdapter adapter;
    FileLoadTask loadTask;
    static DownloadViewModel viewModel;
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * With getTime true this gives an hour:minute time with AM/PM. With false it gives the full
     * month name, day and four-digit year joined by hyphens.
     */
    private static String formatDate(boolean getTime, long millis) {
        String str;
        if (getTime) {
            str = "h:mm aa";
        } else {
            str = "MMMM-dd-yyyy";
        }
        return DateFormat.format(str, millis).toString();
    }
    /**
     * FileLoadTask calls this, and it posts to the UI thread. Each load builds a new adapter,
     * rebinds it and registers a new observer on it.
     */
    private void showItems(ArrayList<DownloadInfo> arrayList) {
        runOnUiThread(new Runnable() {
            public void run() {
                adapter = new HistoryAdapter(arrayList, JzzHistoryActivity.this);
                binding.setViewModel(adapter);
                binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        adapter.removeMarked();
                    }
                });
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    public void onItemRangeChanged(int positionStart, int itemCount) {
                        // deleteIcon is visible only while at least one item reports isResumable();
                        // an empty list hides it.
                        boolean isResume = false;
                        Iterator<DownloadInfo> iterator = adapter.getItems().iterator();
                        while (true) {
                            if (iterator.hasNext()) {

                                if (iterator.next().isResumable()) {
                                    isResume = true;
                                    break;
                                }
                            } else {

                                break;
                            }
                        }

                        if (isResume) {
                            binding.deleteIcon.setVisibility(View.VISIBLE);
                        } else {
                            binding.deleteIcon.setVisibility(View.GONE);
                        }
                        super.onItemRangeChanged(positionStart, itemCount);
                    }
                });
            }
        });
    }

    /**
     * Only names ending in ".mp4" or ".ts" count as video, and this sets the item's selected flag.
     */
    private static boolean isVideoFile(String str) {
        return str.endsWith(".mp4") || str.endsWith(".ts");
    }

    /**
     * Sorts entries oldest first by lastModified and turns each regular file into a DownloadInfo.
     * If the folder is missing or unreadable, listFiles gives null and an empty list is returned.
     */
    private static ArrayList<DownloadInfo> loadFiles(String str, Context context) {
        File f = new File(str);
        int i = 0;
        ArrayList<DownloadInfo> arrayList = new ArrayList<>();
        File[] fileArr = f.listFiles();
        if (fileArr != null) {
            Arrays.sort(fileArr, new Comparator<File>() {
                public int compare(File file, File file2) {
                    return Long.valueOf(file.lastModified()).compareTo(Long.valueOf(file2.lastModified()));
                }
            });
            int length = fileArr.length;
            while (i < length) {
                File f2 = fileArr[i];
                if (f2.isFile()) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setTitle(f2.getName());
                    // The short size text, for example "1.2 MB", is stored through setDirectory,
                    // and the absolute path goes in as the link.
                    downloadInfo.setDirectory(Formatter.formatShortFileSize(context, f2.length()));
                    downloadInfo.setLink(f2.getAbsolutePath());

                    try {
                        // The date text goes in the time field and the clock time in fileName. A
                        // formatting failure leaves that field unset without dropping the file.
                        downloadInfo.setTime(formatDate(false, f2.lastModified()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        downloadInfo.setFileName(formatDate(true, f2.lastModified()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadInfo.setSelected(isVideoFile(f2.getName()));
                    arrayList.add(downloadInfo);
                } else if (f2.isDirectory()) {
                    loadFiles(f2.getAbsolutePath(), context);
                }
                i++;
            }
        }
        return arrayList;
    }

    /**
     * Holding the activity through a WeakReference keeps a running task from keeping a destroyed
     * activity in memory.
     */
    private static class FileLoadTask extends AsyncTask<Void, Void, Void> {
        ArrayList<DownloadInfo> files;
        WeakReference<JzzHistoryActivity> historyActivity;

        public FileLoadTask(JzzHistoryActivity historyActivity2) {
            this.historyActivity = new WeakReference<>(historyActivity2);
        }

        protected Void doInBackground(Void... voids) {
            if (this.historyActivity.get() == null) {
                return null;
            }
            // files exists here because onPreExecute creates it on the UI thread before the
            // background work starts.
            this.files.addAll(JzzHistoryActivity.loadFiles(DownloadFolderProvider.getDownloadPath(), this.historyActivity.get()));
            // Reversing the oldest-first sort from loadFiles puts the newest files at the top.
            Collections.reverse(this.files);
            return null;
        }

        protected void onPostExecute(Void result) {
            if (this.historyActivity.get() != null) {
                this.historyActivity.get().showItems(this.files);
            }
            super.onPostExecute(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.files = new ArrayList<>();
        }
    }

    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so only the latest load
     * reaches showItems.
     */
    private void startLoading() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new FileLoadTask(this);
        this.loadTask.execute();
    }

    /**
     * When an ad is ready, navigation waits until it closes. Otherwise it leaves at once.
     */
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    // CLEAR_TOP brings back an existing JzzMainActivity instead of stacking a new
                    // one.
                    JzzHistoryActivity.this.startActivity(new Intent(JzzHistoryActivity.this, JzzMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isFromHP", true));
                    finish();
                }
            });
            return;
        }
        startActivity(new Intent(this, JzzMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isFromHP", true));
      finish();
    }
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_allhistory);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(JzzHistoryActivity.this, JzzMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("isFromHP", true));
               finish();
            }
        });
        // The ad loads at creation so that it may be ready by the time the user presses back.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        startLoading();
        // A ViewModelProvider bound to this activity keeps the same DownloadViewModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        viewModel.getItems().observe(this, new Observer<List<DownloadItem>>() {
            public void onChanged(List<DownloadItem> list) {
                if (JzzHistoryActivity.items != null && JzzHistoryActivity.items.size() > 0) {
                    JzzHistoryActivity.items.clear();
                }
                JzzHistoryActivity.items = list;
                // Each list change reruns the folder scan and cancels any scan still in progress.
                JzzHistoryActivity.this.startLoading();
            }
        });
    }

    protected void onDestroy() {
        // Cancelling keeps onPostExecute from calling showItems after the activity is gone.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
