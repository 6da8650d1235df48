/*
 * Watches the system clipboard while this screen exists. When the toggle is on and copied text
 * contains an Instagram post address, it fetches that page in the background, pulls a media URL
 * out of the raw markup and hands it to JzzDownloaderService with a timestamped file name. The
 * on/off state lives in serviceState: onToggle sets it, and the clipboard listener and the
 * open-Instagram button read it. Only the newest lookup task is kept. onDestroy unregisters the
 * listener, switches the toggle off and cancels any pending task.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.AutoSettingsBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JzzInstaAutoActivity extends AppCompatActivity implements ToggleListener {

    AutoSettingsBinding binding;
    /**
     * Shared on/off flag: onToggle writes it, and the clipboard listener, the openInsta button and
     * onDestroy read or reset it.
     */
    SelectionState serviceState;
    ClipboardManager clipboard;
    /**
     * Kept in a field so onDestroy can remove the very same listener instance it registered.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Most recently started lookup; stays null until the first matching link is copied.
     */
    LinkDownloadTask downloadTask;
    /**
     * Used as a regex with find(), so it matches anywhere inside longer copied text, and the final
     * "." requires at least one character after "/p/".
     */
    String urlPattern = "https://www.instagram.com/p/.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceState = new SelectionState();
        binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_instaauto);
        // Passing the activity as the settings model routes the layout's clicks and toggle to
        // onClick and onToggle below.
        binding.setSettingsModel(this);
        binding.setAutoModel(serviceState);
        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JzzInstaAutoActivity.this, JzzMySettings.class));
            }
        });
        // Registered once per creation; the matching removal happens in onDestroy.
        watchClipboard();

    }

    /**
     * Fires for copies made in any app; the selection in serviceState decides whether a copied
     * link is acted on.
     */
    private void watchClipboard() {
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // clipboard is set to null in onDestroy, so this check also covers a late callback
                // after teardown.
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    if ((serviceState.isSelected() || clipboard.getText().toString() == null)) {
                        String clipText = clipboard.getText().toString();
                        Log.i("instaUrl", "onPrimaryClipChanged string: service auto " + clipText);
                        if (isInstagramLink(clipText)) {
                            // Cancelling the earlier lookup stops its onPostExecute, so its dialog
                            // is dismissed here and only the newest copied link reaches the
                            // download service.
                            if (downloadTask != null) {
                                downloadTask.cancel(true);
                                downloadTask.progressDialog.dismiss();
                            }
                            // Each task captures the text as copied at this moment, not whatever
                            // the clipboard holds later.
                            downloadTask = new LinkDownloadTask(JzzInstaAutoActivity.this, clipText);
                            downloadTask.execute();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onToggle(boolean isOn) {
        // Only flips the flag; nothing is started here, so the effect shows on the next clipboard
        // change or openInsta click.
        serviceState.setSelected(isOn);
    }

    boolean isInstagramLink(String link) {
        Pattern urlPat = Pattern.compile(urlPattern);
        Matcher matcher = urlPat.matcher(link);
        if (matcher.find()) {
            System.out.println("Found value: " + matcher.group(0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Catches any exception, including the StringIndexOutOfBoundsException that substring throws
     * when a closing quote is missing, and turns it into null, which the task reports as "No
     * Download Link Found".
     */
    private static String resolveLink(String link) {
        try {
            String s = fetchVideoUrl(link);
            Log.i("instaDoCheck", "openConnection: innnn 33333" + s);
            return s;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void openInstagram() {

        // Returns null when the package is absent or has no launcher entry, which leads to the
        // same toast as the exception path.
        Intent intentInsta = getPackageManager()
                .getLaunchIntentForPackage("com.instagram.android");
        if (intentInsta != null) {
            try {
                startActivity(intentInsta);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Instagram not installed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // Extracts the media link from the raw page markup; falls back to display_url when no video link is found
    private static String fetchVideoUrl(String url) {
        int start;
        try {
            // Blocking network call; it is reached only from doInBackground through resolveLink,
            // so it stays off the main thread.
            String docString = Jsoup.connect(url).get().toString();
            // 11 is the length of "\"video_url\"" with both quotes, so the next quote found opens
            // the value. If the key is missing, indexOf gives -1 and scanning starts at offset 10
            // instead.
            int i = docString.indexOf("\"video_url\"") + 11;
            start = docString.indexOf("\"", i) + 1;
            String link = docString.substring(start, docString.indexOf("\"", start));
            Log.i("instaDown", "openConnection: outtt");
            // A result equal to "en", ignoring case, is taken as the video link not being found
            // and switches to display_url.
            if (link.equalsIgnoreCase("en")) {
                // 13 skips the 11 characters of display_url plus its closing quote and colon, so
                // the next quote opens the value.
                i = docString.indexOf("display_url") + 13;
                start = docString.indexOf("\"", i) + 1;
                link = docString.substring(start, docString.indexOf("\"", start));
                Log.i("instaDown", "openConnection: innnn" + link);
            } else {
                Log.i("instaDown", "openConnection: inn 2222" + link);
            }
            i = docString.indexOf("edge_media_to_caption") + 48;
            start = docString.indexOf("\"", i) + 1;
            String caption = docString.substring(start, docString.indexOf("\"", start));
            return link;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that return skip the transition override at the end; only manualDownload and
        // allDownloads break out to reach it.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.userGuide:
                startActivity(new Intent(JzzInstaAutoActivity.this, JzzInstaAutoGuideActivity.class));
                return;
            case R.id.openInsta:
                if (serviceState.isSelected())
                    openInstagram();
                else
                    Toast.makeText(getApplicationContext(), "Please start service first", Toast.LENGTH_SHORT).show();
                return;
            case R.id.manualDownload:
                startActivity(new Intent(JzzInstaAutoActivity.this, JzzInstagramActivity.class));
                // Finishing means Back from the manual screen does not come back here.
                finish();
                break;
            case R.id.allDownloads:
                startActivity(new Intent(JzzInstaAutoActivity.this, JzzHistoryActivity.class));
                break;
            default:
                return;
        }
        // Zero for both animations swaps screens with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Turning the toggle off and cancelling the task means no service start is attempted after
        // this screen is gone; the task's dialog is dismissed with it.
        if (clipboard != null) {
            // The listener is held by the system clipboard service, so without removal it would
            // keep firing into this destroyed activity.
            clipboard.removePrimaryClipChangedListener(clipListener);
            clipboard = null;
        }
        serviceState.setSelected(false);
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Static with a weak reference, so a running lookup does not keep the activity alive.
     */
    private static class LinkDownloadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        WeakReference<JzzInstaAutoActivity> activityRef;
        String link;
        SimpleDateFormat dateFormat;
        String fileName;

        LinkDownloadTask(JzzInstaAutoActivity activity, String link) {
            activityRef = new WeakReference<>(activity);
            this.link = link;
            // HH is the 24-hour field, so names differ to the second and tell morning from
            // afternoon.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            // The dialog is built on the activity's window when the task is created, so it can be
            // dismissed from the listener or onDestroy before the task finishes.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread; link becomes null if resolving failed.
            link = resolveLink(link);
            // The markup carries ampersands as the six-character escape, so they are restored to
            // keep the URL's query string valid.
            if (link != null && link.contains("\\u0026"))
                link = link.replace("\\u0026", "&");
            if (link != null)
                fileName = link.contains("image") ? "Insta-" + dateFormat.format(new Date()) + ".jpg" : "Insta-" + dateFormat.format(new Date()) + ".mp4";
            Log.i("instaAsyncUrl", "doInBackground: " + link);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Covers both a failed lookup (null) and an empty extracted value.
            if (link == null || link.length() <= 0) {
                Toast.makeText(activityRef.get().getApplicationContext(), "No Download Link Found", Toast.LENGTH_SHORT).show();
                return;
            }
            // From API 26 a service started this way must be launched with startForegroundService;
            // older versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activityRef.get().startForegroundService(new Intent(activityRef.get(), JzzDownloaderService.class)
                        .putExtra("link", link).putExtra("name", fileName));
            } else {
                activityRef.get().startService(new Intent(activityRef.get(), JzzDownloaderService.class)
                        .putExtra("link", link).putExtra("name", fileName));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground begins, and dismissed in
            // onPostExecute.
            progressDialog.show();
        }
    }
}
