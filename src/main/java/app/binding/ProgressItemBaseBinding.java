/*
 * Declares the views of a progress row as public final fields, plus the progress state that a
 * subclass binds. setDownloadProgress is left to that subclass, which decides how the state
 * reaches the views.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressItemBaseBinding extends ViewDataBinding {
  public final TextView mBackgroundDownload;
  public final TextView mCancelAction;
  public final ProgressBar mProgressBar;
  public final TextView mTitleText;
  public final TextView mPercentText;
  /**
   * Read by the subclass during binding; a null value is treated there as zero progress and zero
   * maximum.
   */
  protected com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState mProgress;
  protected ProgressItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
  , TextView backgroundDownload
  , TextView cancelAction
  , ProgressBar progressBar
  , TextView titleText
  , TextView percentText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mBackgroundDownload = backgroundDownload;
    this.mCancelAction = cancelAction;
    this.mProgressBar = progressBar;
    this.mTitleText = titleText;
    this.mPercentText = percentText;
  }
  public abstract void setDownloadProgress(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ProgressState DownloadProgress);
}
