/*
 * Reads the privacy.txt asset line by line on a worker thread into the shared buffer. It then
 * posts a PrivacyTextSetter to the activity's main looper so the text view is changed only on the
 * UI thread.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class PrivacyLoader implements Runnable {

    final Activity activity;
    final StringBuilder content;
    final TextView textView;
    PrivacyLoader(Activity activity,StringBuilder s,TextView textView){
        this.activity = activity;
        this.content = s;
        this.textView = textView;
    }
    @Override
    public void run() {
        try {
            BufferedReader f = new BufferedReader(new InputStreamReader(activity.getAssets().open("privacy.txt")));
            String line;
            while ((line = f.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                content.append(line);
            }
            f.close();
        } catch (IOException e) {
            // Even after a read error the setter is still posted, showing whatever was appended,
            // possibly nothing.
            e.printStackTrace();

        }
        // The text view is updated back on the main thread
        new Handler(activity.getMainLooper()).post(new PrivacyTextSetter(PrivacyLoader.this));
    }
}
