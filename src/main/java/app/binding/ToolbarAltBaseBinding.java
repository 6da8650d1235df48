/*
 * Declares the views and the ListState variable of a toolbar layout binding, with abstract setters
 * for item and toolbarItem. It has the same members as ToolbarBaseBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public abstract class ToolbarAltBaseBinding extends ViewDataBinding {
    // views
    public final ImageView backButton;
    public final LinearLayout contentLayout;
    public final LinearLayout downloadedLayout;
    public final TextView editTextUrl;
    public final TextView urlBox;
    public final ImageView imageSwitcher;
    public final Toolbar toolbar;
    // variables
    protected ListState toolbarItem;

    /**
     * Stores the views the subclass resolved; localFieldCount goes on to ViewDataBinding, which
     * reserves that many observed slots.
     */
    protected ToolbarAltBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, LinearLayout downloadedLayout, TextView editTextUrl, ImageView imageSwitcher, Toolbar toolbar, LinearLayout contentLayout, TextView urlBox) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.downloadedLayout = downloadedLayout;
        this.editTextUrl = editTextUrl;
        this.imageSwitcher = imageSwitcher;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.urlBox = urlBox;
    }

    /**
     * No field in this class holds item, so an implementation that needs it keeps its own.
     */
    public abstract void setItem(ToggleListener item);

    /**
     * toolbarItem above is the field available to hold this value.
     */
    public abstract void setToolbarItem(ListState toolbarItem);
}
