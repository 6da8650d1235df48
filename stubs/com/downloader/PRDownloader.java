// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.downloader.request.DownloadRequest;

/**
 * Entry point of the download engine. Ids come from DownloadRequest.start; pause, resume and cancel
 * ignore ids that no request has (such as -1).
 */
public class PRDownloader {
    private static Context context;
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    /** Called from Application.onCreate; a second call only replaces the settings. */
    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context.getApplicationContext();
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) request.resume();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.find(downloadId);
        if (request != null) request.cancel();
    }

    /** Where unfinished downloads are remembered, or null when the database is not enabled. */
    static SharedPreferences records() {
        if (context == null || !config.databaseEnabled) return null;
        return context.getSharedPreferences("com.downloader", Context.MODE_PRIVATE);
    }
}
