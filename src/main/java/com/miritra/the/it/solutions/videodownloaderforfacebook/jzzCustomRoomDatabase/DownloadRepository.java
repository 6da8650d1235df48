/*
 * Wraps the Room DAO for download rows and runs each write on its own AsyncTask, so inserts,
 * updates and deletes never block the caller. The constructor gets the database singleton, keeps
 * its DAO and caches the LiveData list of all downloads that the view model exposes. Each public
 * write method starts a new task holding the DAO and passes it one DownloadItem; the task reads
 * the fields it needs (file path, status, key, sizes) and calls the matching DAO method. loadItems
 * is the one blocking call: it waits for LoadItemsTask to fill the static cachedItems field and
 * then returns it.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class DownloadRepository {
    /**
     * Public, so other code can call DAO methods directly; those calls run on the caller's thread
     * instead of in a task.
     */
    public DownloadDao dao;
    /**
     * Fetched once; Room re-emits this LiveData when the table changes, so it never has to be
     * queried again.
     */
    private LiveData<List<DownloadItem>> allItems;
    public DownloadRepository(Application application) {
        JzzContactRoomDb database = JzzContactRoomDb.getInstance(application);
        dao = database.getDownloadDao();
        allItems = dao.getAllDownloads();
        dao.getSocialDownloads();
    }

    public LiveData<List<DownloadItem>> getAllItems() {
        return allItems;
    }

    public void insert(DownloadItem item) {
        new InsertTask(dao).execute(item);
    }

    /**
     * Waits for the background load, so the list returned is the one just read.
     */
    public List<DownloadItem> loadItems() {
        try {
            // get() blocks this thread until doInBackground has stored the list, which makes the
            // cachedItems read below see the new value.
            new LoadItemsTask(dao).execute().get();
        } catch (InterruptedException | ExecutionException e) {
            // On interruption or a failure inside the task the error is only printed, and the
            // method still returns whatever cachedItems held before, possibly null.
            e.printStackTrace();
        }
        return cachedItems;
    }

    public void updateStatus(DownloadItem item) {
        new UpdateStatusTask(dao).execute(item);
    }

    public void saveStatus(DownloadItem item) {
        new SaveStatusTask(dao).execute(item);
    }

    public void deleteItem(DownloadItem item) {
        new DeleteTask(dao).execute(item);
    }

    public void updateStatusById(DownloadItem item) {
        new UpdateStatusByIdTask(dao).execute(item);
    }

    public void updateSize(DownloadItem item) {
        new UpdateSizeTask(dao).execute(item);
    }

    private static class InsertTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        InsertTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... items) {
            // Only the first argument is inserted; insert always passes exactly one item.
            dao.insert(items[0]);
            return null;
        }
    }

    // Filled in the background by LoadItemsTask
    private static List<DownloadItem> cachedItems;

    /**
     * Reads the resumable downloads, not all rows, into the static cachedItems; being static, that
     * cache is shared by every repository instance.
     */
    private static class LoadItemsTask extends AsyncTask<Void, Void, Void> {
        private DownloadDao dao;

        LoadItemsTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Load the items from the database
            cachedItems = dao.getResumableDownloads();
            return null;
        }
    }

    private static class UpdateStatusTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        UpdateStatusTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... downloadItems) {
            // Passes the item's file path and status to the DAO.
            dao.updateStatusByDownloadId(downloadItems[0].getFilePath(), downloadItems[0].getStatus());
            return null;
        }
    }

    private static class UpdateSizeTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        UpdateSizeTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... downloadItems) {
            // Sends file size, downloaded count, file path and status in one DAO call, so callers
            // set all of them on the item before updateSize.
            dao.updateProgress(downloadItems[0].getFileSize(),downloadItems[0].getDownloaded(),downloadItems[0].getFilePath(), downloadItems[0].getStatus());
            return null;
        }
    }

    private static class SaveStatusTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        SaveStatusTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... downloadItems) {
            // Same inputs as UpdateStatusTask, but sent through the DAO's updateStatus method.
            dao.updateStatus(downloadItems[0].getFilePath(), downloadItems[0].getStatus());
            return null;
        }
    }

    private static class DeleteTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        DeleteTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... items) {
            // Deletes by the generated key kept in progress, so the item must carry the key read
            // back from the database.
            dao.deleteById(items[0].getProgress());
            return null;
        }
    }

    private static class UpdateStatusByIdTask extends AsyncTask<DownloadItem, Void, Void> {
        private DownloadDao dao;

        UpdateStatusByIdTask(DownloadDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(DownloadItem... items) {
            // Passes the file path together with the generated key to the DAO.
            dao.updateStatusById(items[0].getFilePath(),items[0].getProgress());
            return null;
        }
    }
}
