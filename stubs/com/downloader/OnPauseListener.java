// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Told on the main thread once a download has stopped after PRDownloader.pause(id). */
public interface OnPauseListener {
    void onPause();
}
