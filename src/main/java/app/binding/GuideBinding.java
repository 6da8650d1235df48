/*
 * Declares the abstract binding shape for a guide layout with a toolbar, a URL box and an image
 * switcher. It stores those views as final fields and leaves both variable setters to a subclass.
 * The subclass decides how a ListState and a ToggleListener are kept and applied to the views.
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

public abstract class GuideBinding extends ViewDataBinding {

    /**
     * Only the ListState variable has a field here; where setSettingsModel keeps its value is up
     * to the implementing subclass.
     */
    protected ListState guideModel;
    public final ImageView backButton;
    public final LinearLayout downloadedLayout;
    public final TextView editTextUrl;
    public final ImageView imageSwitcher;
    public final Toolbar toolbar;
    public final LinearLayout contentContainer;
    public final TextView urlBox;

    /**
     * Subclass cast indexes must follow this parameter order: back, downloaded, editTextUrl,
     * imageSwitcher, toolbar, content, urlBox.
     */
    protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           ImageView backButton, LinearLayout downloadedLayout,
                           TextView editTextUrl, ImageView imageSwitcher,
                           Toolbar toolbar, LinearLayout contentContainer,
                           TextView urlBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.downloadedLayout = downloadedLayout;
        this.editTextUrl = editTextUrl;
        this.imageSwitcher = imageSwitcher;
        this.toolbar = toolbar;
        this.contentContainer = contentContainer;
        this.urlBox = urlBox;
    }
    /**
     * Like setGuideModel, this must be implemented by a concrete subclass, which also decides how
     * the change triggers a rebind.
     */
    public abstract void setSettingsModel(ToggleListener settingsModel);
    public abstract void setGuideModel(ListState guideModel);
}
