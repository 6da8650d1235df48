/*
 * Gives screens a lifecycle-surviving handle on download rows: it builds one DownloadRepository,
 * keeps its LiveData list of all downloads for observers, and forwards delete and status-by-id
 * requests to the repository's background tasks.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class DownloadViewModel extends AndroidViewModel {
    private DownloadRepository repository;
    private LiveData<List<DownloadItem>> items;

    public DownloadViewModel(Application application) {
        super(application);
        repository = new DownloadRepository(application);
        items = repository.getAllItems();
    }

    public void deleteItem(DownloadItem item) {
        repository.deleteItem(item);
    }

    public void updateStatusById(DownloadItem item) {
        repository.updateStatusById(item);
    }

    public LiveData<List<DownloadItem>> getItems() {
        return items;
    }
}
