/*
 * Passes a CompoundButton check change to CheckedCallback together with a position fixed at
 * construction, so one callback can serve many rows. The position stays as given even if the row
 * later moves.
 */
package app.ui.listener;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckedCallback callback;
    final int position;

    public CheckedChangeListener(CheckedCallback checkedCallback, int position) {
        this.callback = checkedCallback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        callback.onItemChecked(position, compoundButton, isChecked);
    }

    public interface CheckedCallback {
        void onItemChecked(int position, CompoundButton compoundButton, boolean isChecked);
    }
}
