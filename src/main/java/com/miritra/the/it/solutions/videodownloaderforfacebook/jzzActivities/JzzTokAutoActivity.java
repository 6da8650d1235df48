/*
 * Auto-download screen: while the service switch is on, each clipboard change that contains
 * urlPattern has its link word cut out and, on a new thread, parseTikTokUrl fetches that page with
 * Jsoup and passes every <video> src to startDownload, which starts JzzDownloaderService with a
 * generated file name. The switch state lives in serviceState, bound to the layout in onCreate and
 * written by onToggle; the clipboard listener reads it on every change. onCreate creates
 * serviceState before startClipboardWatch registers the listener, and onDestroy removes that
 * listener and turns the switch off. There is no progress dialog here; a failed fetch only shows a
 * toast.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.SettingsBaseBinding;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JzzTokAutoActivity extends AppCompatActivity
        implements ToggleListener {
    /**
     * Searched as a regular expression anywhere in the clip text, and wrapped in \S* to take the
     * whole word around it.
     */
    String urlPattern = "https://vm.tiktok.com/";
    ClipboardManager clipboardManager;
    /**
     * Switch state: onToggle writes it, while the clipboard listener and the openTickTok button
     * read it.
     */
    SelectionState serviceState;
    /**
     * The listener startClipboardWatch registers, kept so onDestroy removes it.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Downloads this screen started; the count ends each file name, so every video of one page gets
     * its own.
     */
    int startedDownloads = 0;

    // Downloads every copied TikTok link while the service is switched on
    private void startClipboardWatch() {
        // Fetched here, after onCreate has started, and kept in the field that the listener and
        // onDestroy both check.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Assigning the listener inside the call keeps that same object in clipListener, so
        // onDestroy can remove exactly it.
        clipboardManager.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // A change is ignored unless the manager and state exist, a clip is present and
                // the switch is on; anything thrown while reading the clip is printed and dropped.
                if (clipboardManager != null) {
                    if (serviceState != null) {
                        if (clipboardManager.hasPrimaryClip()) {
                            if (serviceState.isSelected()) {
                                try {
                                    Log.i("clipWorking", "onPrimaryClipChanged: " + clipboardManager.getText().toString());
                                    final String clipText = clipboardManager.getText().toString();
                                    if (isTikTokUrl(clipText)) {
                                        // A shared message may hold words around the link: only the
                                        // word holding it is fetched.
                                        final Matcher linkMatcher = Pattern.compile("\\S*" + urlPattern + "\\S*").matcher(clipText);
                                        linkMatcher.find();
                                        // The fetch must stay off the UI thread; the thread reads
                                        // group from the matcher that find has already positioned.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    parseTikTokUrl(linkMatcher.group());
                                                } catch (Exception exc) {
                                                    exc.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Runs on the fetch thread, once per video source found, and only passes the link and name to
     * the service.
     */
    private void startDownload(String link) {

        Log.i("tikTokAuto", "downloadRequest: asas " + link);
        // The same naming as the manual screen: the second video at 15:07:45 on 2024-05-01 gives
        // "Tiktok-2024-05-01-15-07-45-2.mp4".
        String filename = "Tiktok-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + "-" + (++startedDownloads) + ".mp4";
        // From Android O onward the service is started as a foreground service; earlier versions
        // use a plain start.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            this.startForegroundService(new Intent(this, JzzDownloaderService.class).putExtra("link", link).putExtra("name", filename));
        } else {
            startService(new Intent(this, JzzDownloaderService.class).putExtra("link", link).putExtra("name", filename));
        }
    }

    @Override
    public void onToggle(boolean isOn) {
        // Only records the state; the clipboard listener stays registered either way and checks
        // this value on each change.
        serviceState.setSelected(isOn);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tickTokGuide:
                startActivity(new Intent(this, JzzTokAutoGuideActivity.class));
                break;
            case R.id.manualDownload: {
                startActivity(new Intent(this, JzzTokActivity.class));
                // Finishing and turning off the transition lets the manual screen replace this one
                // without an animation.
                finish();
                overridePendingTransition(0, 0);
                return;
            }
            case R.id.openTickTok: {
                // The app is opened only while the switch is on, since copied links are acted on
                // only then.
                if (serviceState.isSelected()) {
                    openTikTokApp();
                } else {
                    Toast.makeText(getApplicationContext(), "Please start service first", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.allDownloads: {
                startActivity(new Intent(this, JzzHistoryActivity.class));
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jzzactivity_tok_auto);
        SettingsBaseBinding settingsItemBaseBinding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_tok_auto);
        // serviceState must exist before startClipboardWatch, whose listener reads it, and before
        // it is bound to the layout.
        serviceState = new SelectionState();
        settingsItemBaseBinding.setSettings(serviceState);
        settingsItemBaseBinding.setItem(this);
        settingsItemBaseBinding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JzzTokAutoActivity.this, JzzMySettings.class));
            }
        });
        settingsItemBaseBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        startClipboardWatch();
    }

    @Override
    protected void onDestroy() {
        if (clipboardManager != null) {
            // Removes the exact listener added in startClipboardWatch, so the clipboard stops
            // calling into this destroyed activity.
            clipboardManager.removePrimaryClipChangedListener(clipListener);
            clipboardManager = null;
        }
        // Turns the switch state off as the screen goes away.
        serviceState.setSelected(false);
        super.onDestroy();
    }

    boolean isTikTokUrl(String url) {
        if (url == null) {
            return false;
        }
        Pattern p = Pattern.compile(urlPattern);
        Matcher m = p.matcher(url);
        if (m.find()) {
            return true;
        }
        return false;
    }

    // Loads the page and starts a download for every video source found in it
    private void parseTikTokUrl(String link) {

        // Runs on the worker thread; any failure, from the connection to parsing, is printed and
        // reported with a toast posted to the UI thread.
        try {
            Connection htmlRequest = Jsoup.connect(link);
            htmlRequest.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36");
            htmlRequest.referrer("http://www.google.com");
            htmlRequest.followRedirects(true);

            // Only <video> elements in the body are read; a page without any starts nothing.
            ArrayList<Element> links = htmlRequest.execute().parse().body().getElementsByTag("video");
            Iterator<Element> iterator = links.iterator();
            while (iterator.hasNext()) {
                Element linkElement = iterator.next();
                Log.i("TickTokAuto", "parseTickTokUrl: " + linkElement.attr("src"));
                startDownload(linkElement.attr("src"));
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void openTikTokApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which the else branch reports.
        Intent packageIntent = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");

        if (packageIntent != null) {
            try {
                startActivity(packageIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Tiktok not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Tiktok not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
