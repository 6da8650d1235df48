/*
 * Manual download screen: the user pastes or types text, onClick checks it with isValidUrl, cuts
 * out the word holding urlPattern and, on a background thread, parseTikTokUrl fetches that page
 * with Jsoup and passes each <video> src to startDownload, which starts JzzDownloaderService with
 * the link and a generated file name. Progress comes back as broadcasts to updateReceiver, which
 * feeds downloadState (bound to the dialog built in showDownloadDialog) and downloadId (used by
 * the dialog's cancel button). The receiver is registered in onCreate and unregistered in
 * onDestroy, so those two calls must stay paired. When a broadcast marks the last update and
 * carries a path, the saved file is previewed and can be opened by tapping the thumbnail.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivityHomeBinding;
import app.binding.ProgressItemBaseBinding;
import app.dialogs.FileShareHelper;

import com.bumptech.glide.Glide;
import com.downloader.PRDownloader;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * ToggleListener supplies both onToggle and onClick; this screen only uses onClick, which receives
 * layout clicks through binding.setClickHandler(this) in onCreate.
 */
public class JzzTokActivity extends AppCompatActivity implements ToggleListener {

    public static String TAG = "TAG";
    /**
     * Used as a regular expression, not a literal: isValidUrl searches for it anywhere in the
     * input, and onClick wraps it in \S* to take the whole whitespace-free word around it.
     */
    String urlPattern = "https://vm.tiktok.com/";
    ActivityHomeBinding binding;
    /**
     * Id given to PRDownloader.cancel when the user cancels from the dialog.
     */
    int downloadId = -1;
    /**
     * Downloads this screen started; the count ends each file name, so every video of one page gets
     * its own.
     */
    int startedDownloads = 0;

    /**
     * Shared by the dialog binding and updateReceiver: showDownloadDialog calls refresh(true), the
     * cancel button calls refresh(false), and each broadcast sets the progress, which the bound
     * dialog then shows.
     */
    ProgressState downloadState = new ProgressState();
    Dialog dialog;
    ClipboardManager clipboardManager;
    NotificationManager notificationManager;

    /**
     * Null until a last broadcast with a Path arrives; the thumbnail click opens it only when it
     * is set and the file still exists.
     */
    private File downloadedFile = null;

    /**
     * Each call builds a new dialog and replaces the dialog field; with cancelling and outside
     * touches turned off, only its two buttons, the error path in onClick, the final broadcast or
     * onDestroy close it.
     */
    private void showDownloadDialog() {
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ProgressItemBaseBinding progressItemBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.jzzdownlad_dialoglayout, null, false);
        // Binding the shared state means progress set by updateReceiver reaches the dialog without
        // the receiver holding this binding.
        progressItemBaseBinding.setDownloadProgress(downloadState);

        dialog.setContentView(progressItemBaseBinding.getRoot());

        progressItemBaseBinding.mCancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means a tap on a dialog that is already closing does not
                // call cancel a second time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    // downloadId is still -1 if no broadcast has carried an id yet, and that value
                    // is what gets passed here.
                    PRDownloader.cancel(downloadId);
                    downloadState.refresh(false);
                }
            }
        });

        // Hides the dialog while the download keeps running
        progressItemBaseBinding.mBackgroundDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
        // Called after show so the bound dialog is on screen when the state changes.
        downloadState.refresh(true);

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onToggle(boolean isOn) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.downloadPost: {
                // On invalid input isValidUrl has already shown a toast, and nothing else happens.
                if (isValidUrl(binding.urlInput.getText().toString())) {
                    showDownloadDialog();
                    // A shared message may hold words around the link: only the word holding it is fetched.
                    Matcher linkMatcher = Pattern.compile("\\S*" + urlPattern + "\\S*").matcher(binding.urlInput.getText().toString());
                    linkMatcher.find();
                    final String link = linkMatcher.group();

                    // Network access has to stay off the UI thread, so the fetch runs on a new
                    // thread that captures the final local link, and every view change goes back
                    // through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parseTikTokUrl(link);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The input is cleared only after parseTikTokUrl returns
                                        // without throwing, that is, after every found source has
                                        // been handed to the service.
                                        binding.urlInput.setText("");
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only updateReceiver closes the dialog otherwise, and it
                                        // does so on a final broadcast, so the failure path has to
                                        // dismiss it here.
                                        dialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }).start();

                }
                break;
            }
            case R.id.back: {
                onBackPressed();
                break;
            }
            case R.id.paste_clear_btn: {
                // Clearing the input also hides the preview of the previous download.
                binding.urlInput.setText("");
                binding.videoLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.pasteUrl: {
                binding.videoLayout.setVisibility(View.GONE);
                // clipboardManager is obtained in onCreate; the clip text is read only when a
                // primary clip exists.
                if (clipboardManager != null) {
                    if (clipboardManager.hasPrimaryClip()) {
                        binding.urlInput.setText(clipboardManager.getText().toString());
                    }
                }
                break;

            }
            case R.id.downloadedImageTickTok:
                try {
                    // FileShareHelper builds the Uri for the file and also receives the intent;
                    // any exception, such as no app handling video/mp4, is printed and the click
                    // does nothing more.
                    if (downloadedFile != null) {
                        if (downloadedFile.exists()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri =
                                    FileShareHelper.getShareUri(this, downloadedFile, intent);

                            intent.setDataAndType(uri, "video/mp4");

                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tickTokGuide:
                startActivity(new Intent(this, JzzTokManualGuideActivity.class));
                break;
            case R.id.allDownloads: {
                // Finishing this screen and turning off the transition makes the new screen
                // replace this one without an animation; the auto-download case does the same.
                startActivity(new Intent(this, JzzHistoryActivity.class));
                finish();
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.autoDownload: {
                startActivity(new Intent(this, JzzTokAutoActivity.class));
                finish();
                overridePendingTransition(0, 0);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_ticktok);
        // Routes the layout's clicks into onClick.
        binding.setClickHandler(this);

        binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JzzTokActivity.this, JzzMySettings.class));
            }
        });
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // Must stay matched by the unregisterReceiver call in onDestroy.
        registerReceiver(updateReceiver, new IntentFilter(JzzDownloaderService.UPDATE));
    }

    @Override
    protected void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancel(10);
        }
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Follows the service's downloads: progress and id for the dialog, and on the last broadcast the
     * dialog closes and the saved file is shown.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back: progress to 0, and id to the current downloadId, so a
            // broadcast without an id keeps the last known one.
            downloadState.setProgress(intent.getIntExtra("progress", 0));
            downloadId = intent.getIntExtra("id", downloadId);
            // A broadcast needs both Last set to true and a Path; otherwise it only updates
            // progress and id.
            if (intent.getBooleanExtra("Last", false) && intent.getStringExtra("Path") != null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                downloadedFile = new File(intent.getStringExtra("Path"));
                binding.videoLayout.setVisibility(View.VISIBLE);
                // Glide loads the saved file into thumbnailImage, which becomes visible through
                // videoLayout.
                Glide.with(JzzTokActivity.this).load(downloadedFile).into(binding.thumbnailImage);
            }
        }
    };

    /**
     * Returns true when urlPattern is found anywhere in a non-null, non-empty url; null, empty or
     * non-matching input shows the "Invalid URl" toast and returns false, so it is called from
     * onClick on the UI thread.
     */
    boolean isValidUrl(String url) {

        if (url != null && !url.isEmpty()) {
            Pattern p = Pattern.compile(urlPattern);
            Log.i("tiktokSet", "onClick: " + binding.urlInput.getText().toString() + "/n" + p.pattern() + "\n" + p.toString());
            Matcher m = p.matcher(url);
            if (m.find()) {
                return true;
            } else {
                Log.i("tiktokSet", "onClick: 22222 " + binding.urlInput.getText().toString() + "/n" + p.pattern() + "\n" + p.toString());
            }
        }

        Toast.makeText(getApplicationContext(), "Invalid URl", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Runs on the parse thread, once per video source, and only hands the link and name to the
     * service; the download itself and its broadcasts come from the service.
     */
    private void startDownload(String link) {

        // Date, 24-hour time and the count of downloads started here. For example, the second video
        // at 15:07:45 on 2024-05-01 gives "Tiktok-2024-05-01-15-07-45-2.mp4".
        String filename = "Tiktok-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + "-" + (++startedDownloads) + ".mp4";
        // From Android O onward a service started from here is started as a foreground service;
        // earlier versions use a plain start.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            this.startForegroundService(new Intent(this, JzzDownloaderService.class).putExtra("link", link).putExtra("name", filename));
        } else {
            startService(new Intent(this, JzzDownloaderService.class).putExtra("link", link).putExtra("name", filename));
        }
    }


    // Loads the page and starts a download for every video source found in it
    private String parseTikTokUrl(String link) throws IOException {

        Connection htmlRequest = Jsoup.connect(link);
        htmlRequest.userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0.3538.77 Safari/537.36");
        htmlRequest.referrer("http://www.google.com");
        // Following redirects lets the short link resolve to the page it points to before that
        // page is parsed.
        htmlRequest.followRedirects(true);

        // Only <video> elements in the body are read; a page without any starts no download and
        // the method returns normally.
        ArrayList<Element> links = htmlRequest.execute().parse().body().getElementsByTag("video");
        try {
            Iterator<Element> iterator = links.iterator();
            while (iterator.hasNext()) {
                Element linkElement = iterator.next();
                Log.i(TAG, "parseTickTokUrl: " + linkElement.attr("src"));
                startDownload(linkElement.attr("src"));
            }
        } catch (Exception exc) {
            // Handed to the caller, which prints it, closes the dialog and tells the user.
            throw new IOException(exc);
        }
        // Always null; onClick ignores the result.
        return null;
    }
}
