/*
 * Builds the binding for the history screen layout. It locates the list, container and toolbar
 * views once, then applies the HistoryAdapter variable to the RecyclerView whenever a rebind runs.
 * setViewModel and invalidateAll record bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock, and sets the adapter only if bit 0x1 or
 * 0x2 is present. The toolbar views go to ContentBinding, which holds the shared fields and the
 * viewModel field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

import app.ui.adapter.HistoryAdapter;

public class AllHistoryBinding extends ContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 6 of the seven-slot array that mapBindings returns; the private
     * constructor reads these slots by index.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mainContainer;
    private final RecyclerView recyclerView;
    /**
     * Bit 0x1 means viewModel changed and 0x2 means full invalidation. The constructor ends with
     * invalidateAll, which replaces this all-ones start value with exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.urlBox, 5);
        sViewsWithIds.put(R.id.mDelete, 6);
    }

    public AllHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));

    }
    private AllHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the parent constructor: back, delete, toolbar, container, title.
        super(bindingComponent, root, 0, (ImageView) bindings[4],
                (ImageView) bindings[6], (Toolbar) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[5]);
        this.mainContainer = (LinearLayout) bindings[0];
        // Clearing the tags of slots 0 and 1 leaves the root as the only tagged view once
        // setRootTag runs.
        this.mainContainer.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so that a setter running during binding adds fresh bits
        // for the next pass instead of having them wiped here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryAdapter viewModelGet_viewModel = viewModel;

        // Mask 0x3 covers both bits. For example, right after construction the flags are 0x2, so
        // the current adapter is installed even while it is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            recyclerView.setAdapter(viewModelGet_viewModel);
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
        // Id 6 is the viewModel variable; any other id leaves the binding unchanged and returns
        // false.
        if (6 == variableId) {
            setViewModel((HistoryAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(HistoryAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
