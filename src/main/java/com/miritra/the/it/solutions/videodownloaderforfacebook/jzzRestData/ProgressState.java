/*
 * Observable progress state for data binding: setProgress stores the value and notifies bound
 * views. refresh only sends a change notification and never reads its shown argument.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import androidx.databinding.BaseObservable;

public class ProgressState extends BaseObservable {
    int progress = 0;

    public int getMaxProgress() {
        return maxProgress;
    }

    int maxProgress = 0;

    public void refresh(boolean shown) {
        notifyPropertyChanged(35);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(22);
    }
}
