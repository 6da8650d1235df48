/*
 * Declares the download-table operations: an insert, a delete, four status or progress updates
 * keyed by row id or download id, and three queries.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DownloadDao {
    public void insert(DownloadItem downloadItem);

    public void deleteById(int id);


    public LiveData<List<DownloadItem>> getAllDownloads();


    public void updateProgress(long totalSize,long downloadedSize,String status,int downloadId);


    public void updateStatusByDownloadId(String status,int downloadId);


    public void updateStatus(String status,int downloadID);


    public void updateStatusById(String status,int id);

    public LiveData<List<DownloadItem>> getSocialDownloads();

    /**
     * Returns a plain list rather than LiveData, so the caller waits for the query.
     */
    public List<DownloadItem> getResumableDownloads();
}
