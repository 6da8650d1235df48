/*
 * Callback pair for a toggle control: one call gets the new on or off state, the other gets plain
 * clicks.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import android.view.View;

public interface ToggleListener {
    void onToggle(boolean isOn);
    void onClick(View v);
}
