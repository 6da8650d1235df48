/*
 * Gives out a content Uri for a file and lets the receiver of the given intent read it.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Turns a downloaded file into a content Uri of the app's FileProvider, so other apps can open or
 * receive it through the given intent.
 */
public class FileShareHelper {

    public static Uri getShareUri(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match the provider in the manifest, and the file must lie under a
        // path configured for that provider, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.miritra.the.it.solutions.videodownloaderforfacebook.fileprovider", file);
    }
}
