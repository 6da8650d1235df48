/*
 * Builds the binding for the in-progress list layout. It works like the history binding but
 * without a delete icon, and its variable is a ProgressAdapter. The setter and invalidateAll mark
 * dirty bits and request a rebind. executeBindings installs the adapter on the RecyclerView when
 * either bit is present. ToolbarBinding keeps the back icon, toolbar, container and title views
 * and the viewModel field.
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

import app.ui.adapter.ProgressAdapter;

public class AllProgressBinding extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives view ids slots 2 to 5 of the six-slot binding array; slots 0 and 1 are read by index
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mainContainer;
    private final RecyclerView recyclerView;
    /**
     * 0x1 marks a new adapter and 0x2 a full invalidation; invalidateAll in the constructor
     * overwrites this start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.urlBox, 5);
    }

    public AllProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));

    }
    private AllProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[4],
                (Toolbar) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[5]);
        this.mainContainer = (LinearLayout) bindings[0];
        this.mainContainer.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The swap happens under the lock so that bits set by a concurrent setViewModel survive
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressAdapter viewModelGet_viewModel = viewModel;
        // Either bit triggers setAdapter. For example, setViewModel(adapter) sets 0x1, and 0x1 &
        // 0x3 is nonzero, so the adapter is installed.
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
        // Only id 6 (viewModel) is accepted; the cast fails if a non-ProgressAdapter is passed
        // under that id.
        if (6 == variableId) {
            setViewModel((ProgressAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ProgressAdapter viewModel) {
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
