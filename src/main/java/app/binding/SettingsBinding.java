/*
 * Binds the settings layout to two variables: a ToggleListener item and an observable
 * SelectionState settings. Each setter stores its variable, sets a bit in mDirtyFlags under
 * synchronized(this) and requests a rebind. executeBindings then snapshots the bits, recomputes
 * the button background and switch state from settings.isSelected(), and attaches listeners when
 * asked to. settings is also registered as observed slot 0, so its property changes come back
 * through onFieldChange and onSelectionChanged. Clicks and toggles arrive through onItemClick and
 * onItemChecked, which forward them to item.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

import uk.co.chrisjenx.calligraphy.R;

/**
 * Binds the settings layout. Clicks and switch toggles go to item, and the selection in settings
 * drives the Open TikTok button background and the switch state.
 */
public class SettingsBinding extends SettingsBaseBinding implements CheckedChangeListener.CheckedCallback, ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Places these layout ids in slots 6 to 10 of the 11-slot array that the constructor
        // reads; slot 0 is the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 6);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.back, 7);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.urlBox, 8);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.action_settings, 9);
        sViewsWithIds.put(R.id.bottom, 10);
    }

    // views
    private final LinearLayout rootLayout;
    // listeners
    private final CompoundButton.OnCheckedChangeListener switchListener;
    private final View.OnClickListener manualDownloadListener;
    private final View.OnClickListener allDownloadsListener;
    private final View.OnClickListener tickTokGuideListener;
    private final View.OnClickListener openTickTokListener;
    /**
     * Bit 1 means settings was replaced or fully changed, bit 2 item was replaced, bit 4 field 34
     * of settings changed, and bit 8 listeners need attaching.
     */
    private long mDirtyFlags = -1L;

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed slot 0, which setSettings fills through
        // updateRegistration.
        super(bindingComponent, root, 1, (ImageView) bindings[9], (LinearLayout) bindings[4], (ImageView) bindings[7], (LinearLayout) bindings[10], (Button) bindings[1], (Button) bindings[3], (Switch) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[8]);
        this.manualDownload.setTag(null);
        this.tickTokGuide.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.openTickTok.setTag(null);
        this.switchView.setTag(null);
        this.allDownloads.setTag(null);

        setRootTag(root);
        // Id 2 goes to the switch's checked listener and ids 1, 3, 4 and 5 go to click listeners,
        // which is why onItemClick has no case 2.
        this.switchListener = new CheckedChangeListener(this, 2);
        this.manualDownloadListener = new ClickListener(this, 4);
        this.allDownloadsListener = new ClickListener(this, 5);
        this.tickTokGuideListener = new ClickListener(this, 1);
        this.openTickTokListener = new ClickListener(this, 3);
        // Sets bit 8, which lies inside mask 13, so the first bind both attaches listeners and
        // applies the settings-derived values, even while settings is still null.
        invalidateAll();
    }

    /**
     * Sets bit 2, which neither mask in executeBindings includes, so nothing is rebound for it;
     * the callbacks read item when each event arrives instead. 28 is the id that setVariable maps
     * to this setter.
     */
    @Override
    public void setItem(ToggleListener item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Overwrites instead of ORing; pending bits 1 or 4 lose nothing because bit 8 triggers the
     * same recompute.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts id 28 for item and 13 for settings and returns false for any other id; a value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setItem((ToggleListener) variable);
        } else if (13 == variableId) {
            setSettings((SelectionState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * fieldId 0 means every property changed, and 34 is the only single field this binding reacts
     * to. Returning true makes the base class schedule a rebind; other fields are ignored.
     */
    private boolean onSelectionChanged(SelectionState settings, int fieldId) {
        // Example: a change reported with fieldId 34 sets bit 4, and since 4 & 13 is nonzero,
        // executeBindings re-reads isSelected() on its next pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered and it holds settings; any other slot number returns
        // false.
        switch (localFieldId) {
            case 0:
                return onSelectionChanged((SelectionState) object, fieldId);
        }
        return false;
    }

    @Override
    public void setSettings(SelectionState settings) {
        // Moves the change observer from the previous settings to this one before the field is
        // stored; with null, nothing stays observed and the derived values fall back to the
        // unselected state.
        updateRegistration(0, settings);
        this.settings = settings;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectionState settings = this.settings;
        // Holds isSelected() as 1 or 0 and stays 0 when settings is null, which gives the grey
        // resource and an unchecked switch.
        int settingsJavaLangObjectNull = 0;
        int jzzcustButtonFillgreyJzzcustBackgrFill = 0;
        long aOrB = 0L;
        int openTickTokTextColor = 0;
        android.graphics.drawable.Drawable openTickTokBackground = null;
        // Mask 13 is bits 1, 4 and 8, so replacing settings, changing its field 34 or invalidating
        // all recomputes the derived values.
        if ((dirtyFlags & 13L) != 0L) {
            if (settings != null) {
                // read settings.selected
                settingsJavaLangObjectNull = settings.isSelected() ? 1 : 0;
            }
            if ((dirtyFlags & 13L) != 0L) {
                if (settingsJavaLangObjectNull != 0) {
                    dirtyFlags |= 0x20L;
                    aOrB = 128L;
                } else {
                    dirtyFlags |= 0x10L;
                    aOrB = 64L;
                }
                dirtyFlags |= aOrB;
            }

            // Example: isSelected() true picks jzzcust_backgr_fill; false, or a null settings,
            // picks jzzcustbutton_unfillgrey.
            jzzcustButtonFillgreyJzzcustBackgrFill = settingsJavaLangObjectNull != 0 ? com.miritra.the.it.solutions.videodownloaderforfacebook.R.drawable.jzzcust_backgr_fill : com.miritra.the.it.solutions.videodownloaderforfacebook.R.drawable.jzzcustbutton_unfillgrey;
            openTickTokBackground = ViewDataBinding.getDrawableFromResource(this.openTickTok, jzzcustButtonFillgreyJzzcustBackgrFill);
            // The text color is white in both cases, yet it is still fetched inside the recompute
            // block.
            openTickTokTextColor = ViewDataBinding.getColorFromResource(this.openTickTok, android.R.color.white);
        }
        // batch finished
        if ((dirtyFlags & 8L) != 0L) {
            // Only invalidateAll sets bit 8, so setting item or settings never re-attaches these
            // listeners.
            this.manualDownload.setOnClickListener(this.manualDownloadListener);
            this.tickTokGuide.setOnClickListener(this.tickTokGuideListener);
            this.openTickTok.setOnClickListener(this.openTickTokListener);
            // The null second argument installs switchListener as the switch's checked-change
            // listener with no attribute-change callback.
            CompoundButtonBindingAdapter.setListeners(this.switchView, this.switchListener, null);
            this.allDownloads.setOnClickListener(this.allDownloadsListener);
        }
        // The listeners are attached before this block runs, so when setChecked actually flips the
        // switch, switchListener fires and item.onToggle receives the new state, just as it does
        // for a user toggle.
        if ((dirtyFlags & 13L) != 0L) {
            ViewBindingAdapter.setBackground(this.openTickTok, openTickTokBackground);
            this.openTickTok.setTextColor(openTickTokTextColor);
            CompoundButtonBindingAdapter.setChecked(this.switchView, settingsJavaLangObjectNull != 0);
        }
    }

    @Override
    public final void onItemChecked(int viewId, CompoundButton rawView, boolean checked) {
        // viewId is ignored because the switch is the only checked source. item is copied once so
        // the null check and the call see the same object, and a null item drops the toggle.
        ToggleListener item = this.item;
        boolean itemJavaLangObjectNull = false;
        if (itemJavaLangObjectNull = (item != null)) {
            item.onToggle(checked);
        }
    }

    @Override
    public final void onItemClick(int viewId, View rawView) {
        // Ids 1, 3, 4 and 5 each pass the view to item.onClick in the same way, so the view is all
        // item has to tell the sources apart; id 2 and unknown ids do nothing.
        switch (viewId) {
            case 1:
                ToggleListener itemListener = this.item;
                boolean itemListenerNotNull = false;
                if (itemListenerNotNull = (itemListener != null)) {
                    itemListener.onClick(rawView);
                }
                break;
            case 3:
                ToggleListener itemListener1 = this.item;
                boolean itemListenerNotNull1 = false;
                if (itemListenerNotNull1 = (itemListener1 != null)) {
                    itemListener1.onClick(rawView);
                }
                break;
            case 4:
                ToggleListener itemListener2 = this.item;
                boolean itemListenerNotNull2 = false;
                if (itemListenerNotNull2 = (itemListener2 != null)) {
                    itemListener2.onClick(rawView);
                }
                break;
            case 5:
                ToggleListener itemListener3 = this.item;
                boolean itemListenerNotNull3 = false;
                if (itemListenerNotNull3 = (itemListener3 != null)) {
                    itemListener3.onClick(rawView);
                }
                break;
        }
    }
}
