/*
 * Binds a ListState, held in the inherited field toolbarItem, to the backgrounds of three
 * TextViews. The public constructor finds every view once through mapBindings and passes the
 * toolbar views to ToolbarBaseBinding. setToolbarItem and field changes on the item only set bits
 * in mDirtyFlags and ask for a rebind. executeBindings then takes those bits and clears them,
 * reads the count, picks a drawable for each view and applies them. Every read and write of
 * mDirtyFlags holds the lock on this binding, so the flags stay correct when a change arrives
 * during a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

/**
 * Highlights one of three indicator views based on toolbarItem's count. The matching view gets the
 * circle background and the others get jzzcircle_dim.
 */
public class TokAutoGuideBinding extends ToolbarBaseBinding {

    /**
     * A null here means the layout has no include tags, so mapBindings fills slots only from
     * tagged views and from sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 10 must stay below the 11 passed to mapBindings and match the casts in the
     * private constructor. Slots 0 to 3 come from tagged views in the layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each entry maps a view id in the layout to its slot in the bindings array. Slot 5 is
        // looked up with the id constant from Calligraphy's R class, not the app's.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.urlBox, 7);
        sViewsWithIds.put(R.id.editTextUrl, 8);
        sViewsWithIds.put(R.id.downloadedlayout, 9);
        sViewsWithIds.put(R.id.imageSwitcher, 10);
    }

    // views
    private final TextView thirdText;
    /**
     * These views have no id and come from tagged slots 0 to 3, so only this subclass holds them.
     */
    private final LinearLayout rootLayout;
    private final TextView firstText;
    private final TextView secondText;
    /**
     * Bit 1 means toolbarItem was replaced or fully changed, bit 4 field 8 changed, and bit 8 is a
     * full invalidation. Bit 2 is never set.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root once and returns an 11-slot array, with tagged
     * views in slots 0 to 3 and the views listed in sViewsWithIds in slots 4 to 10.
     */
    public TokAutoGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type at that slot in the layout. A mismatch throws
     * ClassCastException when the binding is created.
     */
    private TokAutoGuideBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; toolbarItem is registered as local field 0.
        super(bindingComponent, root, 1, (ImageView) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[8], (ImageView) bindings[10], (Toolbar) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[7]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view, so the tag does not stay
        // on the view after binding.
        this.rootLayout.setTag(null);
        this.firstText = (TextView) bindings[1];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[2];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[3];
        this.thirdText.setTag(null);

        // Links root to this binding, so a lookup of the binding from the root view finds this
        // instance.
        setRootTag(root);
        // Sets bit 8 so the first pass paints all three backgrounds even before any item is set.
        // With no item the count stays 0, so firstText gets the circle.
        invalidateAll();
    }

    /**
     * Variable 12 is accepted but discarded, so nothing in this binding reacts to item.
     */
    @Override
    public void setItem(ToggleListener item) {
    }

    /**
     * Variable id 20 is the same id that setVariable sends here and that notifyPropertyChanged
     * reports to listeners of this binding.
     */
    @Override
    public void setToolbarItem(ListState toolbarItem) {
        // Moves change listening from the previous toolbarItem to this one. It must use id 0 to
        // match onFieldChange.
        updateRegistration(0, toolbarItem);
        // executeBindings reads this inherited field, so it must be assigned before the rebind is
        // requested.
        this.toolbarItem = toolbarItem;
        // The lock keeps this OR atomic against executeBindings, which takes the flags and resets
        // them inside the same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * This assigns 8 and does not OR it, so any other pending bits are dropped. Bit 8 alone is
     * inside mask 13, so every background is still redrawn.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. Only executeBindings clears the bits.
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
     * Returns false for ids this layout does not declare, so a caller can tell the variable was
     * not taken. A value of the wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setItem((ToggleListener) variable);
        } else if (20 == variableId) {
            setToolbarItem((ListState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Field 0 means every property changed and field 8 is the one tracked property. Any other
     * field returns false and schedules no rebind.
     */
    private boolean onToolbarItemChanged(ListState toolbarItem, int fieldId) {
        boolean result = true;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
        } else if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * updateRegistration registers only local field 0, the toolbarItem, so any other local id
     * returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarItemChanged((ListState) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside one lock. A change that arrives during this pass
        // sets fresh bits and starts another pass, so it is not lost.
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A local copy keeps one item for the whole pass even if setToolbarItem runs on another
        // thread in the middle of it.
        ListState toolbarItem = this.toolbarItem;
        // These ints are 0 or 1 and record which of the three count tests matched. The drawables
        // stay null unless the mask is hit.
        int toolbarItemJavaLangObjectNull = 0;
        int toolbarItemGetCountWhiteJavaLangObjectNullToolbarItemGetCount = 0;
        int toolbarItemGetCount1Int = 0;
        int jzzcircleDim112 = 0;
        android.graphics.drawable.Drawable firstDrawable = null;
        android.graphics.drawable.Drawable secondDrawable = null;
        android.graphics.drawable.Drawable thirdDrawable = null;
        // Mask 13 is bits 1, 4 and 8, so a new item, a change to field 8 or invalidateAll all
        // refresh the three backgrounds.
        if ((dirtyFlags & 13L) != 0L) {
            // A null toolbarItem leaves the count at 0, which highlights firstText.
            if (toolbarItem != null) {
                // read toolbarItem.count
                toolbarItemGetCountWhiteJavaLangObjectNullToolbarItemGetCount = toolbarItem.getCount();
            }
            // Count 0 highlights firstText, 1 highlights secondText and 2 highlights thirdText. For
            // example, count 1 gives secondText the circle and the other two jzzcircle_dim, while
            // counts such as 3 or -1 leave all three dim.
            if (toolbarItemGetCountWhiteJavaLangObjectNullToolbarItemGetCount == 1) {
                toolbarItemGetCount1Int = 1;
            }
            if (toolbarItemGetCountWhiteJavaLangObjectNullToolbarItemGetCount == 0) {
                toolbarItemJavaLangObjectNull = 1;
            }
            if (toolbarItemGetCountWhiteJavaLangObjectNullToolbarItemGetCount == 2) {
                jzzcircleDim112 = 1;
            }
            if ((dirtyFlags & 13L) != 0L) {
                dirtyFlags |= toolbarItemGetCount1Int != 0 ? 128L : 64L;
            }
            if ((dirtyFlags & 13L) != 0L) {
                dirtyFlags |= toolbarItemJavaLangObjectNull != 0 ? 32L : 16L;
            }
            if ((dirtyFlags & 13L) != 0L) {
                dirtyFlags |= jzzcircleDim112 != 0 ? 512L : 256L;
            }
            // Each view loads its drawable through its own context. Exactly one of the three loads
            // circle, and only when the count is 0, 1 or 2.
            firstDrawable = toolbarItemJavaLangObjectNull != 0 ? ViewDataBinding.getDrawableFromResource(this.firstText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(this.firstText, R.drawable.jzzcircle_dim);
            secondDrawable = toolbarItemGetCount1Int != 0 ? ViewDataBinding.getDrawableFromResource(this.secondText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(this.secondText, R.drawable.jzzcircle_dim);
            thirdDrawable = jzzcircleDim112 != 0 ? ViewDataBinding.getDrawableFromResource(this.thirdText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(this.thirdText, R.drawable.jzzcircle_dim);
        }
        // batch finished
        if ((dirtyFlags & 13L) != 0L) {
            // This runs under the same mask test as the block above. That is the only case in
            // which the drawables are non-null, so a pass without those bits never sets a
            // background to null.
            ViewBindingAdapter.setBackground(this.firstText, firstDrawable);
            ViewBindingAdapter.setBackground(this.secondText, secondDrawable);
            ViewBindingAdapter.setBackground(this.thirdText, thirdDrawable);
        }
    }
}
