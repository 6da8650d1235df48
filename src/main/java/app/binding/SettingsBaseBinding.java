/*
 * Declares the view fields and the two variables of the settings screen binding, and leaves the
 * variable setters abstract for a subclass such as SettingsBinding to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    // views
    public final Button tickTokGuide;
    public final LinearLayout bottom;
    public final Button openTickTok;
    public final ImageView backButton;
    public final LinearLayout allDownloads;
    public final TextView titleView;
    public final LinearLayout manualDownload;
    public final Switch switchView;
    public final LinearLayout topLayout;
    public final ImageView settingsButton;
    // variables
    protected ToggleListener item;
    /**
     * Observed state whose selected flag drives the switch and the openTickTok button in
     * SettingsBinding.
     */
    protected SelectionState settings;

    /**
     * Stores each view the subclass resolved; localFieldCount goes to ViewDataBinding, which
     * reserves that many observed slots, 1 in SettingsBinding.
     */
    protected SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView settingsButton, LinearLayout manualDownload, ImageView backButton, LinearLayout bottom, Button tickTokGuide, Button openTickTok, Switch switchView, LinearLayout allDownloads, LinearLayout topLayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.manualDownload = manualDownload;
        this.settingsButton = settingsButton;
        this.bottom = bottom;
        this.tickTokGuide = tickTokGuide;
        this.openTickTok = openTickTok;
        this.switchView = switchView;
        this.allDownloads = allDownloads;
        this.topLayout = topLayout;
        this.titleView = titleView;
    }

    /**
     * Implementations store item, which receives the clicks and the switch toggles.
     */
    public abstract void setItem(ToggleListener item);

    /**
     * SettingsBinding also registers the value for change callbacks before storing it.
     */
    public abstract void setSettings(SelectionState settings);
}
