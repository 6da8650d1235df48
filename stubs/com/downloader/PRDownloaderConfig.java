// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader;

/**
 * Engine settings. With the database enabled, unfinished downloads are remembered across restarts
 * of the app, so a new request for the same link, folder and name continues its partial file.
 */
public class PRDownloaderConfig {
    final boolean databaseEnabled;

    private PRDownloaderConfig(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
