/*
 * Forwards a long click to LongClickCallback with a position fixed at construction. The callback's
 * return value becomes the long-click result, where true marks the event consumed.
 */
package app.ui.listener;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    final LongClickCallback callback;
    final int position;

    public LongClickListener(LongClickCallback longClickCallback, int position) {
        this.callback = longClickCallback;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        return callback.onItemLongClick(position, view);
    }

    public interface LongClickCallback {
        boolean onItemLongClick(int position, View view);
    }
}
