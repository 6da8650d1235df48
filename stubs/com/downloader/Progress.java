// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/**
 * Bytes written so far and the file's full length. totalBytes is the server's length; when the
 * server gives none it is the bytes known so far, so it is never 0 when a listener sees it.
 */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + "}";
    }
}
