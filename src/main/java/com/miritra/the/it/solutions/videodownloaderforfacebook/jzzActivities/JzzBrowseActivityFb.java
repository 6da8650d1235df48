/*
 * Shows a WebView on the page passed in the "url" extra and watches every resource it loads for
 * Facebook video_redirect links. When such a link appears, the decoded source URL is kept in
 * directVideoUrl and the download button's icon changes. Tapping that button opens a bottom sheet
 * with a timestamped file name, and its download icon hands the link and name to
 * JzzDownloaderService. directVideoUrl is the state shared between the WebViewClient callbacks and
 * the click handlers, and redirectCount is shared among the WebViewClient callbacks. onCreate must
 * find the views before setUpWebView, because the client callbacks use progressBar.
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

public class JzzBrowseActivityFb extends AppCompatActivity {
  /**
   * Shown while a page loads. It is hidden when a page finishes, on an SSL error, and when
   * setUpWebView runs again.
   */
  ProgressBar progressBar;

  /**
   * currentUrl follows the most recently started page. initialUrl stays the launch URL and is the
   * page reloaded on repeated redirects. With no extras, currentUrl stays "" and initialUrl stays
   * null.
   */
  String currentUrl = "", initialUrl = null;
  WebView webView;
  NotificationManager notificationManager;
  ImageView videosButton;
  /**
   * An empty value means no video has been found. handleResourceUrl sets it, and it becomes null
   * if GetDirectURL fails, which the download button checks for.
   */
  String directVideoUrl = "";
  boolean webViewInitialized;
  /**
   * Counts redirects within one page load; see shouldOverrideUrlLoading.
   */
  int redirectCount = 0;

  /**
   * A video_redirect resource selects a video and highlights the button, and loading home.php
   * clears it. Any other URL leaves the state as it is, so the last video found stays selected
   * while other pages load.
   */
  private void handleResourceUrl(String url) {
    if (url.contains("facebook.com/video_redirect/?src=")) {
      Log.i("onLoadFacebook", "onLoadResource:page \n" + url);
      videosButton.setImageDrawable(getResources().getDrawable(R.drawable.jzzdownload_btselect));
      directVideoUrl = GetDirectURL(url);
    } else if (url.contains("https://m.facebook.com/home.php")) {
      videosButton.setImageDrawable(getResources().getDrawable(R.drawable.jzzdownload_bt));
      directVideoUrl = "";
    }
  }

  /**
   * From Android O a foreground service start is needed to launch the service from here. The
   * service reads the "link" and "name" extras.
   */
  private void startDownload(String link, String name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(
              new Intent(JzzBrowseActivityFb.this, JzzDownloaderService.class)
                      .putExtra("link", link)
                      .putExtra("name", name));
    } else {
      startService(
              new Intent(JzzBrowseActivityFb.this, JzzDownloaderService.class)
                      .putExtra("link", link)
                      .putExtra("name", name));
    }
  }

  /**
   * "Yes" finishes the activity. "No", or cancelling because the dialog is cancelable, only
   * dismisses it.
   */
  private void confirmClose() {
    AlertDialog.Builder builder;
    builder = new AlertDialog.Builder(this);
    builder.setMessage("Are you sure want to close?");
    builder.setCancelable(true);
    builder.setPositiveButton(
            "Yes",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
              }
            });
    builder.setNegativeButton(
            "No",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
              }
            });
    AlertDialog dialog = builder.create();
    dialog.show();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jzzactivity_browse);

    // These views are looked up before setUpWebView because its callbacks hide and show
    // progressBar.
    webView = findViewById(R.id.webView);
    progressBar = findViewById(R.id.progressBar);
    if (getIntent() != null && getIntent().getExtras() != null) {
      initialUrl = currentUrl = getIntent().getStringExtra("url");
    }

    // Stays visible until the first onPageFinished or SSL error.
    progressBar.setVisibility(View.VISIBLE);

    // The first call configures the WebView and loads currentUrl, which is "" when no url extra
    // was given.
    setUpWebView();
    findViewById(R.id.allDownloads)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        startActivity(new Intent(JzzBrowseActivityFb.this, JzzHistoryActivity.class));
                      }
                    });

    videosButton = findViewById(R.id.videosButton);
    videosButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Requires a found link. The null check covers a failed GetDirectURL, and an empty
                // string means nothing has been found yet.
                if (directVideoUrl != null && directVideoUrl.length() > 1) {
                  final BottomSheetDialog dialog = new BottomSheetDialog(JzzBrowseActivityFb.this);
                  dialog.setContentView(R.layout.jzz_downlaodlayout);
                  dialog.setCanceledOnTouchOutside(true);
                  // The name carries the date, a 24-hour time and milliseconds, e.g.
                  // "Facebook-2024-03-05-14-05-09-123" at 14:05:09.123.
                  final String name =
                          "Facebook-"
                                  + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
                  ((TextView) dialog.findViewById(R.id.name)).setText(name);
                  ((TextView) dialog.findViewById(R.id.size)).setText(".mp4");
                  // If the layout has no download icon, the sheet is never shown at all.
                  ImageView imageView = dialog.findViewById(R.id.dwonload);
                  if (imageView != null) {
                    imageView.setOnClickListener(
                            new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "Downloading started",
                                        Toast.LENGTH_SHORT)
                                        .show();

                                // The name gets ".mp4" appended here, for example
                                // "Facebook-…-123.mp4".
                                startDownload(directVideoUrl, name + ".mp4");
                                dialog.cancel();
                              }
                            });
                    dialog.show();
                  }
                }

              }
            });
    findViewById(R.id.back_button)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        onBackPressed();
                      }
                    });
    findViewById(R.id.close)
            .setOnClickListener(
                    new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        confirmClose();
                      }
                    });
    // showNotification depends on this field, so it can only work after onCreate has run.
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
  }


  @Override
  protected void onDestroy() {
    // Stopping the load before destroy keeps callbacks from a running load from arriving while the
    // WebView is being torn down.
    if (webView != null) {
      webView.stopLoading();
      webView.destroy();
    }
    super.onDestroy();
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void setUpWebView() {

    // webViewInitialized becomes true only after the first setup and load. Later calls skip
    // reconfiguring and reloading, and only refresh the URL box and hide the progress bar.
    if (webViewInitialized == false) {

      Log.i("firstTime", "onViewCreated: firstTimeeeeee ");
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setDomStorageEnabled(true);
      webSettings.setAppCacheEnabled(true);
      webSettings.setBuiltInZoomControls(true);
      webSettings.setSaveFormData(true);
      // A fixed mobile user agent replaces the WebView default for every request this view makes.
      webSettings.setUserAgentString(
              "Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
      webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
      }

      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

      webView.setWebViewClient(
              new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                  Log.i("onLoadFacebook", "onLoadResource: beforeeeeee \n" + url);
                  // Called for every subresource, so a video link is caught as soon as the page
                  // requests it.
                  handleResourceUrl(url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                  super.onPageFinished(view, url);
                  Log.i("onLoadFacebookStart", "onLoadResource: finisheddddd ");
                  if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                  }
                  // A finished load starts a fresh redirect count.
                  redirectCount = 0;
                }

                @Override
                public void onPageStarted(
                        final WebView view, final String url, final Bitmap favicon) {
                  // The URL box update is posted to the main looper, so it shows view.getUrl() at
                  // the moment it runs. currentUrl takes the url that was started.
                  new Handler(Looper.getMainLooper())
                          .post(
                                  new Runnable() {
                                    @Override
                                    public void run() {
                                      ((TextView) findViewById(R.id.urlBox))
                                              .setText(view.getUrl());
                                      currentUrl = url;
                                    }
                                  });
                  super.onPageStarted(view, url, favicon);
                  if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                  }
                  redirectCount = 0;
                  Log.i("onLoadFacebookStart", "onLoadResource: strtedddddd " + url);
                }

                @Override
                public void onReceivedSslError(
                        WebView view, SslErrorHandler handler, SslError error) {
                  // Cancelling stops the load on any certificate error, and the progress bar is
                  // hidden here instead of waiting for a finish.
                  handler.cancel();
                  redirectCount = 0;
                  if (progressBar.isShown()) {
                    progressBar.setVisibility(View.GONE);
                  }
                }

                // Every second redirect reloads the initial URL in its place.
                @Override
                public boolean shouldOverrideUrlLoading(
                        WebView view, WebResourceRequest request) {
                  redirectCount++;
                  // The counter is reset by onPageStarted, onPageFinished and SSL errors, so only
                  // a second redirect within one load triggers the reload. That branch returns
                  // true so the redirect is dropped for the reload; otherwise the WebView follows
                  // the redirect itself.
                  if (redirectCount % 2 == 0) {
                    Log.i("onLoadFacebookStart", "onLoadResource: strtedddddd overrideeeee ");
                    webView.loadUrl(initialUrl);
                    return true;
                  }
                  return false;
                }
              });

      webView.setWebChromeClient(
              new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {}

                @Override
                public void onReceivedTitle(WebView view, String title) {
                  super.onReceivedTitle(view, title);
                }
              });
      // The client is installed before loading so the first page's callbacks reach it.
      webView.loadUrl(currentUrl);
      webViewInitialized = true;
    } else {
      Log.i("firstTime", "onViewCreated: firstTimeeeeee 3333333333 ");
      ((TextView) findViewById(R.id.urlBox)).setText(webView.getUrl());
      if (progressBar.isShown()) {
        progressBar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * On O and later the "channel-01" channel is created before posting, since the notification
   * names it. Id 10 means repeated calls replace one notification, and setOnlyAlertOnce silences
   * the updates.
   */
  public void showNotification(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel =
              new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
      notificationManager.createNotificationChannel(notificationChannel);
    }
    androidx.core.app.NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, "channel-01")
                    .setSmallIcon(R.drawable.jzzwheel)
                    .setOnlyAlertOnce(true)
                    .setContentTitle("Video downloader.")
                    .setContentText("Preparing download...");

    notificationManager.notify(10, builder.build());
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the context lets Calligraphy apply its fonts to this activity's views.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
  @Override
  public void onBackPressed() {

    // Back walks the WebView history first and leaves the activity only when there is no page to
    // return to.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  // Extracts the direct video source URL from a facebook video_redirect link.
  public String GetDirectURL(String linkFrom) {
    try {

      String link = linkFrom.replace("%3A", ":").replace("%2F", "/").replace("%26", "&").replace("%3F", "?").replace("%3D", "=");
      link = link.replace("?src=", " cut1 ");
      // Adding 6 skips the six characters of " cut1 ".
      link = link.substring(link.indexOf(" cut1 ") + 6, link.length());
      link = link.replace("&source=misc&id=", " cut ");
      // If "&source=misc&id=" is absent, indexOf returns -1 and substring throws, so the method
      // returns null.
      link = link.substring(0, link.indexOf(" cut "));
      // Only this one host prefix is swapped for another, and other hosts pass through unchanged.
      link = link.replace("https://scontent-cdg.xx.fbcdn.net/hvideo-xpf1", "https://fbcdn-creative-a.akamaihd.net/hads-ak-xpa1");
      return link;
    } catch (Exception ex) {
      return null;
    }
  }
}
