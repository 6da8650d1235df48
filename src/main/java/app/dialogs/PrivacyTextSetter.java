/*
 * Runs on the main thread once loading ends, logging the buffer's length and rendering its trimmed
 * content as HTML into the loader's text view.
 */
package app.dialogs;

import android.text.Html;
import android.util.Log;

class PrivacyTextSetter implements Runnable {

    final PrivacyLoader loader;

    PrivacyTextSetter(PrivacyLoader privacyLoader) {
        loader = privacyLoader;
    }

    @Override
    public void run() {
        Log.i("lengthL", "run: asdaca"+loader.content.length());
        loader.textView.setText(Html.fromHtml(loader.content.toString().trim()));
    }
}
