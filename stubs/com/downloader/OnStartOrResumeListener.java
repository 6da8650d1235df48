// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Told on the main thread when a download starts, and again each time it is resumed. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
