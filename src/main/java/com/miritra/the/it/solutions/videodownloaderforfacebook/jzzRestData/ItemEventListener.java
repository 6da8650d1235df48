/*
 * Callback contract for a list of downloads: the tapped row's view and its DownloadInfo arrive for
 * plain clicks, long clicks and menu taps.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import android.view.View;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo;

public interface ItemEventListener {
    void onItemClick(View v, DownloadInfo file);
    boolean onItemLongClick(View v, DownloadInfo file);
    void onMenuClick(View v, DownloadInfo file);
}
