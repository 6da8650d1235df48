package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RenameDialogBaseBinding;
import app.dialogs.FileShareHelper;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener;

import java.io.File;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> implements ItemEventListener {
    /**
     * Used for intents, toasts and dialogs; rename and delete dialogs are built on it, so it needs
     * to be a context that can show dialogs.
     */
    Context context;
    /**
     * The constructor stores the caller's list as is, so changes made here are seen by whoever
     * passed it in, and the reverse.
     */
    ArrayList<DownloadInfo> items;


    public HistoryAdapter(ArrayList<DownloadInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(HistoryHolder historyHolder, int position) {
        DownloadInfo downloadInfo = this.items.get(position);
        // Stores the bound position in the item. onItemLongClick uses it to refresh
        // the row, so it only matches the row after that item's latest bind.
        downloadInfo.setPosition(position);
        historyHolder.bind(downloadInfo);
    }

    @Override
    public boolean onItemLongClick(View view, DownloadInfo downloadInfo) {
        // Long click toggles the resumable flag, which removeMarked treats as the mark for
        // deletion. Returns false so the event is not consumed.
        downloadInfo.setResumable(!downloadInfo.resumable);
        notifyItemChanged(downloadInfo.getPosition());
        return false;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.jzzisnta_historyitem, viewGroup, false);
        // The adapter is set on the binding once, when the holder is created; later binds only
        // change the item variable, so every recycled row keeps this adapter.
        binding.setVariable(15, this);
        return new HistoryHolder(binding);
    }

    @Override
    public void onItemClick(View view, final DownloadInfo downloadInfo) {
        // Clicks coming from the row's topLayout view are ignored; a click from any other view
        // opens the file.
        if (view.getId() != R.id.topLayout) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                String mimeType;
                if (downloadInfo.isSelected()) {
                    uri = FileShareHelper.getShareUri(context, new File(downloadInfo.getLink()), intent);
                    mimeType = "video/mp4";
                } else {
                    uri = FileShareHelper.getShareUri(context, new File(downloadInfo.getLink()), intent);
                    mimeType = "image/*";
                }
                intent.setDataAndType(uri, mimeType);
                // startActivity throws if no installed app can view the type. The catch turns
                // that, or any error from getShareUri, into a short toast.
                this.context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this.context, "Some error occurred", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMenuClick(final View view, final DownloadInfo downloadInfo) {
        // The popup is anchored to the tapped view. Every branch returns false after acting, and
        // an id not listed also ends in false.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.jzzpopup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.edit:
                        showRenameDialog(context, downloadInfo);
                        return false;
                    case R.id.mDelete:
                        try {
                            // The catch only guards building and showing the confirmation dialog;
                            // the file is not touched until the user presses Yes.
                            confirmDelete(downloadInfo);
                            return false;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            return false;
                        }
                    case R.id.mShare:
                        // Shares through the tapped view's context rather than the adapter's
                        // stored one.
                        shareMedia(downloadInfo.getLink(), view.getContext(), downloadInfo.isSelected());
                        return false;
                    case R.id.play:
                        // Same viewing logic as onItemClick, but without the topLayout check, so
                        // Play always tries to open the file.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri;
                            String mimeType;
                            if (downloadInfo.isSelected()) {
                                uri = FileShareHelper.getShareUri(context, new File(downloadInfo.getLink()), intent);
                                mimeType = "video/mp4";
                            } else {
                                uri = FileShareHelper.getShareUri(context, new File(downloadInfo.getLink()), intent);
                                mimeType = "image/*";
                            }
                            intent.setDataAndType(uri, mimeType);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Marked items are collected first and removed afterwards, because removing from an ArrayList
     * inside its for-each loop throws ConcurrentModificationException. Files are deleted while
     * collecting. An item is still removed when its file is missing or delete returns false.
     */
    public void removeMarked() {
        ArrayList<DownloadInfo> arrayList = new ArrayList<>();
        // Locks the list object itself, so it only excludes other code that synchronizes on the
        // same list.
        synchronized (this.items) {
            for (DownloadInfo downloadInfo : this.items) {
                if (downloadInfo.resumable) {
                    File file = new File(downloadInfo.getLink());
                    if (file.exists()) {
                        file.getAbsoluteFile().delete();
                    }
                    arrayList.add(downloadInfo);
                }
            }
        }
        synchronized (this.items) {
            // removeAll matches by equals, so every list element equal to a collected item is
            // dropped, duplicates included.
            this.items.removeAll(arrayList);
            // Positions of the remaining rows shift, so the whole list is refreshed rather than
            // single rows.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy; anyone changing it must notify the adapter for the rows
     * to update.
     */
    public ArrayList<DownloadInfo> getItems() {
        return this.items;
    }

    /**
     * Rename dialog. mNegativeButton only closes it; the rename itself runs from mPositiveButton.
     */
    private void showRenameDialog(Context context2, final DownloadInfo downloadInfo) {
        final Dialog dialog = new Dialog(context2, R.style.CustomDialog);
        final RenameDialogBaseBinding renameDialogBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context2), R.layout.jzzedit_dialoglayout, null, false);
        dialog.setContentView(renameDialogBaseBinding.getRoot());
        // Touching outside does not close the dialog; its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        renameDialogBaseBinding.mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        renameDialogBaseBinding.mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name keeps the dialog open and puts an error on the field instead of
                // renaming.
                if (renameDialogBaseBinding.mNameEdit.getText() == null || renameDialogBaseBinding.mNameEdit.getText().toString().isEmpty()) {
                    renameDialogBaseBinding.mNameEdit.setError("Name can not be empty");
                    return;
                }
                // The dialog closes before the rename is tried, so a failure is reported only by
                // the toast.
                dialog.cancel();
                String newName = renameDialogBaseBinding.mNameEdit.getText().toString();
                File file = new File(downloadInfo.getLink());
                // If the file no longer exists, nothing is renamed and no message is shown.
                if (file.exists()) {
                    File renamedFile;
                    if (downloadInfo.isSelected()) {
                        // The extension is appended from the type, not taken from the input:
                        // typing clip for a video gives clip.mp4 in the same folder, while typing
                        // clip.mp4 gives clip.mp4.mp4.
                        renamedFile = new File(file.getParent(), newName + ".mp4");
                    } else {
                        renamedFile = new File(file.getParent(), newName + ".jpg");
                    }
                    // A name that another file already has, or a failed rename, changes nothing.
                    if (!renamedFile.exists() && file.getAbsoluteFile().renameTo(renamedFile)) {
                        // Link and title change only after a successful rename; the title becomes
                        // the new file name with its extension.
                        downloadInfo.setLink(renamedFile.getAbsolutePath());
                        downloadInfo.setTitle(renamedFile.getName());
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Only the Yes button deletes; No, back or a touch outside leave both the file and the item as
     * they were.
     */
    private void confirmDelete(final DownloadInfo downloadInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage("Are you sure want to delete this media?.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                File file = new File(downloadInfo.getLink());
                if (file.exists()) {
                    // The result of delete is not checked, so the row is removed even if the file
                    // stays on disk.
                    file.getAbsoluteFile().delete();
                }
                // remove(Object) matches by equals and returns false when the item is already
                // gone, which skips the refresh.
                if (HistoryAdapter.this.items.remove(downloadInfo)) {
                    notifyDataSetChanged();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    private void shareMedia(String path, Context context, boolean isVideo) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, FileShareHelper.getShareUri(context, new File(path), intent));
            if (isVideo) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "Some error occurred", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Wraps the row binding. bind only sets the item variable, so the adapter variable set in
     * onCreateViewHolder stays for the holder's whole life.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;

        public HistoryHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            this.binding = viewDataBinding;
        }

        public void bind(DownloadInfo downloadInfo) {
            this.binding.setVariable(2, downloadInfo);
        }
    }
}
