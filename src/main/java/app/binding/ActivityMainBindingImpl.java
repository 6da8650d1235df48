/*
 * Binds the main screen layout to a SelectionState and a ToggleListener. Setters and observed
 * model changes set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits and updates only what they cover: loadingImage visibility and, on the first full
 * pass, eight click listeners. Each listener is a ClickListener with a fixed id that calls
 * onItemClick, which forwards the click to the current clickHandler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;

import com.miritra.the.it.solutions.videodownloaderforfacebook.R;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActivityMainBindingImpl extends ActivityMainBinding implements ClickListener.ClickCallback {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots in the array that mapBindings fills. Slots 10 to 16 are found by id,
	 * and the lower slots are the tagged views whose tags the constructor clears.
	 */
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 10);
		sViewsWithIds.put(R.id.urlBox, 11);
		sViewsWithIds.put(R.id.action_settings, 12);
		sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.buttonPanel, 13);
		sViewsWithIds.put(R.id.editTextUrl, 14);
		sViewsWithIds.put(R.id.downloadedlayout, 15);
		sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.bottom, 16);
	}

	private final LinearLayout rootLayout;
	private final android.view.View.OnClickListener historyClick;
	private final android.view.View.OnClickListener downloadClick;
	private final android.view.View.OnClickListener clearClick;
	private final android.view.View.OnClickListener backClick;
	private final android.view.View.OnClickListener autoDownloadClick;
	private final android.view.View.OnClickListener thumbnailClick;
	private final android.view.View.OnClickListener pasteClick;
	private final android.view.View.OnClickListener userGuideClick;
	/**
	 * Bits: 1 is downloadInfo replaced or wholly changed, 2 is clickHandler replaced, 4 is field
	 * 24 changed, 8 is the first full bind. All bits stay set until invalidateAll() stores 8.
	 */
	private long mDirtyFlags = -1L;

	public ActivityMainBindingImpl(androidx.databinding.DataBindingComponent e, View view) {
		// mapBindings scans the inflated tree into 17 slots, which the private constructor
		// unpacks.
		this(e, view, ViewDataBinding.mapBindings(e, view, 17, sIncludes, sViewsWithIds));
	}

	private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent e, View view, Object[] bindings) {
		// The 1 declares one observable local field, slot 0, which setDownloadInfo registers.
		super(e, view, 1, (ImageView) bindings[12], (LinearLayout) bindings[8], (TextView) bindings[2], (ImageView) bindings[1], (LinearLayout) bindings[16], (LinearLayout) bindings[13], (Button) bindings[5], (RoundedImageView) bindings[6], (FrameLayout) bindings[15], (EditText) bindings[14], (ImageView) bindings[3], (Button) bindings[4], (ImageView) bindings[7], (LinearLayout) bindings[10], (TextView) bindings[11], (LinearLayout) bindings[9]);
		this.historyLayout.setTag(null);
		this.userGuide.setTag(null);
		this.backButton.setTag(null);
		this.downloadButton.setTag(null);
		this.thumbnailImage.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.clearImage.setTag(null);
		this.pasteButton.setTag(null);
		this.loadingImage.setTag(null);
		this.autoDownload.setTag(null);
		setRootTag(view);
		// Each listener carries the id that onItemClick switches on: 1 back, 2 user guide, 3
		// clear, 4 paste, 5 download, 6 thumbnail, 7 history, 8 auto download.
		this.historyClick = new ClickListener(this, 7);
		this.downloadClick = new ClickListener(this, 5);
		this.clearClick = new ClickListener(this, 3);
		this.backClick = new ClickListener(this, 1);
		this.autoDownloadClick = new ClickListener(this, 8);
		this.thumbnailClick = new ClickListener(this, 6);
		this.pasteClick = new ClickListener(this, 4);
		this.userGuideClick = new ClickListener(this, 2);
		invalidateAll();
	}

	/**
	 * Field id 0 stands for the whole object changing, so it gets the same bit as a replaced
	 * model. Returning true asks for a rebind.
	 */
	private boolean onDownloadInfoChanged(SelectionState downloadInfo, int i) {
		if (i == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
				return true;
			}
		}
		// Only field ids 0 and 24 schedule a rebind; any other id returns false.
		if (i == 24) {
			synchronized (this) {
				mDirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Copying and zeroing the flags under the lock means a change arriving during this pass sets
	 * fresh bits for the next pass instead of being lost.
	 */
	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		SelectionState downloadInfo = this.downloadInfo;
		int visible = 0;
		// 0xd is bits 1, 4 and 8, so a new model, a change to field 24 or the first bind each
		// recompute visibility, while bit 2 alone does not. For example, flags 2 gives 2 & 0xd = 0
		// and leaves loadingImage untouched.
		long loadingBits = flags & 0xdL;
		if (loadingBits != 0L) {
			boolean loading = false;
			if (downloadInfo != null) {
				loading = downloadInfo.isLoading();
			}
			if (loadingBits != 0L) {
				flags |= loading ? 0x20L : 0x10L;
			}
			// 8 and 0 are View.GONE and View.VISIBLE, so loadingImage shows only while isLoading
			// is true. A null downloadInfo counts as not loading and hides it.
			if (!loading) {
				visible = 8;
			}
		}
		// Listeners are attached only on the first pass after invalidateAll(). Replacing clickHandler
		// needs no reattachment, because onItemClick reads the field at click time.
		if ((flags & 8L) != 0L) {
			this.historyLayout.setOnClickListener(historyClick);
			this.userGuide.setOnClickListener(userGuideClick);
			this.backButton.setOnClickListener(backClick);
			this.downloadButton.setOnClickListener(downloadClick);
			this.thumbnailImage.setOnClickListener(thumbnailClick);
			this.clearImage.setOnClickListener(clearClick);
			this.pasteButton.setOnClickListener(pasteClick);
			this.autoDownload.setOnClickListener(autoDownloadClick);
		}
		if ((flags & 0xdL) != 0L) {
			this.loadingImage.setVisibility(visible);
		}
	}

	/**
	 * Sets bit 2, which executeBindings does not act on, so this rebind changes no view. The new
	 * handler takes effect on the next click.
	 */
	@Override
	public void setClickHandler(ToggleListener clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(19);
		super.requestRebind();
	}

	@Override
	public void setDownloadInfo(SelectionState downloadInfo) {
		// Registering slot 0 drops the observer on any earlier model, so later property changes on
		// this SelectionState arrive through onFieldChange.
		updateRegistration(0, downloadInfo);
		this.downloadInfo = downloadInfo;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	/**
	 * Ids 14 and 19 select the two variables. Any other id returns false so the caller knows this
	 * binding has no such variable, and a value of the wrong type fails with ClassCastException.
	 */
	@Override
	public boolean setVariable(int variableId, Object value) {
		if (14 == variableId) {
			setDownloadInfo((SelectionState) value);
		} else if (19 == variableId) {
			setClickHandler((ToggleListener) value);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
		return localFieldId == 0 && onDownloadInfoChanged((SelectionState) model, fieldId);
	}

	@Override
	public final void onItemClick(int buttonId, View view) {
		// Every listed id does the same thing: with no clickHandler the click is dropped,
		// otherwise the view is passed on, so the handler must tell buttons apart by the view. Ids
		// outside 1 to 8 fall to default and do nothing.
		boolean hasHandler = true;
		switch (buttonId) {
			case 1:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 2:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 3:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 4:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 5:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 6:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 7:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			case 8:
				if (clickHandler == null) hasHandler = false;
				if (!hasHandler) return;
				clickHandler.onClick(view);
				return;
			default:
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return mDirtyFlags != 0L;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8L;
		}
		requestRebind();
	}
}
