/*
 * Declares the abstract binding shape for the auto-download settings layout. It holds the final
 * view references its subclass passes in, plus two variables: a SelectionState that drives the
 * visual state and a ToggleListener that receives clicks and toggles. The subclass must implement
 * both setters so that the setters store the value and schedule a rebind.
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

public abstract class AutoSettingsBinding extends ViewDataBinding {

    /**
     * Read by the subclass during executeBindings to choose the button background and the switch
     * state.
     */
    protected SelectionState autoModel;
    /**
     * Read by the subclass when a click or check event fires, not during binding.
     */
    protected ToggleListener settingsModel;
    public final ImageView iconView;
    public final LinearLayout manualDownload;
    public final ImageView backButton;
    public final LinearLayout bottomLayout;
    public final LinearLayout buttonPanel;
    public final TextView editTextUrl;
    public final TextView userGuide;
    public final Button actionButton;
    public final LinearLayout switchRow;
    public final Switch autoSwitch;
    public final LinearLayout topLayout;
    public final TextView titleText;
    public final LinearLayout allDownloads;

    /**
     * Each subclass passes views positionally in exactly this order, so reordering these
     * parameters silently swaps which view each field refers to.
     */
    protected AutoSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ImageView iconView, LinearLayout manualDownload,
                                  ImageView backButton, LinearLayout bottomLayout,
                                  LinearLayout buttonPanel, TextView editTextUrl,
                                  TextView userGuide, Button actionButton,
                                  LinearLayout switchRow, Switch autoSwitch,
                                  LinearLayout topLayout, TextView titleText,
                                  LinearLayout allDownloads) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.manualDownload = manualDownload;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.buttonPanel = buttonPanel;
        this.editTextUrl = editTextUrl;
        this.userGuide = userGuide;
        this.actionButton = actionButton;
        this.switchRow = switchRow;
        this.autoSwitch = autoSwitch;
        this.topLayout = topLayout;
        this.titleText = titleText;
        this.allDownloads = allDownloads;
    }
    public abstract void setSettingsModel(ToggleListener settingsModel);
    public abstract void setAutoModel(SelectionState autoModel);
}
