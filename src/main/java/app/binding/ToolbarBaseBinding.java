package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

/**
 * Base for the toolbar layout binding. Subclasses supply the views and bind toolbarItem.
 */
public abstract class ToolbarBaseBinding extends ViewDataBinding {
    // views
    public final ImageView backButton;
    public final LinearLayout contentLayout;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView backIcon;
    public final Toolbar toolbar;
    // variables
    protected ListState toolbarItem;

    /**
     * Views are assigned by position, so subclasses must pass them in exactly this order.
     */
    protected ToolbarBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, LinearLayout rootLayout, TextView titleView, ImageView backIcon, Toolbar toolbar, LinearLayout contentLayout, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.backIcon = backIcon;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
    }

    public abstract void setItem(ToggleListener item);

    public abstract void setToolbarItem(ListState toolbarItem);
}
