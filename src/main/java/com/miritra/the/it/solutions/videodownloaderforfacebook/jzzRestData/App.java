/*
 * Runs once when the process starts to set up app-wide libraries before any screen uses them:
 * PRDownloader is initialized with its database enabled, and Calligraphy gets a default font from
 * the assets folder plus the layout attribute that selects a font per view.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import android.app.Application;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //init settings
        PRDownloaderConfig.Builder builder = PRDownloaderConfig.newBuilder();
        builder.setDatabaseEnabled(true );
        PRDownloaderConfig config = builder.build();

        PRDownloader.initialize(getApplicationContext(), config);
        PRDownloader.initialize(getApplicationContext(), config);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/jzzworksans.otf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

    }
}
