/*
 * Binds the auto-download settings layout and routes its user events. Seven listeners are created
 * once, each tagged with a source id; the click ones report back through onItemClick, and the
 * switch reports through onItemChecked. Both handlers forward the event to whatever ToggleListener
 * is set at the time of the event. The SelectionState is observed in local slot 0, so its changes
 * arrive through onFieldChange and set dirty bits. executeBindings turns those bits into the
 * button background, the text color and the switch check state, and attaches the listeners only on
 * full invalidation.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public class InstaAutoBinding extends AutoSettingsBinding   implements
        ClickListener.ClickCallback,
        CheckedChangeListener.CheckedCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 8 to 13 of the fourteen-slot array from mapBindings; slots 0 to 7 are the
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 8);
        sViewsWithIds.put(R.id.urlBox, 9);
        sViewsWithIds.put(R.id.action_settings, 10);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.buttonPanel, 11);
        sViewsWithIds.put(R.id.editTextUrl, 12);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.bottom, 13);
    }
    private final LinearLayout rootContainer;
    /**
     * Bits used: 0x1 new autoModel, 0x2 new settingsModel, 0x4 autoModel field 34 changed, 0x8
     * full invalidation. Bits 0x10 to 0x80 are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener below is built once and is attached only when bit 0x8 is set, so a rebind
     * caused only by the model does not reattach them.
     */
    private final View.OnClickListener allDownloadsClickListener;
    private final View.OnClickListener userGuideClickListener;
    private final View.OnClickListener actionClickListener;
    private final View.OnClickListener switchClickListener;
    private final View.OnClickListener backClickListener;
    private final CompoundButton.OnCheckedChangeListener autoSwitchListener;
    private final View.OnClickListener manualDownloadClickListener;

    public InstaAutoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));

    }
    private InstaAutoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observed slot used by
        // updateRegistration(0, ...) in setAutoModel.
        super(bindingComponent, root, 1,
                (ImageView) bindings[10],
                (LinearLayout) bindings[5],
                (ImageView) bindings[1],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[2],
                (Button) bindings[4],
                (LinearLayout) bindings[6],
                (Switch) bindings[3],
                (LinearLayout) bindings[8],
                (TextView) bindings[9],
                (LinearLayout) bindings[7]
        );
        // Fields inherited from AutoSettingsBinding are already assigned by super, so their tags
        // can be cleared here.
        this.manualDownload.setTag(null);
        this.backButton.setTag(null);
        this.userGuide.setTag(null);
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.actionButton.setTag(null);
        this.switchRow.setTag(null);
        this.autoSwitch.setTag(null);
        this.allDownloads.setTag(null);
        setRootTag(root);
        // Source ids: 1 back, 2 user guide, 3 switch check, 4 action button, 5 manual download, 6
        // switch row, 7 all downloads.
        allDownloadsClickListener = new ClickListener(this, 7);
        userGuideClickListener = new ClickListener(this, 2);
        manualDownloadClickListener = new ClickListener(this, 5);
        autoSwitchListener = new CheckedChangeListener(this, 3);
        switchClickListener = new ClickListener(this, 6);
        actionClickListener = new ClickListener(this, 4);
        backClickListener = new ClickListener(this, 1);
        // This leaves exactly 0x8 pending, so the first pass both attaches the listeners and
        // applies the state of autoModel.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean autoModelIsSelected = false;
        SelectionState autoModel1 = autoModel;
        int androidColorWhiteActionButton = 0;
        Drawable drawableBackgroundFromJavaLangBooleanAutoModelIsSelectedBoo = null;
        boolean javaLangBooleanAutoModelIsSelected2 = false;

        // 0xd is 0x1, 0x4 and 0x8 together. A new model, a change to its field 34, or a full
        // invalidation each recompute the values that depend on the selection.
        if ((dirtyFlags & 0xdL) != 0) {

            // When autoModel is null, autoModelIsSelected keeps false, so the unselected drawable
            // and an unchecked switch are applied.
            if (autoModel1 != null) {
                // read autoModel.selected
                autoModelIsSelected = autoModel1.isSelected();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                // Records which branch was taken in the local copy only; the values below use
                // autoModelIsSelected directly.
                if (autoModelIsSelected) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


            // read autoModel.selected ? drawable.jzzcust_backgr_fill : drawable.jzzcustbutton_unfillgrey
            drawableBackgroundFromJavaLangBooleanAutoModelIsSelectedBoo = autoModelIsSelected ? getDrawableFromResource(actionButton, R.drawable.jzzcust_backgr_fill):getDrawableFromResource(actionButton, R.drawable.jzzcustbutton_unfillgrey);
            // read autoModel.selected ? @android:android:color/white : @android:android:color/white
            androidColorWhiteActionButton = getColorFromResource(actionButton, android.R.color.white);

            // Copied separately so that the later setChecked call uses the value from this pass
            // even when the block is skipped and it stays false.
            javaLangBooleanAutoModelIsSelected2 = autoModelIsSelected;

        }
        // Bit 0x8 comes only from invalidateAll, so the listeners are wired once per full
        // invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.manualDownload.setOnClickListener(manualDownloadClickListener);
            this.allDownloads.setOnClickListener(allDownloadsClickListener);
            // The null third argument installs just the checked-change listener, with no two-way
            // attribute listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(autoSwitch , autoSwitchListener,null);
            this.switchRow.setOnClickListener(switchClickListener);
            this.actionButton.setOnClickListener(actionClickListener);
            this.userGuide.setOnClickListener(userGuideClickListener);

        }
        // Same mask as the computation above, so the views receive only the values computed in
        // this pass. For example, setAutoModel on a model whose isSelected() is true sets 0x1,
        // which selects the filled background and checks the switch.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton,drawableBackgroundFromJavaLangBooleanAutoModelIsSelectedBoo);
            this.actionButton.setTextColor(androidColorWhiteActionButton);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoSwitch, javaLangBooleanAutoModelIsSelected2);

        }
    }

    @Override
    public final void onItemChecked(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {

        // The listener is read at event time, so a settingsModel set after binding still receives
        // events without a rebind.
        ToggleListener settingsModel1 = settingsModel;

        boolean settingsModelJavaLangObjectNull = false;

        settingsModelJavaLangObjectNull = (settingsModel1) != (null);
        if (settingsModelJavaLangObjectNull) {

            settingsModel1.onToggle(callbackArg_1);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        ToggleListener settingsModel;
        switch(sourceId) {
            case 6 :
                settingsModel = this.settingsModel;
                break;
            case 1 :
                settingsModel = this.settingsModel;
                break;
            case 4 :
                settingsModel = this.settingsModel;
                break;
            case 2 :
                settingsModel = this.settingsModel;
                break;
            case 5 :
                settingsModel = this.settingsModel;
                break;
            case 7 :
                settingsModel = this.settingsModel;
                break;
            default:
                return;
        }
        boolean settingsModelJavaLangObjectNull = false;

        settingsModelJavaLangObjectNull = (settingsModel) != (null);
        if (settingsModelJavaLangObjectNull) {
            settingsModel.onClick(callbackArg_0);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is settingsModel and id 13 is autoModel, matching the names in LayoutBinderMapper;
        // other ids return false.
        if (1 == variableId) {
            setSettingsModel((ToggleListener) variable);
        }
        else if (13 == variableId) {
            setAutoModel((SelectionState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x2 lies outside both masks in executeBindings, so this setter changes no view; the
     * handlers pick the new value up on the next event.
     */
    @Override
    public void setSettingsModel(ToggleListener settingsModel) {
        this.settingsModel = settingsModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAutoModel(SelectionState autoModel) {
        // Registering in slot 0 replaces any earlier observed model, so changes reported by the
        // old one no longer reach onFieldChange.
        updateRegistration(0, autoModel);
        this.autoModel = autoModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAutoModel((SelectionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoModel(SelectionState AutoModel, int fieldId) {
        // fieldId 0 means the whole object changed (bit 0x1) and fieldId 34 sets 0x4. Both fall in
        // the 0xd mask, while other field ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == 34) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Assigning instead of OR-ing discards older bits, but 0x8 already passes both masks, so every
     * view update still runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
