// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/** Why a download failed: an HTTP error status or an input/output failure. */
public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
