// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Told on the main thread when the whole file is written, or when the download fails. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
