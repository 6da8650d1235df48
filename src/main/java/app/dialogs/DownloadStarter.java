/*
 * Downloads one video on a background thread. start posts an ongoing notification, opens the
 * output file and calls the saver that matches the website. The saver appends every piece to the
 * same stream through copy; the Twitter saver first resolves playlists with readLines. Before each
 * piece, both savers check whether the download was stopped. Afterwards the status goes to the
 * service, the list is refreshed, and the notification under Math.abs(id) is replaced or
 * cancelled. The instance keeps its context and notification manager for its whole life, and
 * several downloads may run at once on separate threads.
 */
package app.dialogs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzHistoryActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzProgressActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.DownloadFolderProvider;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads a stream that comes in pieces into one file, on its own thread. twitter.com links are
 * .m3u8 playlists; dailymotion.com links are templates in which "FRAGMENT" stands for frag(1),
 * frag(2) and so on. The row stored by the service (videoDownloadID = id) gets "COMPLETE" or
 * "ERROR" at the end. The progress screen stops a download by setting JzzDownloaderService.stoppedId
 * to its id, which is checked before each piece.
 */
public class DownloadStarter {

    /**
     * Used to build notifications and their PendingIntents, possibly long after start returns.
     */
    Context context;
    NotificationManager notificationManager;

    public DownloadStarter(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns at once; all work runs on the new thread. website must be non-null, and any value
     * other than "twitter.com" takes the Dailymotion path. count affects only the notification
     * text.
     */
    public void start(final String link, final String name, final String extension, final String website, final int id, final int count) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showNotification(name, id, count, 0);
                // FileOutputStream truncates an existing file with the same name, so a repeated
                // download overwrites it.
                File file = new File(DownloadFolderProvider.getFolder(), name + extension);
                String status;
                try {
                    boolean finished;
                    OutputStream out = new FileOutputStream(file);
                    try {
                        if (website.equals("twitter.com"))
                            finished = saveTwitter(link, out, id);
                        else
                            finished = saveDailymotion(link, out, id);
                    } finally {
                        // Closing in finally releases the file even when a saver throws. An
                        // IOException from close also ends in ERROR.
                        out.close();
                    }
                    // Stopped from the progress screen, which has already stored the row's state.
                    if (!finished) {
                        // Uses the same Math.abs(id) as showNotification, so the ongoing
                        // notification is removed.
                        notificationManager.cancel(Math.abs(id));
                        return;
                    }
                    status = "COMPLETE";
                } catch (IOException e) {
                    Log.i("streamDownload", "run: " + e);
                    status = "ERROR";
                }
                // The status is saved before the list refresh, so the refreshed list already shows
                // it. The final notification then replaces the ongoing one under the same id.
                JzzDownloaderService.saveStatus(status, id);
                JzzDownloaderService.refreshDownloadList();
                showNotification(name, id, count, status.equals("COMPLETE") ? 1 : 2);
            }
        }).start();
    }

    /**
     * A master playlist names variant playlists; the one with the highest BANDWIDTH is taken. The
     * media playlist then names the segments (and an EXT-X-MAP init segment, if any). Returns false
     * when stopped.
     */
    private boolean saveTwitter(String link, OutputStream out, int id) throws IOException {
        String playlistUrl = link;
        List<String> lines = readLines(playlistUrl);
        String variant = null;
        long bestBandwidth = -1;
        Pattern bandwidthPattern = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
        // The i + 1 bound skips a STREAM-INF tag on the last line, since it has no URI line after
        // it. For example, tags with BANDWIDTH=256000 and BANDWIDTH=832000 pick the second. A tag
        // without BANDWIDTH counts as 0, which still beats the starting -1. Because the test is
        // strict, a tie keeps the earlier variant.
        for (int i = 0; i + 1 < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF")) {
                Matcher matcher = bandwidthPattern.matcher(lines.get(i));
                long bandwidth = matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
                if (bandwidth > bestBandwidth) {
                    bestBandwidth = bandwidth;
                    variant = lines.get(i + 1);
                }
            }
        }
        // With no STREAM-INF tag, the link is treated as the media playlist itself.
        if (variant != null) {
            playlistUrl = new URL(new URL(playlistUrl), variant).toString();
            lines = readLines(playlistUrl);
        }

        List<String> pieces = new ArrayList<>();
        Pattern mapPattern = Pattern.compile("URI=\"([^\"]+)\"");
        // Pieces keep their playlist order, so a MAP init segment listed before the media segments
        // is written first. Lines were trimmed in readLines, so a line of spaces counts as empty
        // and is skipped.
        for (String line : lines) {
            if (line.startsWith("#EXT-X-MAP")) {
                Matcher matcher = mapPattern.matcher(line);
                if (matcher.find())
                    pieces.add(new URL(new URL(playlistUrl), matcher.group(1)).toString());
            } else if (line.length() > 0 && !line.startsWith("#")) {
                pieces.add(new URL(new URL(playlistUrl), line).toString());
            }
        }
        if (pieces.isEmpty())
            throw new IOException("No segments in " + playlistUrl);

        // One non-200 piece aborts the whole download and leaves the bytes written so far in the
        // file.
        for (String piece : pieces) {
            if (JzzDownloaderService.isStopped(id))
                return false;
            int code = copy(piece, out);
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " for " + piece);
        }
        return true;
    }

    /**
     * Fetches frag(1), frag(2), ... until one is not found. Returns false when stopped.
     */
    private boolean saveDailymotion(String link, OutputStream out, int id) throws IOException {
        // A 404 on frag(1) fails the test below because fragment is 1, so it is thrown as an
        // error. For example, if frag(1) to frag(3) return 200 and frag(4) returns 404, the result
        // is true with three pieces written.
        int fragment = 1;
        while (true) {
            if (JzzDownloaderService.isStopped(id))
                return false;
            String piece = link.replace("FRAGMENT", "frag(" + fragment + ")");
            int code = copy(piece, out);
            if (code == HttpURLConnection.HTTP_NOT_FOUND && fragment > 1)
                return true;
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " for " + piece);
            // A link without the template is a single piece.
            if (!link.contains("FRAGMENT"))
                return true;
            fragment++;
        }
    }

    /**
     * Appends the body to out when the answer is 200; returns the response code.
     */
    private static int copy(String url, OutputStream out) throws IOException {
        // The request is sent when getResponseCode is called. Both timeouts are 15 seconds: one to
        // connect and one for each wait on a read. A non-200 body is never read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Each line is trimmed, and the text is decoded with the platform default charset. Any status
     * other than 200 throws, and start turns that into ERROR.
     */
    private static List<String> readLines(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            List<String> lines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
            reader.close();
            return lines;
        } finally {
            connection.disconnect();
        }
    }

    // check: 0 = in progress, 1 = completed, 2 = failed; the service's channel, ids and icons.
    private void showNotification(String title, int id, int count, int check) {
        // Channels exist only from Android O on. Creating one with an id that is already
        // registered does not add a second channel, so this is repeated on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01");
        // setOnlyAlertOnce lets later updates under the same id replace the notification without
        // sounding again.
        builder.setContentTitle(title).setOnlyAlertOnce(true);
        if (check == 0) {
            builder.setSmallIcon(R.drawable.jzzwheel)
                    .setOngoing(true).setAutoCancel(false)
                    .setProgress(0, 0, true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, JzzProgressActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK), 0));
            // The other listed downloads, as "+N".
            if (count > 0)
                builder.setContentText("+" + (count - 1));
        } else {
            // An indeterminate flag of false with a max of 0 removes the progress bar. A tap opens
            // the history after success and the progress screen after failure.
            builder.setSmallIcon(R.drawable.jzz_downloadcomplete)
                    .setOngoing(false).setAutoCancel(true)
                    .setProgress(0, 0, false)
                    .setContentText(check == 1 ? "Video Downloaded" : "Downloading Failed")
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, check == 1 ? JzzHistoryActivity.class : JzzProgressActivity.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK), 0));
        }
        // A notification id here is never negative and matches the id passed to cancel in start.
        notificationManager.notify(Math.abs(id), builder.build());
    }
}
