/*
 * Builds and shows a privacy dialog from an inflated layout, and starts a background PrivacyLoader
 * that fills the layout's text view. The layout's button is wired to dismiss the dialog. The
 * dialog appears at once and its text arrives later, when the loader's posted setter runs on the
 * main thread.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

public class PrivacyDialog {

    public static void show(Activity activity) {
        AlertDialog levelDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.jzz_privacydialog, null);
        builder.setView(dialogLayout);


        TextView textView = dialogLayout.findViewById(R.id.privacyData);
        // This buffer is shared: the loader thread appends to it, and the main-thread setter reads
        // it afterwards.
        StringBuilder text = new StringBuilder();
        // The privacy text is read from the assets off the UI thread
        new Thread(new PrivacyLoader(activity,text,textView)).start();



        try {
            levelDialog = builder.create();
            // Clears the window's default background so only the inflated layout draws; a failure
            // here is only logged.
            levelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView privacyButton = dialogLayout.findViewById(R.id.privacyButton);
        if (levelDialog != null && levelDialog.isShowing()) {
            levelDialog.dismiss();
        } else {
            levelDialog.show();
        }

        // Copied into a final local so the anonymous click listener can capture it.
        final AlertDialog dialog = levelDialog;
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
