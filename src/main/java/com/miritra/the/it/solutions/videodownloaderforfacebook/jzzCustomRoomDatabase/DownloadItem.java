/*
 * Defines the Room row stored in table download_items, one per saved download, with its status,
 * title, source url, thumbnail, size, format, quality, downloaded count, file path and MIME type.
 * The repository's background tasks read these getters to build DAO calls, and its update tasks
 * change a row through the few setters here: status, file size, downloaded count, file path and
 * the key field. Other columns only have getters.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "download_items")
public class DownloadItem {
    @ColumnInfo(name = "format")
    private String format;

    /**
     * Leaves every field at its default: null strings, zero numbers, and a key of 0, which Room
     * replaces with a generated value on insert.
     */
    public DownloadItem() {
    }

    /**
     * Takes every column except the key, which stays 0 so Room assigns a new one when the item is
     * inserted.
     */
    public DownloadItem(int status, String title, String url, String thumbnail, long fileSize, String format, String quality, long downloaded, String filePath, String mimeType) {
        this.status = status;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.fileSize = fileSize;
        this.format = format;
        this.quality = quality;
        this.downloaded = downloaded;
        this.filePath = filePath;
        this.mimeType = mimeType;
    }

    public String getFormat() {
        return format;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Primary key: Room generates it on insert while it is 0, and DeleteTask and
     * UpdateStatusByIdTask pass it to the DAO as the row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "progress")
    private int progress;

    @ColumnInfo(name = "status")
    private int status;


    @ColumnInfo(name = "title")
    private String title;



    public int getProgress() {
        return progress;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloaded() {
        return downloaded;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getQuality() {
        return quality;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "file_size")
    private long fileSize;

    @ColumnInfo(name = "quality")
    private String quality;

    @ColumnInfo(name = "downloaded")
    private long downloaded;

    /**
     * The repository's status and size tasks hand this path to the DAO to pick the row, so it must
     * match the stored value before those updates run.
     */
    @ColumnInfo(name = "file_path")
    private String filePath;

    @ColumnInfo(name = "mime_type")
    private String mimeType;
}
