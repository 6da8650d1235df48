/*
 * Finds the views of a rename dialog card and hands them to the base class without binding any
 * value to them. No observable is registered, so executeBindings only clears the dirty flags and
 * onFieldChange never asks for a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

@SuppressWarnings("unchecked")
public class RenameDialogBinding extends RenameDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is the root card; slots 1 to 4 come from these ids.
    sViewsWithIds.put(R.id.editTextUrl, 1);
    sViewsWithIds.put(R.id.editText, 2);
    sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.cancel_action, 3);
    sViewsWithIds.put(R.id.rename_action, 4);
  }

  private long mDirtyFlags = -1;

  // views
  private final CardView mRootCard;

  public RenameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RenameDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[4]
        , (EditText) bindings[2]
        , (TextView) bindings[1]
        , (Button) bindings[3]
        );
    this.mRootCard = (CardView) bindings[0];
    this.mRootCard.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Accepts the enabled flag, variable id 7, but stores nothing, so it changes no view.
   */
  public void setEnabledFlag(Boolean Enabled) {
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (7 == variableId) {
      setEnabledFlag((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since nothing was registered through updateRegistration.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value keeps hasPendingBindings true until the next executeBindings clears it.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
