/*
 * Holds the four views of a rename dialog (title, name field and positive and negative buttons) as
 * public final fields for callers to use directly. It declares no bindable variables.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RenameDialogBaseBinding extends ViewDataBinding {
  public final Button mPositiveButton;
  public final EditText mNameEdit;
  public final TextView mTitleText;
  public final Button mNegativeButton;
  protected RenameDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
  , Button positiveButton
  , EditText nameEdit
  , TextView titleText
  , Button negativeButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mPositiveButton = positiveButton;
    this.mNameEdit = nameEdit;
    this.mTitleText = titleText;
    this.mNegativeButton = negativeButton;
  }
}
