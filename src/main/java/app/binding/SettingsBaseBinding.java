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

/**
 * Base for the settings layout binding. It holds the views and the item and settings variables
 * that the subclass binds.
 */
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
    protected SelectionState settings;

    /**
     * Views are assigned by position, and several parameter names differ from the field they fill,
     * for example browserlayout fills manualDownload and button openTickTok. Subclasses must pass
     * views in exactly this order.
     */
    protected SettingsBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView settings, LinearLayout browserlayout, ImageView backButton, LinearLayout bottom, Button downloadButton, Button button, Switch facebookSwitch, LinearLayout facebookLayout, LinearLayout historylayout, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.manualDownload = browserlayout;
        this.settingsButton = settings;
        this.bottom = bottom;
        this.tickTokGuide = downloadButton;
        this.openTickTok = button;
        this.switchView = facebookSwitch;
        this.allDownloads = facebookLayout;
        this.topLayout = historylayout;
        this.titleView = titleView;
    }

    public abstract void setItem(ToggleListener item);

    public abstract void setSettings(SelectionState settings);
}
