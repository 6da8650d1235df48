// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Told on the main thread each time a block of bytes has been written to the file. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
