/*
 * Sets the backgrounds of three text views used as markers from the count of a ListState item: the
 * view matching the count gets the circle drawable and the other two get the dim one.
 * setToolbarItem registers the item and marks it dirty, and count changes on the item arrive
 * through onFieldChange. executeBindings then turns the pending dirty bits into background
 * updates. The other views are only located here and handed to the superclass.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

public class DownloadBinding extends ToolbarAltBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to slots in the array that mapBindings fills. Slots 4 to 10 come from these
   * ids, while slots 0 to 3 are not listed and are filled from the views' binding tags.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 5);
    sViewsWithIds.put(R.id.back, 6);
    sViewsWithIds.put(R.id.urlBox, 7);
    sViewsWithIds.put(R.id.editTextUrl, 8);
    sViewsWithIds.put(R.id.downloadedlayout, 9);
    sViewsWithIds.put(R.id.imageSwitcher, 10);
  }

  // views
  private final LinearLayout mRootLayout;
  private final TextView mFirstText;
  private final TextView mSecondText;
  private final TextView mThirdText;

  public DownloadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private DownloadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count because one observable, the toolbar item, is registered,
    // at slot 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[8]
        , (ImageView) bindings[10]
        , (Toolbar) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[7]
        );
    this.mRootLayout = (LinearLayout) bindings[0];
    // These four views were found through binding tags; the tags are cleared once the views are
    // held in fields.
    this.mRootLayout.setTag(null);
    this.mFirstText = (TextView) bindings[1];
    this.mFirstText.setTag(null);
    this.mSecondText = (TextView) bindings[2];
    this.mSecondText.setTag(null);
    this.mThirdText = (TextView) bindings[3];
    this.mThirdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives while binding runs
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState toolbarItem = this.toolbarItem;
    Drawable firstDrawable = null;
    Drawable secondDrawable = null;
    Drawable thirdDrawable = null;
    // Mask 0xd covers 0x1 (item replaced), 0x4 (count changed) and 0x8 (invalidateAll); any of
    // them recomputes all three backgrounds. A null item counts as 0.
    if ((dirtyFlags & 0xdL) != 0) {
      int count = 0;
      if (toolbarItem != null) {
        // read toolbar.count
        count = toolbarItem.getCount();
      }
      boolean countIsOne = count == 1;
      boolean countIsZero = count == 0;
      boolean countIsTwo = count == 2;
      if((dirtyFlags & 0xdL) != 0) {
        if(countIsOne) {
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0xdL) != 0) {
        if(countIsZero) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0xdL) != 0) {
        if(countIsTwo) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
      // At most one view gets the circle: count 0 lights the first, 1 the second, 2 the third, and
      // any other count, such as 3, leaves all three dim.
      secondDrawable = countIsOne ? ViewDataBinding.getDrawableFromResource(mSecondText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(mSecondText, R.drawable.jzzcircle_dim);
      firstDrawable = countIsZero ? ViewDataBinding.getDrawableFromResource(mFirstText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(mFirstText, R.drawable.jzzcircle_dim);
      thirdDrawable = countIsTwo ? ViewDataBinding.getDrawableFromResource(mThirdText, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(mThirdText, R.drawable.jzzcircle_dim);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mFirstText, firstDrawable);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mSecondText, secondDrawable);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mThirdText, thirdDrawable);
    }
  }
  /**
   * Accepts the item variable without storing it or scheduling a rebind, so it affects no view
   * here.
   */
  @Override
  public void setItem(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener Item) {
  }
  @Override
  public void setToolbarItem(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState ToolbarItem) {
    // Registering at local field 0 routes the item's property change events into onFieldChange
    // with localFieldId 0.
    updateRegistration(0, ToolbarItem);
    this.toolbarItem = ToolbarItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any id other than 12 and 20 returns false, telling the caller this layout has no such
    // variable.
    if (12 == variableId) {
      setItem((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener) variable);
    }
    else if (20 == variableId) {
      setToolbarItem((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onRestDataFieldChanged((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState) object, fieldId);
    }
    return false;
  }
  // field id 0 marks the whole object as changed, 8 its count
  private boolean onRestDataFieldChanged(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState RestData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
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
      // Overwrites rather than ORs, leaving only 0x8, which by itself is enough to rebind every
      // view here.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  /**
   * Starts with every bit set; this initializer runs after the superclass constructor, and
   * invalidateAll in the constructor then replaces the value with 0x8.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
