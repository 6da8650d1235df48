/*
 * Runs an in-app browser that opens the address passed in the "url" extra, watches every resource
 * the page loads and remembers a media address when the page is on Twitter, Dailymotion or Veoh.
 * The WebViewClient callbacks write the shared fields videoUrl, pageTitle, siteType and isChunked,
 * and the videos button reads them later to build a file name and start JzzDownloaderService.
 * Pages on facebook.com are handed to JzzBrowseActivityFb and this activity finishes. onCreate
 * must find the WebView before setUpWebView runs.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class JzzBrowseActivity extends AppCompatActivity {

    /**
     * Configured and loaded once by setUpWebView and released in onDestroy.
     */
    WebView webView;
    ProgressBar progressBar;
    /**
     * Set true after the first setUpWebView call so later calls skip configuration and loading.
     */
    boolean webViewInitialized;
    /**
     * Comes from the "url" extra and is replaced by each address onPageStarted sees.
     */
    String pageUrl = "";
    /**
     * Starts empty, so the videos button does nothing until a matching resource is seen; it is not
     * cleared when the page changes.
     */
    String videoUrl = "";
    String pageTitle;
    /**
     * Reset to false on every loaded resource and set true again only on Twitter and Dailymotion
     * pages, so a Veoh match always takes the .mp4 path.
     */
    boolean isChunked = false;
    NotificationManager notificationManager;
    /**
     * Both the Dailymotion and Twitter handlers set it on every resource of their pages, matched
     * or not; Veoh pages leave the last value. It picks the "Twitter_" name prefix and the
     * "website" extra.
     */
    int siteType = 1;
    ImageView videosButton;

    /**
     * Records a Dailymotion segment address when the resource contains "video" and ends in ".ts".
     */
    private void onDailymotionLoad(String resourceUrl, WebView view) {
        siteType = 1;

        //for dailymotion
        if (resourceUrl.contains("video") && resourceUrl.endsWith(".ts")) {
            Log.i("checkDailyDone2", "dailymotionLogic yessss: " + resourceUrl);
            pageTitle = view.getTitle();
            Log.i("titleVideo", "onLoadResource:page Dailymotion " + pageTitle);
            Log.i("checkDailyDoneDaily", "dailymotionLogic yessss: " + resourceUrl);
            videosButton.setImageDrawable(getResources().getDrawable(R.drawable.jzzdownload_btselect));
            // Replaces each frag(<digits>) group with FRAGMENT, e.g. ".../video/frag(3)/seg.ts"
            // becomes ".../video/FRAGMENT/seg.ts". The page title is taken at this point and later
            // used as the file name base.
            videoUrl = resourceUrl.replaceAll("(frag\\()+(\\d+)+(\\))", "FRAGMENT");
        }
    }


    /**
     * Plain-file download path: sends only "link" and "name", so the service gets no "type" or
     * "chunked" extras. On API 26 and up it must start as a foreground service.
     */
    private void startDownload(String url, String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, JzzDownloaderService.class).putExtra("link", url).putExtra("name", title));
        } else {
            startService(new Intent(this, JzzDownloaderService.class).putExtra("link", url).putExtra("name", title));
        }
    }

    /**
     * The dialog is cancelable, so back or an outside tap dismisses it just as "No" does. Only
     * "Yes" finishes the activity.
     */
    private void confirmClose() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Are you sure you want to close?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Accepts only HLS playlist addresses from video.twimg.com and stores them unchanged, with no
     * page title.
     */
    private void onTwitterLoad(String resourceUrl, WebView view) {
        siteType = 2;
        //for Twitter
        try {
            if (resourceUrl.contains("video.twimg.com") && resourceUrl.endsWith(".m3u8")) {
                videosButton.setImageDrawable(getResources().getDrawable(R.drawable.jzzdownload_btselect));
                videoUrl = resourceUrl;
                Log.i("twitterLogic", "twitterLogic: " + videoUrl);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Wraps the base context so the Calligraphy library can apply its font settings to the views
     * this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Walks back through the WebView's history first and leaves the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is shown before setUpWebView because that call starts loading at once;
        // onPageFinished or an SSL error hides it.
        setContentView(R.layout.jzzactivity_browse);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        if (getIntent() != null) {
            // pageUrl stays "" when the intent carries no extras.
            if (getIntent().getExtras() != null) {
                pageUrl = getIntent().getStringExtra("url");
            }
        }

        progressBar.setVisibility(View.VISIBLE);
        setUpWebView();

        findViewById(R.id.allDownloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JzzBrowseActivity.this, JzzHistoryActivity.class));
            }
        });
        videosButton = findViewById(R.id.videosButton);
        videosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the sheet only after a resource handler has stored an address longer than
                // one character.
                if (videoUrl != null)
                    if (videoUrl.length() > 1) {

                        final BottomSheetDialog dialog = new BottomSheetDialog(JzzBrowseActivity.this, R.style.CustomDialog);
                        dialog.setContentView(R.layout.jzz_downlaodlayout);
                        dialog.setCanceledOnTouchOutside(true);
                        // Twitter names are "Twitter_" plus the date, a 24-hour time and
                        // milliseconds, e.g. "Twitter_2024-03-05-15-15-42-123"; other sites append
                        // them straight to the title, e.g. "Clip2024-03-05-15-15-42-123", and a
                        // null title yields "null2024-03-05-15-15-42-123".
                        final String fileName = (siteType == 2) ? "Twitter_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date()) :
                                pageTitle + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
                        ((TextView) dialog.findViewById(R.id.name)).setText(fileName);

                        ((TextView) dialog.findViewById(R.id.size)).setText(isChunked ? ".ts" : ".mp4");

                        // The chunked branch passes the bare name plus the current page address
                        // and site, while the other branch adds ".mp4" to the name. Both dismiss
                        // the sheet afterwards.
                        dialog.findViewById(R.id.dwonload).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(getApplicationContext(), "Downloading started", Toast.LENGTH_SHORT).show();
                                if (isChunked) {
                                    Log.i("checkDaily", "onClick: innnnn" + videoUrl);

                                    Intent startIntent = new Intent(JzzBrowseActivity.this, JzzDownloaderService.class);
                                    startIntent.putExtra("link", videoUrl);
                                    startIntent.putExtra("name", fileName);
                                    startIntent.putExtra("type", "ts");
                                    startIntent.putExtra("website", siteType == 1 ? "dailymotion.com" : "twitter.com");
                                    startIntent.putExtra("page", webView.getUrl());
                                    startIntent.putExtra("chunked", true);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        startForegroundService(startIntent);
                                    } else {
                                        startService(startIntent);
                                    }
                                } else {
                                    Log.i("sheetBottomY", "onClick: outttttt" + videoUrl);

                                    startDownload(videoUrl, fileName + ".mp4");
                                }

                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }

            }
        });


        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClose();

            }
        });

        // showNotification uses this manager, so it can only be called after onCreate has run.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    protected void onDestroy() {

        // Stops loading and destroys the WebView before the activity itself is torn down,
        // releasing its resources.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setUpWebView() {

        // The first call configures the WebView, attaches the clients and loads pageUrl. Any later
        // call only refreshes the address box, repeats the Facebook hand-off check and hides the
        // progress bar.
        if (!webViewInitialized) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSaveFormData(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets media start playing without a user tap, on API 17 and up.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


            WebViewClient webViewClient = new WebViewClient() {

                @Override
                public void onLoadResource(final WebView view, final String resourceUrl) {
                    String url = view.getUrl();
                    Log.i("onLoadResourceDone", "onLoadResource:page " + resourceUrl);
                    isChunked = false;
                    Log.i("checkTwitterASUrl", "onLoadResource: " + resourceUrl);
                    if (url.contains("twitter.com")) {
                        isChunked = true;
                        onTwitterLoad(resourceUrl, view);
                    } else if (url.contains("dailymotion.com")) {
                        isChunked = true;
                        onDailymotionLoad(resourceUrl, view);
                    } else if (url.contains("veoh.com")) {

                        //for Veoh.com
                        if (resourceUrl.contains(".mp4") && !resourceUrl.contains("redirect")) {

                            pageTitle = view.getTitle();
                            Log.i("titleVideo", "onLoadResource:page " + pageTitle);
                            videosButton.setImageDrawable(getResources().getDrawable(R.drawable.jzzdownload_btselect));
                            videoUrl = resourceUrl;

                        }
                    }

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.urlBox)).setText(view.getUrl());

                            pageUrl = url;
                            if (pageUrl.contains("facebook.com")) {

                                Intent intent = new Intent(JzzBrowseActivity.this, JzzBrowseActivityFb.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                finish();
                                // Passing 0 for both animations makes the switch to the Facebook
                                // browser appear without a transition.
                                overridePendingTransition(0, 0);
                            }

                        }
                    });
                    super.onPageStarted(view, url, favicon);

                    // Shows the bar again for each new navigation, since onPageFinished hides it.
                    if (!progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }


                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // never load pages whose certificate fails validation
                    handler.cancel();
                    // A cancelled page never finishes loading, so the bar is hidden here instead.
                    if (progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    // Converts the request to its URL string and defers to the string overload,
                    // which returns the default result so the WebView loads the resource itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return shouldInterceptRequest(view, request.getUrl().toString());
                    }
                    return null;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }
            };
            webView.setWebViewClient(webViewClient);
            // Progress changes are ignored; the progress bar only toggles between page start and
            // finish.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);


                }
            });

            webView.loadUrl(pageUrl);
            webViewInitialized = true;
        } else {
            ((TextView) findViewById(R.id.urlBox)).setText(webView.getUrl());
            if (pageUrl.contains("facebook.com")) {
                Intent intent = new Intent(JzzBrowseActivity.this, JzzBrowseActivityFb.class);
                intent.putExtra("url", pageUrl);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void showNotification(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates channel "channel-01" on API 26 and up; re-creating an existing channel ID
            // keeps its current settings.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01");
        builder.setSmallIcon(R.drawable.jzzwheel);
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle("Video downloader.");
        builder.setContentText("Preparing download...");

        // Always uses ID 10, so repeated calls replace one notification, and setOnlyAlertOnce
        // keeps such updates from alerting again.
        notificationManager.notify(10, builder.build());
    }
}
