/*
 * Resolves the JzzVideos directory inside the external storage's Downloads folder and returns its
 * absolute path. If the directory is missing, each call creates it together with any missing
 * parents. getDownloadPath returns the same value.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import android.os.Environment;

import java.io.File;

/**
 * One folder on external storage holds every download: the service writes into it and the history
 * screen lists it. It is created on first use.
 */
public class DownloadFolderProvider {

    public static String getFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/JzzVideos");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static String getDownloadPath() {
        return getFolder();
    }
}
