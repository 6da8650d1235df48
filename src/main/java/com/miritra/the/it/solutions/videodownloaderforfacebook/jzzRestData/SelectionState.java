/*
 * Observable per-item flags for data binding, loading and selected, both starting false. Each
 * setter stores its flag and notifies its property so bound views update; the fields are also
 * public, and writing them directly skips that notification.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData;

import androidx.databinding.BaseObservable;

public class SelectionState extends BaseObservable {
    public SelectionState() {

    }
    public boolean loading = false;

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(24);
    }


    public boolean isLoading() {
        return loading;
    }

    public boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(34);
    }

    public boolean isSelected() {
        return selected;
    }
}
