/*
 * Holds one download's data for Android data binding. Each setter except setTotalSize and
 * setDownloadedSize stores its value and then calls notifyPropertyChanged with a fixed numeric id,
 * so views bound to that property refresh. Getters only return the stored field. All fields are
 * public, so writing one directly skips notification. getProgressPercent and getRecordId read the
 * same progress field.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import androidx.databinding.BaseObservable;

public class DownloadInfo extends BaseObservable {

    public int position;
    public long totalSize;
    public long downloadedSize;
    public String link;
    public String title;
    public int status;
    /**
     * Starts false, so isResumable() is false until setResumable(true) runs or the field is
     * written directly.
     */
    public boolean resumable = false;
    public String time;
    public String date;
    /**
     * Backs both getProgressPercent and getRecordId: after setProgress(7), each of them returns 7.
     */
    public int progress;
    public String thumbnail;
    public String directory;
    public String fileName;
    public String website;
    public String mimeType;
    public boolean selected;

    public String getTime() {
        return time;
    }

    /**
     * Unlike most setters, this one does not call notifyPropertyChanged, so this call alone does
     * not refresh bindings that read the total size.
     */
    public void setTotalSize( long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(9);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(16);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(10);
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
        notifyPropertyChanged(23);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores without notifying, like setTotalSize.
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(11);
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
        notifyPropertyChanged(26);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(31);
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public void setPosition( int position) {
        this.position = position;
        notifyPropertyChanged(3);
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        notifyPropertyChanged(27);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        notifyPropertyChanged(29);
    }

    /**
     * Returns progress as stored, with no scaling or clamping, so the range is whatever
     * setProgress was given.
     */
    public int getProgressPercent() {
        return progress;
    }

    /**
     * Row key (videoID) of a download-table row, as stored through setProgress.
     */
    public int getRecordId() {
        return progress;
    }

    public void setWebsite(String website) {
        this.website = website;
        notifyPropertyChanged(32);
    }

    public boolean isResumable() {
        return resumable;
    }

    public String getWebsite() {
        return website;
    }

    public void setMimeType(String videoType) {
        this.mimeType = videoType;
        notifyPropertyChanged(33);
    }

    public boolean isSelected() {
        return selected;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setLink(String link) {
        this.link = link;
        notifyPropertyChanged(4);
    }

    public int getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(5);
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

}
