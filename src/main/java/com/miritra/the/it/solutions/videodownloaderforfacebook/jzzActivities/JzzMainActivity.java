/*
 * Acts as the app's start screen. onCreate inflates the layout, sets this activity as the listener
 * for nine buttons and asks for storage permission if it is missing. onClick sends each button id
 * to its screen. The Facebook, Twitter, Dailymotion and Veoh buttons open a browser activity with
 * a start URL; the others start their activity with no extras. attachBaseContext wraps the context
 * so Calligraphy can apply fonts to every view this activity inflates.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher screen: one button for each site and for the download lists and settings.
 */
public class JzzMainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to happen here, before setContentView inflates any view, or Calligraphy
        // cannot reach those views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Passes the start page under the extra key "url". The target activity has to read that same
     * key.
     */
    private void openBrowser(Class<?> browser, String url) {
        startActivity(new Intent(this, browser).putExtra("url", url));
    }

    @Override
    public void onClick(View view) {
        // An id with no case does nothing. A button that is missing from the array in onCreate
        // never reaches this method.
        switch (view.getId()) {
            case R.id.openFacebook:
                openBrowser(JzzBrowseActivityFb.class, "https://m.facebook.com/");
                break;
            case R.id.openTwitter:
                openBrowser(JzzBrowseActivity.class, "https://twitter.com/");
                break;
            case R.id.openDailymotion:
                openBrowser(JzzBrowseActivity.class, "https://www.dailymotion.com/");
                break;
            case R.id.openVeoh:
                openBrowser(JzzBrowseActivity.class, "https://www.veoh.com/");
                break;
            case R.id.openInstagram:
                startActivity(new Intent(this, JzzInstagramActivity.class));
                break;
            case R.id.openTikTok:
                startActivity(new Intent(this, JzzTokActivity.class));
                break;
            case R.id.openProgress:
                startActivity(new Intent(this, JzzProgressActivity.class));
                break;
            case R.id.openHistory:
                startActivity(new Intent(this, JzzHistoryActivity.class));
                break;
            case R.id.openSettings:
                startActivity(new Intent(this, JzzMySettings.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzzactivity_main);
        // Each id must exist in jzzactivity_main, or findViewById returns null and
        // setOnClickListener throws.
        int[] buttons = {R.id.openFacebook, R.id.openTwitter, R.id.openDailymotion, R.id.openVeoh, R.id.openInstagram,
                R.id.openTikTok, R.id.openProgress, R.id.openHistory, R.id.openSettings};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
        // Downloads are written to external storage, which needs this permission at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request does not block. onCreate carries on, and the buttons work whether the
            // user grants the permission or not.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
