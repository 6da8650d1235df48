/*
 * Takes a pasted Instagram post link, checks it against a URL pattern, and runs a background task
 * that downloads the post page with Jsoup and cuts a media URL out of its HTML. The task then
 * shows the download dialog and passes the URL and a timestamped file name to
 * JzzDownloaderService. The service's progress broadcasts come back through updateReceiver, which
 * writes them into the shared progressState bound to that dialog. On the final broadcast the
 * receiver shows a thumbnail of the saved file and keeps it in downloadedFile, so tapping the
 * thumbnail opens it in a viewer. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivityMainBinding;
import app.binding.ProgressItemBaseBinding;
import app.dialogs.FileShareHelper;

import org.jsoup.Jsoup;

import com.bumptech.glide.Glide;
import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JzzInstagramActivity extends AppCompatActivity implements ToggleListener {
    /**
     * Data-bound views of the main layout, used by the click handler, the receiver and the fetch
     * task.
     */
    ActivityMainBinding binding;
    /**
     * Most recent fetch task; replaced on each valid download click.
     */
    LinkFetchTask linkTask;
    SelectionState selectionState;
    String urlPattern = "https://www.instagram.com/p/.";
    /**
     * One instance is shared by the dialog binding and updateReceiver, so progress values set by
     * the receiver show in the dialog.
     */
    ProgressState progressState = new ProgressState();
    Dialog loadingDialog;
    ClipboardManager clipboard;
    /**
     * Null until a final broadcast carries a path; the clear button resets it to null.
     */
    File downloadedFile = null;

    /**
     * Returns null when fetchVideoUrl throws, so the caller treats any failure the same as "no
     * link".
     */
    private static String resolveLink(String url) {
        try {
            String res = fetchVideoUrl(url);
            Log.i("instaDoCheck", "openConnection: innnn 33333" + res);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks on network I/O, so it runs from doInBackground. It reads the whole page as a string
     * and takes the text between the first pair of quotes after a key.
     */
    private static String fetchVideoUrl(final String url) {
        try {
            String pageHtml = Jsoup.connect(url).get().toString();

            String quote = "\"";
            // "\"video_url\"" is 11 characters long, so +11 lands on the character after the key.
            // For "video_url":"abc", the next quote opens the value, +1 points at 'a', and the
            // substring below is "abc". If the key is absent, indexOf gives -1 and the search
            // starts at index 10 of the page.
            int startIndex = pageHtml.indexOf(quote, pageHtml.indexOf("\"video_url\"") + 11) + 1;
            int endIndex = pageHtml.indexOf(quote, startIndex);
            String requiredUrl = pageHtml.substring(startIndex, endIndex);
            Log.i("instaDown", "openConnection: outtt");
            // "en" means no video_url was found; fall back to display_url
            if (requiredUrl.equalsIgnoreCase("en")) {
                // The key is searched without quotes, so for "display_url":"xyz" the +13 steps
                // over the 11 letters, the closing quote and the colon to reach the value's
                // opening quote.
                startIndex = pageHtml.indexOf(quote, pageHtml.indexOf("display_url") + 13) + 1;
                endIndex = pageHtml.indexOf(quote, startIndex);
                requiredUrl = pageHtml.substring(startIndex, endIndex);
                Log.i("instaDown", "openConnection: innnn" + requiredUrl);

            } else {
                Log.i("instaDown", "openConnection: inn 2222" + requiredUrl);
            }
            int startIndexCap = pageHtml.indexOf(quote, pageHtml.indexOf("edge_media_to_caption") + 48) + 1;
            int endIndexCap = pageHtml.indexOf(quote, startIndexCap);
            String cap = pageHtml.substring(startIndexCap, endIndexCap);

            return requiredUrl;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onToggle(boolean isAutoDownloadEnabled) {

    }

    boolean isInstagramLink(final String link) {
        if (link != null) {
            Pattern pattern = Pattern.compile(urlPattern);
            Matcher matcher = pattern.matcher(link);
            if (matcher.find()) {
                System.out.println("Found value: " + matcher.group(0));
                return true;
            }
        }
        // Shown both for a null link and for a link that does not match.
        Toast.makeText(getApplicationContext(), "Invalid URl", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Receives clicks through the data binding handler set in onCreate.
        switch (view.getId()) {
            case R.id.allDownloads:
                startActivity(new Intent(this, JzzHistoryActivity.class));
                // Passing 0, 0 switches off the transition animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.autoDownload:
                startActivity(new Intent(this, JzzInstaAutoActivity.class));
                // Finishing means back from the auto screen does not return here.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.userGuide:
                startActivity(new Intent(this, JzzInstaManGuideActivity.class));
                break;
            case R.id.pasteUrl:
                // All three checks are needed before getText().toString() to avoid calling it on a
                // missing clip or null text.
                if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getText() != null) {
                    binding.urlInput.setText(clipboard.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "Please copy URL first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.paste_clear_btn:
                binding.urlInput.setText("");
                // Resets the result state. With downloadedFile null, a later tap on the thumbnail
                // does nothing.
                selectionState.setLoading(false);
                binding.downloadedLayout.setVisibility(View.GONE);
                downloadedFile = null;
                break;
            case R.id.downloadPost:
                String instaUrl = binding.urlInput.getText().toString();
                Log.i("instaUrl", "onClick:instaas toppp " + instaUrl);
                if (isInstagramLink(instaUrl)) {
                    // cancel(true) stops an earlier fetch. A cancelled AsyncTask skips
                    // onPostExecute, so its dialog is dismissed here and only the latest request
                    // starts a download.
                    if (linkTask != null) {
                        linkTask.cancel(true);
                        linkTask.progressDialog.dismiss();
                    }
                    linkTask = new LinkFetchTask(this, instaUrl);
                    linkTask.execute();
                } else {
                    Log.i("instaUrl", "onClick: 111111111 ");
                    // A rejected link is cleared from the input after isInstagramLink has shown
                    // its toast.
                    binding.urlInput.setText("");
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.downloadedImage:
                try {
                    // Opens the viewer only while the file still exists on disk.
                    if (downloadedFile != null && downloadedFile.exists()) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri fileData;
                        String contentType;
                        // The loading flag is true when the last received file name ends in ".mp4",
                        // so here it selects the video MIME type over the image one.
                        if (selectionState.isLoading()) {
                            fileData = FileShareHelper.getShareUri(this, downloadedFile, i);
                            contentType = "video/mp4";
                        } else {
                            fileData = FileShareHelper.getShareUri(this, downloadedFile, i);
                            contentType = "image/*";
                        }
                        i.setDataAndType(fileData, contentType);
                        // If no app can view the type, startActivity throws
                        // ActivityNotFoundException, which the catch below logs.
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.jzzactivity_maininsta);
        // Routes the layout's click attributes to onClick.
        binding.setClickHandler(this);

        selectionState = new SelectionState();
        binding.setDownloadInfo(selectionState);
        binding.settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JzzInstagramActivity.this, JzzMySettings.class));
            }
        });

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The download dialog JzzTokActivity shows, bound to progressState; shown when a download is
        // handed to the service and closed by updateReceiver when the file is complete.
        loadingDialog = new Dialog(this, R.style.CustomDialog);
        // Inflated with no parent and then set as the dialog content, so the dialog owns its root
        // view.
        ProgressItemBaseBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.jzzdownlad_dialoglayout, null, false);
        dialogBinding.setDownloadProgress(progressState);
        loadingDialog.setContentView(dialogBinding.getRoot());
        // Both buttons only dismiss the dialog; nothing in this listener touches the service.
        View.OnClickListener closeDialog = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        };
        dialogBinding.mBackgroundDownload.setOnClickListener(closeDialog);
        dialogBinding.mCancelAction.setOnClickListener(closeDialog);
        // Must pair with unregisterReceiver in onDestroy, or the receiver would outlive the
        // activity.
        registerReceiver(updateReceiver, new IntentFilter(JzzDownloaderService.UPDATE));
    }

    @Override
    protected void onDestroy() {
        // The try keeps a failed unregister (which throws if the receiver is not registered) from
        // skipping super.onDestroy.
        try {
            if (clipboard != null) {
                clipboard.removePrimaryClipChangedListener(null);
                clipboard = null;
            }
            if (linkTask != null) {
                // Cancelling here means onPostExecute will not run, so no service is started after
                // the activity is gone.
                linkTask.cancel(true);
                linkTask.progressDialog.dismiss();
            }
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress defaults to 0 when the extra is missing.
            int downloadProgress = intent.getIntExtra("progress", 0);
            progressState.setProgress(downloadProgress);
            // Completion needs both progress >= 99 and "Last" true. For example, progress 100 with
            // "Last" absent only updates the bar.
            if (progressState.getProgress() >= 99) {
                if (intent.getBooleanExtra("Last", false)) {
                    loadingDialog.cancel();
                    binding.downloadedLayout.setVisibility(View.VISIBLE);
                    if (intent.getStringExtra("Path") != null) {
                        downloadedFile = new File(intent.getStringExtra("Path"));
                        // Glide loads the local file into the thumbnail view.
                        Glide.with(JzzInstagramActivity.this).load(downloadedFile)
                                .into(binding.thumbnailImage);
                        binding.urlInput.setText("");
                        // Set from each received file's name, so a picture after a video is not shown as one.
                        selectionState.setLoading(downloadedFile.getName().endsWith(".mp4"));
                    }

                }

            }
        }
    };

    /**
     * Static, and holds the activity only through a WeakReference, so a running task does not keep
     * the activity strongly reachable.
     */
    private static class LinkFetchTask extends AsyncTask<Void, Void, Void> {
        WeakReference<JzzInstagramActivity> activityRef;
        /**
         * link is replaced in the background by the resolved media URL; name is set only when that
         * URL is non-null.
         */
        String link, name;
        ProgressDialog progressDialog;
        SimpleDateFormat dateFormat;

        LinkFetchTask(JzzInstagramActivity activity, String link) {
            activityRef = new WeakReference<>(activity);
            this.link = link;
            // HH is the 24-hour field, so 14:05:09 is written as 14-05-09.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            // Built in the constructor, which runs on the main thread from onClick.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage("Please wait...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            link = resolveLink(link);
            if (link != null && link.contains("\\u0026")) {
                link = link.replace("\\u0026", "&");
            }
            if (link != null) {
                // The extension depends only on whether the URL contains "image", giving names
                // like "Insta-yyyy-MM-dd-HH-mm-ss.jpg".
                name = String.format("Insta-%s%s", dateFormat.format(new Date()), link.contains("image") ? ".jpg" : ".mp4");
            }
            Log.i("instaAsyncUrl", "doInBackground: " + link);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work starts. It is dismissed in onPostExecute, or by
            // onClick or onDestroy when the task is cancelled.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null or empty link shows a toast instead of starting a download.
            if (link != null && link.length() > 0) {
                activityRef.get().loadingDialog.show();
                // From API 26 the service is started with startForegroundService, after which it
                // must call startForeground within a short time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activityRef.get().startForegroundService(new Intent(activityRef.get(), JzzDownloaderService.class)
                            .putExtra("link", link).putExtra("name", name));
                } else {
                    activityRef.get().startService(new Intent(activityRef.get(), JzzDownloaderService.class)
                            .putExtra("link", link).putExtra("name", name));
                }
            } else {
                Toast.makeText(activityRef.get().getApplicationContext(), "No Download Link Found", Toast.LENGTH_SHORT).show();
            }
            // The input is cleared whether or not a link was found.
            activityRef.get().binding.urlInput.setText("");
        }
    }
}
