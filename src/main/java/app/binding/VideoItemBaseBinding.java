/*
 * Declares the nine views of a video row as public final fields, plus the two variables a subclass
 * binds. The first is the item whose properties fill the views; the second is the listener that
 * receives the row's clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class VideoItemBaseBinding extends ViewDataBinding {
  public final RoundedImageView mThumbnail;
  public final TextView mTitleText;
  public final ImageView mIconImage;
  public final TextView mDateText;
  public final TextView mSizeText;
  public final TextView mTimeText;
  public final LinearLayout mActionsLayout;
  public final LinearLayout mInfoLayout;
  public final ImageView mPlayIcon;
  /**
   * May be null; the subclass then binds null texts, hides the play icon and uses the unselected
   * color.
   */
  protected com.miritra.the.it.solutions.videodownloaderforfacebook.jzzActivities.DownloadInfo mVideoItem;
  /**
   * Not observed for changes; the subclass reads it when a click arrives.
   */
  protected com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ItemEventListener mActionHandler;
  protected VideoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
  , RoundedImageView thumbnail
  , TextView titleText
  , ImageView iconImage
  , TextView dateText
  , TextView sizeText
  , TextView timeText
  , LinearLayout actionsLayout
  , LinearLayout infoLayout
  , ImageView playIcon
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mThumbnail = thumbnail;
    this.mTitleText = titleText;
    this.mIconImage = iconImage;
    this.mDateText = dateText;
    this.mSizeText = sizeText;
    this.mTimeText = timeText;
    this.mActionsLayout = actionsLayout;
    this.mInfoLayout = infoLayout;
    this.mPlayIcon = playIcon;
  }
}
