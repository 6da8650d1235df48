// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

import com.downloader.request.DownloadRequest;

/** What PRDownloader.download returns: the link and the file it is written to. */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName, PRDownloader.records());
    }
}
