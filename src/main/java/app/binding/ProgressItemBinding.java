/*
 * Binds a ProgressState to the progress bar of a card row. setDownloadProgress registers the state
 * and marks it dirty, and field changes for the maximum and for the progress each set their own
 * bit. executeBindings then re-reads only what those bits require. The other views are found by id
 * and passed to the base class without any binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;

@SuppressWarnings("unchecked")
public class ProgressItemBinding extends ProgressItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 to 5 come from these ids; slot 0, the card, and slot 1, the progress bar, are found by
   * binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.textView, 2);
    sViewsWithIds.put(R.id.textView4, 3);
    sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.cancel_action, 4);
    sViewsWithIds.put(R.id.backgroundDownload, 5);
  }

  private long mDirtyFlags = -1;

  // views
  private final CardView mRootCard;

  public ProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (ProgressBar) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    this.mRootCard = (CardView) bindings[0];
    this.mRootCard.setTag(null);
    // The progress bar is the one bound child, so apart from the root card it is the only view
    // whose tag is cleared.
    this.mProgressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int maxProgress = 0;
    int progress = 0;
    com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState mProgress = this.mProgress;
    // Bits: 0x1 state replaced, 0x2 maximum changed, 0x4 progress changed, 0x8 invalidateAll. Mask
    // 0xd re-reads the progress and 0xb the maximum, so a change to the maximum alone leaves the
    // progress call out. A null state gives 0 for both.
    if ((dirtyFlags & 0xfL) != 0) {
      if ((dirtyFlags & 0xdL) != 0) {
        if(mProgress != null) {
          // read Progress.progress
          progress = mProgress.getProgress();
        }
      }
      if ((dirtyFlags & 0xbL) != 0) {
        if(mProgress != null) {
          // read Progress.maxProgress
          maxProgress = mProgress.getMaxProgress();
        }
      }
    }
    // The maximum is set before the progress because ProgressBar clamps progress to its current
    // maximum. For example, with an old maximum of 100 and new values of 500 and 300, setting the
    // progress first would store 100.
    if ((dirtyFlags & 0xbL) != 0) {
            this.mProgressBar.setMax(maxProgress);
    }
    if ((dirtyFlags & 0xdL) != 0) {
            this.mProgressBar.setProgress(progress);
    }
  }
  @Override
  public void setDownloadProgress(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState DownloadProgress) {
    // Registering at slot 0 makes field changes on the state arrive in onFieldChange.
    updateRegistration(0, DownloadProgress);
    this.mProgress = DownloadProgress;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setDownloadProgress((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState) variable);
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
        return onProgressFieldChanged((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState) object, fieldId);
    }
    return false;
  }
  // field id 0 marks the whole object as changed, 18 the maximum, 22 the progress
  private boolean onProgressFieldChanged(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState Progress, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 18) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 22) {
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
      // 0x8 lies in both masks, so the next pass sets both the maximum and the progress.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
