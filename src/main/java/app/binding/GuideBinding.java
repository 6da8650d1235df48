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
 * Base for guide layouts. Only guideModel is stored here; the settings model passed to
 * setSettingsModel is kept by the subclass.
 */
public abstract class GuideBinding extends ViewDataBinding {

    protected ListState guideModel;
    public final ImageView helpIcon;
    public final LinearLayout headerRow;
    public final TextView titleText;
    public final ImageView closeIcon;
    public final Toolbar toolbar;
    public final LinearLayout contentContainer;
    public final TextView descriptionText;

    /**
     * Subclass cast indexes must follow this parameter order: help, header, title, close, toolbar,
     * content, description.
     */
    protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView helpIcon, LinearLayout headerRow,
                           TextView titleText, ImageView closeIcon,
                           Toolbar toolbar, LinearLayout contentContainer,
                           TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpIcon = helpIcon;
        this.headerRow = headerRow;
        this.titleText = titleText;
        this.closeIcon = closeIcon;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.descriptionText = descriptionText;
    }
    public abstract void setSettingsModel(ToggleListener settingsModel);
    /**
     * Implementations store guideModel and request a rebind so the guide content reflects it.
     */
    public abstract void setGuideModel(ListState guideModel);
}
