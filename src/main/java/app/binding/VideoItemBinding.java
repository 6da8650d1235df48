/*
 * Binds one DownloadInfo entry to a row: a thumbnail, a title, three text lines, a play icon shown
 * while the item is selected, and a background color that follows the resumable flag. setVideoItem
 * registers the item so its property changes reach onVideoItemFieldChanged, which sets one dirty
 * bit per property. executeBindings then re-reads and re-applies only the values whose mask that
 * bit hits. Six listeners, each carrying a source id, route clicks and long clicks into
 * onItemClick and onItemLongClick, which forward them with the current item to the action handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.ui.listener.LongClickListener;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.makeramen.roundedimageview.RoundedImageView;

@SuppressWarnings("unchecked")
public class VideoItemBinding extends VideoItemBaseBinding implements LongClickListener.LongClickCallback, ClickListener.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * There is no id map: all ten views are located through binding tags, with the info layout in
   * slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x200.
   */
  private long mDirtyFlags = -1;

  // views
  private final FrameLayout mFrameLayout;

  public VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the observed video item at slot 0; the action handler is not observed.
    super(bindingComponent, root, 1
        , (RoundedImageView) bindings[2]
        , (TextView) bindings[6]
        , (ImageView) bindings[9]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[0]
        , (ImageView) bindings[3]
        );
    this.mThumbnail.setTag(null);
    this.mTitleText.setTag(null);
    this.mIconImage.setTag(null);
    this.mDateText.setTag(null);
    this.mSizeText.setTag(null);
    this.mTimeText.setTag(null);
    this.mActionsLayout.setTag(null);
    this.mFrameLayout = (FrameLayout) bindings[1];
    this.mFrameLayout.setTag(null);
    this.mInfoLayout.setTag(null);
    this.mPlayIcon.setTag(null);
    setRootTag(root);
    // listeners
    mOnLongClick5 = new LongClickListener(this, 5);
    // Each listener carries a source id that comes back as sourceId in onItemClick or
    // onItemLongClick. Ids 1, 3 and 5 are long clicks and ids 2, 4 and 6 are plain clicks;
    // executeBindings attaches them to the views.
    mOnLongClick1 = new LongClickListener(this, 1);
    mCallback36 = new ClickListener(this, 2);
    mCallback40 = new ClickListener(this, 6);
    mCallback38 = new ClickListener(this, 4);
    mOnLongClick3 = new LongClickListener(this, 3);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes arriving during the pass set bits for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = this.mVideoItem;
    int infoLayoutColor = 0;
    int playIconVisibility = 0;
    java.lang.String videoItemTitle = null;
    java.lang.String videoItemLink = null;
    java.lang.String videoItemTime = null;
    java.lang.String videoItemDirectory = null;
    java.lang.String videoItemFileName = null;
    // Bits: 0x1 item replaced, 0x2 handler set, 0x4 resumable, 0x8 link, 0x10 selected, 0x20 time,
    // 0x40 title, 0x80 fileName, 0x100 directory, 0x200 invalidateAll. Each property mask is 0x201
    // plus its own bit. 0x3fd covers all of them but leaves out 0x2, because the handler is read
    // at click time rather than bound.
    if ((dirtyFlags & 0x3fdL) != 0) {
      // Example: a change to selected sets 0x10, which hits 0x211 and no other mask, so only the
      // play icon visibility is recomputed. The icon is visible when the item is selected, and
      // gone otherwise or when the item is null.
      if ((dirtyFlags & 0x211L) != 0) {
        boolean videoItemSelected = false;
        if(videoItem != null) {
          // read videoItem.selected
          videoItemSelected = videoItem.isSelected();
        }
        if((dirtyFlags & 0x211L) != 0) {
          if(videoItemSelected) {
            dirtyFlags |= 0x2000L;
          }
          else {
            dirtyFlags |= 0x1000L;
          }
        }
        // read videoItem.selected ? View.VISIBLE : View.GONE
        playIconVisibility = videoItemSelected ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x301L) != 0) {
        if(videoItem != null) {
          // read videoItem.directory
          videoItemDirectory = videoItem.getDirectory();
        }
      }
      if ((dirtyFlags & 0x281L) != 0) {
        if(videoItem != null) {
          // read videoItem.fileName
          videoItemFileName = videoItem.getFileName();
        }
      }
      if ((dirtyFlags & 0x221L) != 0) {
        if(videoItem != null) {
          // read videoItem.time
          videoItemTime = videoItem.getTime();
        }
      }
      // Resumable picks the selectedColor resource, otherwise unSelectedColor; a null item falls
      // into the second case.
      if ((dirtyFlags & 0x205L) != 0) {
        boolean videoItemResumable = false;
        if(videoItem != null) {
          // read videoItem.resumable
          videoItemResumable = videoItem.isResumable();
        }
        if((dirtyFlags & 0x205L) != 0) {
          if(videoItemResumable) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
        // read videoItem.resumable ? @color/selectedColor : @color/unSelectedColor
        infoLayoutColor = ViewDataBinding.getColorFromResource(mInfoLayout, videoItemResumable ? R.color.selectedColor : R.color.unSelectedColor);
      }
      if ((dirtyFlags & 0x241L) != 0) {
        if(videoItem != null) {
          // read videoItem.title
          videoItemTitle = videoItem.getTitle();
        }
      }
      if ((dirtyFlags & 0x209L) != 0) {
        if(videoItem != null) {
          // read videoItem.link
          videoItemLink = videoItem.getLink();
        }
      }
    }
    // Each view is written under the same mask its value was read under, so a value left null by a
    // skipped read is never applied.
    if ((dirtyFlags & 0x209L) != 0) {
            com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ImageBindingAdapter.loadImage(this.mThumbnail, videoItemLink);
    }
    if ((dirtyFlags & 0x241L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, videoItemTitle);
    }
    // Listeners are attached on a full rebind (0x200), not on each property change. The info
    // layout gets only a long-click listener and the icon only a click listener.
    if ((dirtyFlags & 0x200L) != 0) {
        this.mIconImage.setOnClickListener(mCallback40);
        this.mActionsLayout.setOnClickListener(mCallback38);
        this.mActionsLayout.setOnLongClickListener(mOnLongClick5);
        this.mFrameLayout.setOnClickListener(mCallback36);
        this.mFrameLayout.setOnLongClickListener(mOnLongClick3);
        this.mInfoLayout.setOnLongClickListener(mOnLongClick1);
    }
    if ((dirtyFlags & 0x221L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDateText, videoItemTime);
    }
    // The size text shows the directory and the time text shows the file name, matching masks
    // 0x301 and 0x281.
    if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSizeText, videoItemDirectory);
    }
    if ((dirtyFlags & 0x281L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTimeText, videoItemFileName);
    }
    if ((dirtyFlags & 0x205L) != 0) {
            // The color resource value is wrapped in a ColorDrawable so it can serve as the
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mInfoLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(infoLayoutColor));
    }
    if ((dirtyFlags & 0x211L) != 0) {
            this.mPlayIcon.setVisibility(playIconVisibility);
    }
  }
  public void setVideoItem(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo VideoItem) {
    // Registering at slot 0 routes the item's property changes into onFieldChange with
    // localFieldId 0.
    updateRegistration(0, VideoItem);
    this.mVideoItem = VideoItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public void setActionHandler(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener ActionHandler) {
    // Stored without registration; since 0x2 lies outside every mask, the rebind it requests
    // re-applies nothing.
    this.mActionHandler = ActionHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setVideoItem((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo) variable);
    }
    else if (15 == variableId) {
      setActionHandler((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener) variable);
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
        return onVideoItemFieldChanged((com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo) object, fieldId);
    }
    return false;
  }
  // field id 0 marks the whole object as changed, the others one property each
  private boolean onVideoItemFieldChanged(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo VideoItem, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 23) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 9) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 5) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 29) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 26) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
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
      // Overwrites with 0x200, which every mask contains, so the next pass re-reads all properties
      // and attaches the listeners.
      mDirtyFlags = 0x200L;
    }
    requestRebind();
  }
  // Listeners
  @Override
  public final void onItemClick(int sourceId , android.view.View view) {
    // Both fields are read at click time, so the latest item and handler apply without a rebind.
    // Clicks 2 (frame layout) and 4 (actions layout) go to onItemClick and 6 (icon) goes to
    // onMenuClick; nothing happens while the handler is null.
    switch(sourceId) {
      case 4: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
          actionHandler.onItemClick(view, videoItem);
        }
        break;
      }
      case 6: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
          actionHandler.onMenuClick(view, videoItem);
        }
        break;
      }
      case 2: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
          actionHandler.onItemClick(view, videoItem);
        }
        break;
      }
    }
  }
  @Override
  public final boolean onItemLongClick(int sourceId , android.view.View view) {
    // Long clicks 1 (info layout), 3 (frame layout) and 5 (actions layout) all forward to
    // onItemLongClick and return its answer. Without a handler, or for an unknown id, the method
    // returns false, reporting the long click as not consumed.
    switch(sourceId) {
      case 1: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
            return actionHandler.onItemLongClick(view, videoItem);
        }
        return false;
      }
      case 5: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
            return actionHandler.onItemLongClick(view, videoItem);
        }
        return false;
      }
      case 3: {
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo videoItem = mVideoItem;
        com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener actionHandler = mActionHandler;
        if (actionHandler != null) {
            return actionHandler.onItemLongClick(view, videoItem);
        }
        return false;
      }
    }
    return false;
  }
  // fields
  private final View.OnLongClickListener mOnLongClick5;
  private final View.OnLongClickListener mOnLongClick1;
  private final View.OnClickListener mCallback36;
  private final View.OnClickListener mCallback40;
  private final View.OnClickListener mCallback38;
  private final View.OnLongClickListener mOnLongClick3;
}
