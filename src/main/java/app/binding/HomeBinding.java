/*
 * Connects the home layout's views to the fields of ActivityHomeBinding and turns clicks on them
 * into calls on one ToggleListener. The public constructor resolves the view tree into a 16-slot
 * array and passes the typed views to the superclass. It then builds one ClickListener per
 * clickable view and ends with invalidateAll. The data binding framework later calls
 * executeBindings, which attaches those listeners; from then on each click comes back through
 * onItemClick. mDirtyFlags, read and written only inside synchronized(this), is the state that the
 * setters share with executeBindings and hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the home layout and routes all eight click listeners through onItemClick. Every click is
 * forwarded to the current clickHandler, so a new handler takes effect on the next click without
 * re-attaching any listener.
 */
public class HomeBinding extends ActivityHomeBinding implements ClickListener.ClickCallback {

    /**
     * No included sub-layouts are declared, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Places these layout ids in slots 9 to 15 of the 16-slot array that mapBindings fills;
        // the constructor also reads slots 0 to 8, with slot 0 as the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 9);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.urlBox, 10);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.action_settings, 11);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.manualDownload, 12);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.editTextUrl, 13);
        sViewsWithIds.put(com.miritra.the.it.solutions.videodownloaderforfacebook.R.id.videoLayout, 14);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.bottom, 15);
    }

    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener downloadButtonListener;
    private final View.OnClickListener thumbnailImageListener;
    private final View.OnClickListener historyLayoutListener;
    private final View.OnClickListener tickTokGuideListener;
    private final View.OnClickListener pasteButtonListener;
    private final View.OnClickListener autoDownloadListener;
    private final View.OnClickListener clearImageListener;
    private final View.OnClickListener backButtonListener;
    /**
     * Starts with every bit set, but the constructor calls invalidateAll, which overwrites it with 2.
     */
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks root once and returns the 16 entries that the private constructor casts to
     * view types; a view of a different type at any of those slots makes a cast throw
     * ClassCastException.
     */
    public HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private HomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 registers no observable fields, which is why onFieldChange never
        // has work to report.
        super(bindingComponent, root, 0, (ImageView) bindings[11], (LinearLayout) bindings[7], (Button) bindings[2], (ImageView) bindings[1], (LinearLayout) bindings[15], (Button) bindings[5], (RoundedImageView) bindings[6], (EditText) bindings[13], (Button) bindings[12], (ImageView) bindings[3], (Button) bindings[4], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (TextView) bindings[10], (FrameLayout) bindings[14]);
        // Clears the tag each of these views carried in the layout, so the tag field starts empty
        // for other uses.
        this.historyLayout.setTag(null);
        this.tickTokGuide.setTag(null);
        this.backButton.setTag(null);
        this.downloadButton.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearImage.setTag(null);
        this.pasteButton.setTag(null);
        this.autoDownload.setTag(null);
        // Stores this binding on root so the framework can find it again from the view.
        setRootTag(root);
        // Each listener carries the id that onItemClick receives. Which id sits on which view does
        // not change behavior, since every case forwards the click the same way.
        this.autoDownloadListener = new ClickListener(this, 8);
        this.thumbnailImageListener = new ClickListener(this, 6);
        this.pasteButtonListener = new ClickListener(this, 4);
        this.tickTokGuideListener = new ClickListener(this, 2);
        this.historyLayoutListener = new ClickListener(this, 7);
        this.downloadButtonListener = new ClickListener(this, 5);
        this.clearImageListener = new ClickListener(this, 3);
        this.backButtonListener = new ClickListener(this, 1);
        // Comes last so every listener field is already set when the bind it schedules attaches
        // them.
        invalidateAll();
    }

    /**
     * Stores the handler, sets bit 1, reports property id 19 to observers and schedules a rebind.
     * Because executeBindings tests only bit 2, bit 1's sole effect is that hasPendingBindings
     * reports true until that rebind runs. Null is accepted and makes later clicks do nothing.
     */
    @Override
    public void setClickHandler(ToggleListener item) {
        this.clickHandler = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Assigns instead of ORing, so a pending bit 1 from setClickHandler is dropped; the next bind
     * does the same work either way because bit 1 is never tested.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings resets the flags to 0.
     */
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
     * Only id 19 is accepted; any other id returns false without changing state. A non-null value
     * that is not a ToggleListener throws ClassCastException, while null passes the cast and
     * clears the handler.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setClickHandler((ToggleListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * With no registered observable fields, there is no change here that needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copies and zeroes the flags in one locked step, so a setter that runs while views are
        // being updated sets fresh bits for a later pass instead of losing them. Example: flags of
        // 3, from a handler set after invalidateAll, pass the bit-2 test below.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Listeners are attached only when bit 2 is set, which happens in invalidateAll. A handler
        // change alone never re-attaches them.
        if ((dirtyFlags & 2L) != 0L) {
            this.historyLayout.setOnClickListener(this.historyLayoutListener);
            this.tickTokGuide.setOnClickListener(this.tickTokGuideListener);
            this.backButton.setOnClickListener(this.backButtonListener);
            this.downloadButton.setOnClickListener(this.downloadButtonListener);
            this.thumbnailImage.setOnClickListener(this.thumbnailImageListener);
            this.clearImage.setOnClickListener(this.clearImageListener);
            this.pasteButton.setOnClickListener(this.pasteButtonListener);
            this.autoDownload.setOnClickListener(this.autoDownloadListener);
        }
    }

    /**
     * Called by every ClickListener built in the constructor with the id given there, and every
     * case behaves the same. The handler field is copied into a local once, so a
     * setClickHandler(null) between the null check and the call cannot cause a
     * NullPointerException. With no handler set, the click is dropped.
     */
    @Override
    public final void onItemClick(int viewId, View view) {
        switch (viewId) {
            case 1: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 2: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }

            case 3: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 4: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 5: {

                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 6: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 7: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            case 8: {
                ToggleListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = false;
                if (clickHandlerJavaLangObjectNull = (clickHandler != null)) {
                    clickHandler.onClick(view);
                }
                break;
            }
            // Ids outside 1 to 8 are ignored; this class creates none.
            default:break;
        }
    }
}
