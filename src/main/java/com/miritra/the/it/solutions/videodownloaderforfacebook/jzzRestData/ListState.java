/*
 * Observable list state for data binding: whether the list is visible (true at first) and how many
 * items it holds (0 at first). Each setter stores its value and notifies one property id so bound
 * views refresh.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import androidx.databinding.BaseObservable;

public class ListState extends BaseObservable {
    boolean visible = true;
    public int getCount() {
        return count;
    }

    int count = 0;

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(25);
    }

    public void setCount(int count) {
        this.count = count;
        notifyPropertyChanged(8);
    }

    public boolean isVisible() {
        return visible;
    }
}
