// Stand-in for the PRDownloader library (com.downloader), which no registry here serves.
package com.downloader.request;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One download of a link into dirPath/fileName. The transfer runs on a background thread; every
 * listener is called on the main thread. The id is made from the link and the file, so the same
 * link into the same file always gets the same id.
 */
public class DownloadRequest {
    private static final String TAG = "DownloadRequest";
    private static final int RUNNING = 0, PAUSED = 1, CANCELLED = 2, FAILED = 3, COMPLETE = 4;
    private static final int STARTED = 0, PROGRESS = 1, STOPPED = 2, DONE = 3, ERROR = 4;
    // Requests that pause, resume or cancel can still reach; also the lock for every state change.
    private static final Map<Integer, DownloadRequest> requests = new HashMap<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final SharedPreferences records;
    private final int id;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int state;
    // true while a worker thread owns the transfer
    private boolean active;
    // true once a transfer has begun, so later ones continue the partial file
    private boolean continuing;

    private final Runnable worker = new Runnable() {
        @Override
        public void run() {
            transfer();
        }
    };

    /** records: where unfinished downloads are remembered, or null when that is off. */
    public DownloadRequest(String url, String dirPath, String fileName, SharedPreferences records) {
        // The library builds requests through PRDownloader.download(url, dirPath,
        // fileName).build() and keeps its resume records in its own database. This stub takes a
        // public constructor and a SharedPreferences instead, and records nothing when that is
        // null.
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.records = records;
        this.id = (url + File.pathSeparator + file.getPath()).hashCode();
    }

    /**
     * The library's request also takes an OnCancelListener through setOnCancelListener. This stub
     * has no such setter, so a cancel is reported to no listener.
     */
    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the transfer and returns the id at once; the listeners hear about it later. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        synchronized (requests) {
            DownloadRequest other = requests.get(id);
            if (other != null && (other.state == RUNNING || other.state == PAUSED)) {
                // Two transfers into one file would spoil it; the one under way keeps the id.
                Log.w(TAG, "already downloading into " + file + ", request not started");
                return id;
            }
            requests.put(id, this);
            state = RUNNING;
            active = true;
        }
        executor.execute(worker);
        return id;
    }

    /** The request with this id that was neither completed nor cancelled, or null. */
    public static DownloadRequest find(int id) {
        synchronized (requests) {
            return requests.get(id);
        }
    }

    /** Stops a running transfer; the partial file stays and onPause follows. */
    public void pause() {
        synchronized (requests) {
            if (state == RUNNING) state = PAUSED;
        }
    }

    /** Continues a paused transfer from the end of its partial file. */
    public void resume() {
        synchronized (requests) {
            if (state != PAUSED) return;
            state = RUNNING;
            // a transfer that has not stopped yet simply goes on
            if (active) return;
            active = true;
        }
        executor.execute(worker);
    }

    /** Stops the transfer and deletes its partial file. */
    public void cancel() {
        synchronized (requests) {
            if (state == CANCELLED || state == COMPLETE) return;
            state = CANCELLED;
            requests.remove(id);
            forget();
            // a running transfer deletes the file itself when it stops
            if (active) return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (requests) {
                    if (!requests.containsKey(id)) file.delete();
                }
            }
        });
    }

    private void transfer() {
        deliver(STARTED, null);
        Error error = null;
        try {
            if (!copy()) return;
        } catch (IOException e) {
            error = new Error(e.toString());
        }
        synchronized (requests) {
            // a pause or cancel asked for meanwhile wins over the result
            if (stopping()) return;
            active = false;
            state = error == null ? COMPLETE : FAILED;
            if (error == null) requests.remove(id);
        }
        if (error == null) forget();
        deliver(error == null ? DONE : ERROR, error);
    }

    /** Writes the link into the file; false when a pause or cancel stopped it first. */
    private boolean copy() throws IOException {
        long offset = continuing || (records != null && records.contains(String.valueOf(id))) ? file.length() : 0;
        continuing = true;
        if (records != null) records.edit().putBoolean(String.valueOf(id), true).apply();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // These timeouts are fixed here. The library takes them from PRDownloaderConfig or
            // from the request builder.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
            int code = connection.getResponseCode();
            // "bytes=N-" is refused only when the link has no byte N: the file is all here.
            if (code == 416 && offset > 0) return true;
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // the server sent the whole file again
            if (code != HttpURLConnection.HTTP_PARTIAL) offset = 0;
            long length = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            long done = offset;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (stopping()) return false;
                    out.write(buffer, 0, n);
                    done += n;
                    // Without a length from the server, the bytes so far stand for the total.
                    deliver(PROGRESS, new Progress(done, length > 0 ? offset + length : done));
                }
            }
            if (length > 0 && done < offset + length) {
                throw new IOException("connection closed after " + done + " of " + (offset + length) + " bytes");
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }

    /** False while the transfer may go on; otherwise ends this worker after a pause or cancel. */
    private boolean stopping() {
        synchronized (requests) {
            if (state == RUNNING) return false;
            active = false;
            if (state == PAUSED) {
                deliver(STOPPED, null);
            } else if (!requests.containsKey(id)) {
                // cancelled, and no newer request for the same file has started
                file.delete();
            }
            return true;
        }
    }

    private void forget() {
        if (records != null) records.edit().remove(String.valueOf(id)).apply();
    }

    /** Calls the listener for the event on the main thread. */
    private void deliver(final int event, final Object value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (event == STARTED && onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                } else if (event == PROGRESS && onProgressListener != null) {
                    onProgressListener.onProgress((Progress) value);
                } else if (event == STOPPED && onPauseListener != null) {
                    onPauseListener.onPause();
                } else if (event == DONE && onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                } else if (event == ERROR && onDownloadListener != null) {
                    onDownloadListener.onError((Error) value);
                }
            }
        });
    }
}
