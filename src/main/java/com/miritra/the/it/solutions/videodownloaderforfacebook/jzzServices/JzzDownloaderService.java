/*
 * Runs video downloads inside an Android service: onStartCommand reads a link and a name from the
 * intent, then either hands dailymotion.com and twitter.com links to DownloadStarter after a delay
 * or starts a PRDownloader request through one of two paths chosen by SDK level. Each path
 * registers start, progress, pause and completion listeners that broadcast progress on UPDATE,
 * write the download's row through the static DownloadRepository, and post a per-download
 * notification through showProgressNotification. The repository and the cached download list are
 * static, so saveStatus and refreshDownloadList can reach them from outside, but the repository
 * exists only once onCreate has run. Below Nougat, Flags.notificationOwned lets one download at a
 * time post progress notifications.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import app.dialogs.DownloadStarter;
import app.dialogs.Flags;
import app.dialogs.ValueHolder;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzHistoryActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzMainActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzProgressActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadItem;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.DownloadRepository;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;

import java.util.List;
import java.util.Random;

public class JzzDownloaderService extends Service {

    /**
     * Set by startForegroundNotification on every SDK level; showProgressNotification does nothing
     * while it is null.
     */
    NotificationManager notificationManager;
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Static so the static helpers can use it; assigned in onCreate, so it is null before the
     * service is created.
     */
    static DownloadRepository database;
    /**
     * Cached rows from the database, shared by every download; its size feeds the "+N" text of the
     * pre-Nougat notification and the count passed to DownloadStarter.
     */
    static List<DownloadItem> downloadList;
    /**
     * Compared by isStopped; as a static int it starts at 0 until another class assigns it.
     */
    public static int stoppedId;
    // Heard by JzzInstagramActivity's updateReceiver: "progress", and "Last" with "Path" once a file is complete
    public static final String UPDATE = "com.miritra.the.it.solutions.videodownloaderforfacebook.UPDATE";
    /**
     * Supplies the ids for the rows that onStartCommand inserts for delayed downloads; created in
     * onCreate.
     */
    Random random;
    private void startForegroundNotification() {
        // Fetched before the SDK check, so the manager exists on every level even though only Oreo
        // and later go foreground.
        notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.jzz_splashicon;
        // Channels and startForeground are used only from Oreo on; below that the service runs
        // without a foreground notification.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Collapsed view for the foreground notification, built from the package's own layout.
            RemoteViews collapsedView = new RemoteViews(getPackageName(),
                    R.layout.jzz_downloadoreo_layout);
            String CHANNEL_ID = "CHANNEL_ID";
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            // High-importance channel for the foreground notification, separate from the
            // "channel-01" channel that the per-download notifications use.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setOngoing(true)
                    .setSmallIcon(icon)
                    .setContentTitle("All Video Downloader")
                    .setAutoCancel(false)
                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzMainActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), 0))
                    .setOnlyAlertOnce(true).setCustomContentView(collapsedView)
                    .build();

            notification = notificationBuilder.build();
            // Id 126 is the foreground notification's own slot; the per-download notifications use
            // ids derived from download ids.
            startForeground(126, notification);
        }
    }

    /**
     * Has no effect until onCreate has set the database. Only the file path (the status) and the
     * download id are set before the item goes to saveStatus.
     */
    public static void saveStatus(String status, int downloadId)
    {
        // Before onCreate the call is dropped silently rather than failing.
        if ( database!=null) {
            DownloadItem item = new DownloadItem();
            item.setFilePath(status);
            item.setStatus(downloadId);
            database.saveStatus(item);
        }
    }

    /**
     * Used below Nougat. Flags.notificationOwned is shared by all downloads, and holder.ownsNotification marks
     * the one download that currently owns it. Only that owner posts or ends notifications.
     */
    private void startDownloadLegacy(final String link,final String name)

    {
        // Logged on every start; the tag and the message text are the same as in
        // startDownloadSimple.
        Log.i("checkObserv", "onDestroy: inside oreo" + name);
        // One holder per download. index counts progress callbacks, downloadId keeps the value returned
        // by the last task.start call, and ownsNotification marks notification ownership.
        final ValueHolder holder = new ValueHolder();
        // Builds the request that saves the file under the name in DownloadFolderProvider's
        // folder; the listeners are attached before start.
        DownloadRequest task = PRDownloader.download(link, DownloadFolderProvider.getFolder(), name).build();
        task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // On resume the download drops any claim to the notification, so it has to win the
                // shared flag again on its next progress callback.
                holder.ownsNotification = false;

                // Reloaded here so the "+N" count in the pre-Nougat notification reflects the rows
                // present when this download starts or resumes.
                if(downloadList!=null && downloadList.size()>0)
                    downloadList.clear();
                downloadList = database.loadItems();
            }
        });
        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progressInfo) {
                holder.index++;
                // The percent is computed in long arithmetic before the cast: 512000 of 2048000
                // bytes gives 512000*100/2048000 = 25. Multiplying first keeps small fractions,
                // since 1 of 3 bytes gives 33, not 0.
                sendBroadcast(new Intent(UPDATE).putExtra("progress", (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes)).putExtra("id", holder.downloadId));
                // only one download at a time owns the progress notification
                if (!Flags.notificationOwned && !holder.ownsNotification) {
                    Flags.notificationOwned=true;
                    holder.ownsNotification = true;
                }

                // The row is inserted on the first progress callback, keyed by holder.downloadId.
                if (holder.index == 1) {
                    Log.i("checkIDDownload", "onDestroy: inside progress  " + holder.downloadId);

                    // Stores the link twice, the total size, the current date (month name, day,
                    // year) and time strings, the bytes so far, and the initial "RESUME" and
                    // "PAUSE" values.
                    DownloadItem item = new DownloadItem(holder.downloadId, link,name, link, progressInfo.totalBytes, formatTime(false, System.currentTimeMillis()),
                            formatTime(true, System.currentTimeMillis()), progressInfo.currentBytes,"RESUME","PAUSE"
                    );
                    database.insert(item);

                    // Only the owner shows the first progress notification; other downloads still
                    // broadcast and save progress.
                    if (  Flags.notificationOwned && holder.ownsNotification )
                        showProgressNotification(link,name, (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes), holder.downloadId, 0);

                }

                // store the progress only every 700 callbacks
                if (holder.index % 700 == 0) {
                    DownloadItem item = new DownloadItem();
                    item.setStatus(holder.downloadId);
                    item.setFileSize(progressInfo.totalBytes);
                    item.setDownloaded(progressInfo.currentBytes);
                    // The status travels in the file path field, as in saveStatus; updateSize
                    // receives the download id through setStatus.
                    item.setFilePath("RESUME");
                    database.updateSize(item);

                    if (  Flags.notificationOwned && holder.ownsNotification )
                        showProgressNotification(link,name, (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes), holder.downloadId, 0);

                }

            }
        });
        task.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                // Marks the row "PAUSE" whether or not this download owns the notification.
                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("PAUSE");
                database.updateStatus(item);

                // Only the owner releases the flag and shows the paused notification, so a paused
                // non-owner leaves the current owner's notification alone.
                if (  Flags.notificationOwned && holder.ownsNotification ) {
                    Flags.notificationOwned=false;
                    holder.ownsNotification=false;
                    showProgressNotification(link,name, 100, holder.downloadId, 1);
                }
            }
        });
         // The listeners read holder.downloadId, which is only assigned once task.start returns
         // the id.
         holder.downloadId = task.start( new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Reset so that a later run of the same holder counts its progress from zero
                // again.
                holder.index=0;
                // Unlike progress broadcasts, this one has no "id" extra; receivers get "Last" and
                // the full saved file path instead.
                sendBroadcast(new Intent(UPDATE).putExtra("progress", 100).putExtra("Last", true).putExtra("Path", DownloadFolderProvider.getFolder() + "/" + name));
                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("COMPLETE");
                database.updateStatus(item);

                // The owner posts the completion notification (progress 100, check 0) and frees
                // the flag for the next download to claim.
                if (  Flags.notificationOwned && holder.ownsNotification ) {
                    Flags.notificationOwned = false;
                    holder.ownsNotification = false;
                    showProgressNotification(link, name,100, holder.downloadId, 0);
                }
                // Reloaded so the list includes this row's "COMPLETE" status.
                if(downloadList!=null && downloadList.size()>0)
                    downloadList.clear();
                downloadList = database.loadItems();

            }

            @Override
            public void onError(Error downloadError) {
                // Shown on every failure, even when this download does not own the notification.
                Toast.makeText(getApplicationContext(),"Error occurred",Toast.LENGTH_SHORT).show();
                holder.index=0;

                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("ERROR");
                database.updateStatus(item);

                // Only the owner posts the failure notification (check 2) and frees the flag.
                if (  Flags.notificationOwned && holder.ownsNotification ) {
                    Flags.notificationOwned = false;
                    holder.ownsNotification = false;
                    showProgressNotification(link, name,100, holder.downloadId, 2);
                }
            }
        });

    }

    // check: 0 = progress or completed, 1 = paused, 2 = failed
    private void showProgressNotification(String link, String newtitle, int progress, double id, int check) {
        // The id arrives as a double and is made non-negative before the cast, so a download id of
        // -42 posts under notification id 42; each download keeps its own slot and later calls
        // replace it.
        final int currentID = (int) Math.abs(id);
        if (notificationManager != null) {

            Log.i("videoName", "publishProgress: " + newtitle);

            // The importance only reaches the channel, which exists from Oreo on, so in practice
            // it is always IMPORTANCE_HIGH there.
            int importance = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            } else {
                importance = NotificationManager.IMPORTANCE_NONE;
            }

            // Creating a channel whose id already exists leaves its importance unchanged, so
            // repeating the call on each update is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "channel-01";
                CharSequence name = "Channel Name";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            if (check == 0) {
                // Any value below 100 is a running download; exactly 100 is treated as finished.
                if (progress < 100) {

                    NotificationCompat.Builder notificationBuilder;
                    // Same boundary as the Nougat check in onStartCommand, so only
                    // startDownloadLegacy reaches this branch.
                    if(Build.VERSION.SDK_INT<24){
                        if(downloadList!=null && downloadList.size()>0)
                        {
                            String videotitle = newtitle;
                            // For veoh.com links the page-title prefix is stripped so the video
                            // name fits.
                            if ( link!=null && link.contains("veoh.com"))
                                videotitle = videotitle.replace("Watch Videos Online | ","");
                            // A 30-character title becomes its first 25 characters plus "..".
                            if (videotitle.length() > 25)
                                videotitle=videotitle.substring(0,25) + "..";
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");

                            notificationBuilder
                                    .setSmallIcon(R.drawable.jzzwheel)
                                    .setContentTitle(videotitle)
                                    .setContentText(  "+" + (downloadList.size()-1))
                                    .setOngoing(false).setAutoCancel(true).setOnlyAlertOnce(true)
                                    .setProgress(100, progress, false)
                                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzProgressActivity.class).setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK), 0));
                        }
                        else {
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");

                            notificationBuilder
                                    .setSmallIcon(R.drawable.jzzwheel)
                                    .setContentTitle(newtitle)
                                    .setOngoing(false).setAutoCancel(true).setOnlyAlertOnce(true)
                                    .setProgress(100, progress, false)
                                    .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzProgressActivity.class).setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK), 0));
                        }
                    }
                    else {
                        // From Nougat on the progress notification is ongoing and not
                        // auto-cancelled, so the user cannot swipe it away while the download
                        // runs.
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");

                        notificationBuilder
                                .setSmallIcon(R.drawable.jzzwheel)
                                .setContentTitle(newtitle)
                                .setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(true)
                                .setProgress(100, progress, false)
                                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzProgressActivity.class).setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK), 0));
                    }
                    notificationManager.notify(currentID, notificationBuilder.build());

                } else {
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
                    // The completion notification drops the progress bar and opens
                    // JzzHistoryActivity instead of JzzProgressActivity.
                    notificationBuilder.setSmallIcon(R.drawable.jzz_downloadcomplete)
                            .setContentTitle(newtitle)
                            .setOngoing(false).setAutoCancel(true).setOnlyAlertOnce(true)
                            .setProgress(0, 0, false)
                            .setContentText("Video Downloaded")
                            .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzHistoryActivity.class).setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK), 0));
                    notificationManager.notify(currentID, notificationBuilder.build());
                }
            } else if (check == 2) {
                // The failure notification replaces the progress notification in the same id slot
                // and leads back to the progress screen.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
                notificationBuilder.setSmallIcon(R.drawable.jzz_downloadcomplete)
                        .setContentTitle(newtitle)
                        .setOngoing(false).setAutoCancel(true).setOnlyAlertOnce(true)
                        .setProgress(0, 0, false)
                        .setContentText("Downloading Failed")
                        .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzProgressActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK), 0));

                notificationManager.notify(currentID, notificationBuilder.build());

            } else if ( check==1 ) {
                // The paused notification is posted and then cancelled straight away, so the slot
                // ends up empty.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
                notificationBuilder.setSmallIcon(R.drawable.jzz_downloadcomplete)
                        .setContentTitle(newtitle)
                        .setOngoing(false).setAutoCancel(true).setOnlyAlertOnce(true)
                        .setProgress(0, 0, false)
                        .setContentText("Downloading Paused")
                        .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, JzzProgressActivity.class).setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK), 0));
                notificationManager.notify(currentID, notificationBuilder.build());
                notificationManager.cancel(currentID);
            }

        }
    }

    /**
     * True only when downloadId equals the static stoppedId.
     */
    public static boolean isStopped(int downloadId)
    {
        // Matches a single id, so only the most recently stored stoppedId counts as stopped.
        if (downloadId == stoppedId) {

            return true;
        }
        else
            return false;
    }

    private static String formatTime(boolean isHour, long time) {

        // isHour picks a 12-hour clock with AM/PM; otherwise it gives the full month name, the day
        // and the year joined by dashes.
        return android.text.format.DateFormat.format(isHour ? "h:mm aa" : "MMMM-dd-yyyy", time).toString();
    }

    /**
     * Uses the static database directly, so it needs onCreate to have run first.
     */
    public static void refreshDownloadList() {
        // The old list is emptied before the reference is replaced with the freshly loaded rows.
        if(downloadList!=null && downloadList.size()>0)
            downloadList.clear();
        downloadList = database.loadItems();
    }

    /**
     * Used from Nougat on. It never claims Flags.notificationOwned and posts every notification
     * for its download, but it clears the flag on pause, completion and error.
     */
    private void startDownloadSimple(final String link, final String name) {

        Log.i("checkObserv", "onDestroy: inside oreo" + name);
        Log.i("firstTime", "onViewCreated: errorrr 1111111 " + link);
        final ValueHolder holder = new ValueHolder();

        DownloadRequest task = PRDownloader.download(link, DownloadFolderProvider.getFolder(), name).build();
        task.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                // This path never sets ownsNotification to true, so this only resets the holder.
                holder.ownsNotification = false;

            }
        });
        task.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(final Progress progressInfo) {

                holder.index++;
                sendBroadcast(new Intent(UPDATE).putExtra("progress", (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes)).putExtra("id", holder.downloadId));

                // Unlike the legacy path, the first progress notification is posted without
                // checking ownership.
                if (holder.index == 1) {
                    DownloadItem item = new DownloadItem(holder.downloadId, link, name,link, progressInfo.totalBytes, formatTime(false, System.currentTimeMillis()),
                            formatTime(true, System.currentTimeMillis()), progressInfo.currentBytes, "RESUME","PAUSE");
                    database.insert(item);

                    showProgressNotification(link,name, (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes), holder.downloadId, 0);
                }
                // store the progress only every 700 callbacks
                if (holder.index % 700 == 0) {
                    DownloadItem item = new DownloadItem();
                    item.setStatus(holder.downloadId);
                    item.setFileSize(progressInfo.totalBytes);
                    item.setDownloaded(progressInfo.currentBytes);
                    item.setFilePath("RESUME");
                    database.updateSize(item);

                    showProgressNotification(link, name, (int) (progressInfo.currentBytes * 100 / progressInfo.totalBytes), holder.downloadId, 0);
                }

            }
        });
        task.setOnPauseListener(new OnPauseListener() {
            @Override
            public void onPause() {
                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("PAUSE");
                database.updateStatus(item);

                // Cleared without checking ownsNotification, which also releases ownership held by any
                // other download.
                Flags.notificationOwned = false;
                holder.ownsNotification = false;
                showProgressNotification(link,name,100, holder.downloadId, 1);
            }
        });
        // The return value becomes the id the listeners use for the row, the broadcasts and the
        // notification slot.
        holder.downloadId =  task.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Lets a restarted run insert its row again on its first progress callback.
                holder.index=0;
                sendBroadcast(new Intent(UPDATE).putExtra("progress", 100).putExtra("Last", true).putExtra("Path", DownloadFolderProvider.getFolder() + "/" + name));
                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("COMPLETE");
                database.updateStatus(item);

                // Cleared unconditionally, like in onPause, so ownership taken by a legacy
                // download is also dropped.
                Flags.notificationOwned=false;
                holder.ownsNotification = false;
                // Progress 100 with check 0 posts the "Video Downloaded" notification.
                showProgressNotification(link, name,100, holder.downloadId, 0);

            }

            @Override
            public void onError(Error downloadError) {
                Log.i("firstTime", "onViewCreated: errorrr " + downloadError);
                Toast.makeText(getApplicationContext(),"Error occurred",Toast.LENGTH_SHORT).show();
                holder.index=0;

                DownloadItem item = new DownloadItem();
                item.setStatus(holder.downloadId);
                item.setFilePath("ERROR");
                database.updateStatus(item);

                // Unconditional release, matching onPause and onDownloadComplete.
                Flags.notificationOwned=false;
                holder.ownsNotification = false;
                showProgressNotification(link, name,100, holder.downloadId, 2);
            }
        });

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A started service only; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground first, then builds the repository that the static helpers and the
        // download listeners need.
        startForegroundNotification();
        // Replacing the static repository on each creation points saveStatus and
        // refreshDownloadList at this instance.
        database = new DownloadRepository(getApplication());
        random = new Random();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, which this check skips without starting
        // anything.
        if ( intent!=null && intent.getExtras()!=null) {
            // Both link and name are required; website is optional and only selects the delayed
            // path.
            if ( intent.getStringExtra("link") != null && intent.getStringExtra("name")!=null ) {
                String link = intent.getStringExtra("link");
                String name = intent.getStringExtra("name");
                String website = intent.getStringExtra("website");
                // Only these two exact host strings go to DownloadStarter; any other value, or
                // none, falls through to PRDownloader.
                if ( website!=null && website.length()>0
                        && (website.equals("dailymotion.com") || website.equals("twitter.com"))
                ) {
                    // A random int serves as the row id here, because no PRDownloader id exists
                    // for these downloads.
                    int newID = random.nextInt();
                    Log.i("newIDCheck", "onStartCommand: "+newID);
                    // The website fills the second field, and the current time in milliseconds
                    // fills both the size and the downloaded fields of this placeholder row.
                    DownloadItem item = new DownloadItem(newID, website, name, link, System.currentTimeMillis(), formatTime(false, System.currentTimeMillis()),
                            formatTime(true, System.currentTimeMillis()), System.currentTimeMillis(), "RESUME", "PAUSE");
                    database.insert(item);

                    // A Handler created here uses the main thread's looper, so the delayed start
                    // runs on the main thread.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("newIDCheck", "onStartCommand: after 22222222222 " );
                            // Passes the cached list size, or 0 when the list is null or empty,
                            // with the ".ts" extension and the row id inserted above.
                            if(downloadList!=null && downloadList.size()>0)
                                new DownloadStarter(JzzDownloaderService.this).start(link, name, ".ts",website,newID,downloadList.size());
                            else new DownloadStarter(JzzDownloaderService.this).start(link, name, ".ts",website,newID,0);
                            // The runnable has already run; removing it leaves nothing queued on
                            // the handler.
                            handler.removeCallbacks(this);
                        }
                    },10000);
                }
                else if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.N ) {
                    startDownloadLegacy(link, name);
                }
                else {
                    startDownloadSimple(link, name);
                }
            }
        }

        // Asks the system to recreate the service after it is killed, which is why a null intent
        // must be handled above.
        return START_STICKY;
    }
}
