/*
 * Shows the stored downloads that are not "COMPLETE". onCreate inflates the data-bound layout,
 * gets a DownloadViewModel tied to this activity and observes its item list. Each emission goes to
 * showItems, which filters the rows, converts them to DownloadInfo and sets a fresh
 * ProgressAdapter on the binding. The static deleteDownload and updateDownloadStatus write through
 * the same static viewModel. They may be called only after onCreate has assigned it; before that
 * they throw NullPointerException.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.binding.AllProgressBinding;
import app.ui.adapter.ProgressAdapter;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadViewModel;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists every stored download that is not "COMPLETE". Each new emission of the table builds the
 * list and its adapter again, so the rows follow the service's updates.
 */
public class JzzProgressActivity extends AppCompatActivity {

    AllProgressBinding binding;
    ProgressAdapter adapter;
    /**
     * Static so that other classes can write rows without this activity. It holds the view model
     * of the most recently created instance.
     */
    static DownloadViewModel viewModel;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Deletes the row whose videoID is recordId. DownloadItem.setProgress writes the key that
     * deleteItem reads through getProgress.
     */
    public static void deleteDownload(int recordId) {
        // Only the key is set; deleteItem needs nothing else from the item.
        DownloadItem item = new DownloadItem();
        item.setProgress(recordId);
        viewModel.deleteItem(item);
    }

    /**
     * Stores status as videoStatus of the row whose videoID is recordId.
     */
    public static void updateDownloadStatus(String status, int recordId) {
        // The status travels in the filePath slot of the item, and showItems reads it back through
        // getFilePath.
        DownloadItem item = new DownloadItem();
        item.setProgress(recordId);
        item.setFilePath(status);
        viewModel.updateStatusById(item);
    }

    private void showItems(List<DownloadItem> list) {
        ArrayList<DownloadInfo> infos = new ArrayList<>();
        for (DownloadItem item : list) {
            // Calling equals on the constant handles null, so a row with no status is kept and
            // shown.
            if ("COMPLETE".equals(item.getFilePath()))
                continue;
            DownloadInfo info = new DownloadInfo();
            // videoDownloadID: the id given to pause, resume and cancel
            info.setStatus(item.getStatus());
            // videoID: the row key, read back through getRecordId
            info.setProgress(item.getProgress());
            info.setWebsite(item.getFilePath());
            info.setMimeType(item.getTitle());
            info.setTitle(item.getUrl());
            info.setDate(item.getThumbnail());
            info.setTime(item.getFormat());
            info.setFileName(item.getQuality());
            info.setTotalSize(item.getFileSize());
            info.setDownloadedSize(item.getDownloaded());
            // Shown as "downloaded/total".
            info.setThumbnail(Formatter.formatShortFileSize(this, item.getDownloaded()));
            info.setDirectory(Formatter.formatShortFileSize(this, item.getFileSize()));
            infos.add(info);
        }
        // A new adapter is built for every emission, so the list always matches the latest table
        // contents.
        adapter = new ProgressAdapter(infos, this);
        binding.setViewModel(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_allprogress);
        // The back icon behaves exactly like the system back button.
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // ViewModelProvider(this) returns the same DownloadViewModel across configuration changes
        // of this activity.
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        // With this activity as the lifecycle owner, updates arrive only while it is started, and
        // the observer is removed when it is destroyed.
        viewModel.getItems().observe(this, new Observer<List<DownloadItem>>() {
            @Override
            public void onChanged(List<DownloadItem> list) {
                showItems(list);
            }
        });
    }
}
