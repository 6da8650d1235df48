/*
 * Draws each in-progress download row and wires its restart, play/pause and cancel buttons to the
 * transfer. The row's look depends on its state string and its source: ordinary items get a size
 * text built from getThumbnail() and getDirectory() and a determinate bar, while the separate
 * sources get an indeterminate bar. Button handlers drive PRDownloader with the item's getStatus()
 * as the download id, or, for the separate sources, JzzDownloaderService through its stoppedId
 * field or a start intent. They record changes through JzzProgressActivity's static methods.
 * Cancel and restart remove items from the shared list and refresh all rows, and each handler
 * reads the item at the position captured when its row was bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.downloader.PRDownloader;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.JzzProgressActivity;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzServices.JzzDownloaderService;

import java.util.ArrayList;

/**
 * Lists downloads in progress. Row state comes from getWebsite() compared with "RESUME", "PAUSE"
 * and "ERROR". Items whose getMimeType() contains "dailymotion" or "twitter" take separate paths:
 * no size text, an indeterminate bar, and the service instead of PRDownloader.
 */
public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ProgressHolder> {
    /**
     * Used for Glide loads and for starting JzzDownloaderService.
     */
    Context context;
    /**
     * The caller's list, stored without copying; cancel and restart remove from it directly.
     */
    ArrayList<DownloadInfo> items;

    public ProgressAdapter(ArrayList<DownloadInfo> items, Context context2) {
        this.items = items;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final ProgressHolder progressHolder, final int position) {
        // Ordinary items show a size text and a determinate bar. Dailymotion and twitter items
        // hide the size text, and their indeterminate bar is visible only while the state is
        // RESUME.
        if (!this.items.get(position).getMimeType().contains("dailymotion") && !this.items.get(position).getMimeType().contains("twitter")) {
            progressHolder.sizeView.setVisibility(View.VISIBLE);
            progressHolder.sizeView.setText(this.items.get(position).getDirectory());
            // The text the row shows is getThumbnail(), a slash, then getDirectory().
            progressHolder.sizeView.setText(this.items.get(position).getThumbnail() + "/" + this.items.get(position).getDirectory());
            progressHolder.progressView.setIndeterminate(false);
            progressHolder.progressView.setVisibility(View.VISIBLE);
            // The percentage is computed in long arithmetic: 512 of 2048 gives 51200 / 2048 = 25.
            // A total size of 0 (not known yet) shows 0.
            progressHolder.progressView.setProgress(this.items.get(position).getTotalSize() == 0 ? 0 : (int) ((this.items.get(position).getDownloadedSize() * 100L) / this.items.get(position).getTotalSize()));
        } else {
            progressHolder.sizeView.setVisibility(View.GONE);
            progressHolder.progressView.setIndeterminate(true);
            // RESUME is the running state here, so only a running item of these sources shows the
            // spinning bar.
            if (this.items.get(position).getWebsite().equals("RESUME")) {
                progressHolder.progressView.setVisibility(View.VISIBLE);
            } else {
                progressHolder.progressView.setVisibility(View.GONE);
            }
        }
        // The view names differ from what they show: dateView shows getTime() and timeView shows
        // getFileName().
        progressHolder.titleView.setText(this.items.get(position).getTitle());
        progressHolder.dateView.setText(this.items.get(position).getTime());
        progressHolder.timeView.setText(this.items.get(position).getFileName());
        // Button states follow getWebsite(). RESUME shows the pause icon with cancel and restart
        // hidden, PAUSE shows the play icon with cancel and no restart, and ERROR shows a disabled
        // error icon with cancel and restart. Any other value leaves the buttons as the recycled
        // holder last had them.
        if (this.items.get(position).getWebsite().equals("RESUME")) {
            Glide.with(this.context).load(R.drawable.jzz_videopause).into(progressHolder.playPauseView);
            progressHolder.playPauseView.setVisibility(View.VISIBLE);
            progressHolder.playPauseView.setEnabled(true);
            progressHolder.cancelView.setEnabled(false);
            progressHolder.cancelView.setVisibility(View.GONE);
            progressHolder.restartView.setVisibility(View.GONE);
            progressHolder.restartView.setEnabled(false);
        } else if (!this.items.get(position).getWebsite().equals("PAUSE")) {
            if (this.items.get(position).getWebsite().equals("ERROR")) {
                Glide.with(this.context).load(R.drawable.jzz_videoerror).into(progressHolder.playPauseView);
                progressHolder.playPauseView.setVisibility(View.VISIBLE);
                progressHolder.playPauseView.setEnabled(false);
                progressHolder.cancelView.setEnabled(true);
                progressHolder.cancelView.setVisibility(View.VISIBLE);
                progressHolder.restartView.setVisibility(View.VISIBLE);
                progressHolder.restartView.setEnabled(true);
            }
        } else {
            Glide.with(this.context).load(R.drawable.jzz_videoplay).into(progressHolder.playPauseView);
            progressHolder.playPauseView.setVisibility(View.VISIBLE);
            progressHolder.playPauseView.setEnabled(true);
            progressHolder.cancelView.setEnabled(true);
            progressHolder.cancelView.setVisibility(View.VISIBLE);
            progressHolder.restartView.setVisibility(View.GONE);
            progressHolder.restartView.setEnabled(false);
        }

        // Restart first deletes the item's stored record through JzzProgressActivity, then starts
        // it again. Dailymotion and twitter items go to the service with type ts, chunked true and
        // the site name; other items get link and name only.
        progressHolder.restartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JzzProgressActivity.deleteDownload(items.get(position).getRecordId());
                if (items.get(position).getMimeType().contains("dailymotion") || items.get(position).getMimeType().contains("twitter")) {
                    Glide.with(context).load(R.drawable.jzz_videopause).into(progressHolder.playPauseView);
                    PRDownloader.resume(items.get(position).getStatus());
                    progressHolder.playPauseView.setVisibility(View.VISIBLE);
                    progressHolder.playPauseView.setEnabled(true);
                    progressHolder.cancelView.setEnabled(false);
                    progressHolder.cancelView.setVisibility(View.GONE);
                    progressHolder.restartView.setVisibility(View.GONE);
                    Intent intent = new Intent(context, JzzDownloaderService.class);
                    // The service's link extra comes from getDate(), and the same getter feeds the
                    // ordinary path below.
                    intent.putExtra("link", items.get(position).getDate());
                    intent.putExtra("name", items.get(position).getTitle());
                    intent.putExtra("type", "ts");
                    intent.putExtra("website", items.get(position).getMimeType().contains("dailymotion") ? "dailymotion.com" : "twitter.com");
                    intent.putExtra("chunked", true);
                    // From Android O a service started from the background must use
                    // startForegroundService; older versions use startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                    progressHolder.restartView.setEnabled(false);
                    return;
                }
                // The ordinary path starts the service and also calls PRDownloader.resume with the
                // item's status id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ProgressAdapter.this.context.startForegroundService(new Intent(ProgressAdapter.this.context, JzzDownloaderService.class).putExtra("link", ProgressAdapter.this.items.get(position).getDate()).putExtra("name", ProgressAdapter.this.items.get(position).getTitle()));
                } else {
                    ProgressAdapter.this.context.startService(new Intent(ProgressAdapter.this.context, JzzDownloaderService.class).putExtra("link", ProgressAdapter.this.items.get(position).getDate()).putExtra("name", ProgressAdapter.this.items.get(position).getTitle()));
                }
                Glide.with(ProgressAdapter.this.context).load(R.drawable.jzz_videopause).into(progressHolder.playPauseView);
                PRDownloader.resume(ProgressAdapter.this.items.get(position).getStatus());
                progressHolder.playPauseView.setVisibility(View.VISIBLE);
                progressHolder.playPauseView.setEnabled(true);
                progressHolder.cancelView.setEnabled(false);
                progressHolder.cancelView.setVisibility(View.GONE);
                progressHolder.restartView.setVisibility(View.GONE);
                progressHolder.restartView.setEnabled(false);
                // Only the ordinary path removes the row; the dailymotion/twitter path above
                // returns early, keeping the row and changing only its buttons.
                if (ProgressAdapter.this.items.remove(ProgressAdapter.this.items.get(position))) {
                    notifyDataSetChanged();
                }
            }
        });
        // For dailymotion and twitter, only "RESUME" acts. It sets JzzDownloaderService.stoppedId
        // to the item's status and records the "ERROR" state; other states do nothing.
        progressHolder.playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (items.get(position).getMimeType().contains("dailymotion") || items.get(position).getMimeType().contains("twitter")) {
                    if (items.get(position).getWebsite().equals("RESUME")) {
                        JzzDownloaderService.stoppedId = items.get(position).getStatus();
                        Glide.with(context).load(R.drawable.jzz_videoerror).into(progressHolder.playPauseView);
                        progressHolder.playPauseView.setVisibility(View.VISIBLE);
                        progressHolder.playPauseView.setEnabled(false);
                        progressHolder.cancelView.setEnabled(true);
                        progressHolder.cancelView.setVisibility(View.VISIBLE);
                        progressHolder.restartView.setVisibility(View.VISIBLE);
                        progressHolder.restartView.setEnabled(true);
                        JzzProgressActivity.updateDownloadStatus("ERROR", items.get(position).getRecordId());
                        return;
                    }
                    return;
                } else if (items.get(position).getWebsite().equals("RESUME")) {
                    PRDownloader.pause(items.get(position).getStatus());
                    Glide.with(context).load(R.drawable.jzz_videoplay).into(progressHolder.playPauseView);
                    progressHolder.playPauseView.setVisibility(View.VISIBLE);
                    progressHolder.playPauseView.setEnabled(true);
                    progressHolder.cancelView.setEnabled(true);
                    progressHolder.cancelView.setVisibility(View.VISIBLE);
                } else if (items.get(position).getWebsite().equals("PAUSE")) {
                    Glide.with(context).load(R.drawable.jzz_videopause).into(progressHolder.playPauseView);
                    PRDownloader.resume(items.get(position).getStatus());
                    progressHolder.playPauseView.setVisibility(View.VISIBLE);
                    progressHolder.playPauseView.setEnabled(true);
                    progressHolder.cancelView.setEnabled(false);
                    progressHolder.cancelView.setVisibility(View.GONE);
                } else {
                    // Any other state, ERROR included, ignores the tap; in that state the button
                    // is also disabled.
                    return;
                }
                // Both acting branches hide and disable restart.
                progressHolder.restartView.setVisibility(View.GONE);
                progressHolder.restartView.setEnabled(false);
            }
        });
        progressHolder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For dailymotion and twitter, the stop is signalled through
                // JzzDownloaderService.stoppedId rather than PRDownloader.
                if (items.get(position).getMimeType().contains("dailymotion") || items.get(position).getMimeType().contains("twitter")) {
                    JzzDownloaderService.stoppedId = items.get(position).getStatus();
                } else {
                    PRDownloader.cancel(items.get(position).getStatus());
                }
                // Whichever way the download was stopped, its stored record is deleted and the
                // item removed.
                JzzProgressActivity.deleteDownload(items.get(position).getRecordId());
                // remove(Object) matches by equals. The full refresh rebinds every row, so the
                // handlers pick up the shifted positions.
                if (items.remove(items.get(position))) {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Looks up the row's views once, at creation, so binds do not search the layout again.
     */
    public class ProgressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView cancelView;
        TextView dateView;
        ImageView playPauseView;
        ProgressBar progressView;
        ImageView restartView;
        TextView sizeView;
        TextView timeView;
        TextView titleView;

        public ProgressHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.videoName);
            this.dateView = view.findViewById(R.id.videoDate);
            this.timeView = view.findViewById(R.id.videoTime);
            this.sizeView = view.findViewById(R.id.videoSize);
            this.cancelView = view.findViewById(R.id.videoCancel);
            this.restartView = view.findViewById(R.id.videoRestart);
            this.playPauseView = view.findViewById(R.id.videoPlayPause);
            this.progressView = view.findViewById(R.id.progressBar);
            // The row's own click handler is empty, so taps on the row body are taken with no
            // effect; only the three buttons act.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    @Override
    public ProgressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ProgressHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jzzprogress_itemlayout, viewGroup, false));
    }
}
