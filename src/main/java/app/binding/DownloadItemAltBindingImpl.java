/*
 * Binds a layout's two labels to a ListState. Whenever the model is replaced, its field 25 changes
 * or the first bind runs, executeBindings reads isVisible and gives downloadLabel and urlLabel
 * opposite circle backgrounds. The model is observed through local slot 0, which setVideoInfo
 * registers, and its changes reach onDataChanged through onFieldChange. Each path sets bits in
 * mDirtyFlags and requests a rebind.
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
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public class DownloadItemAltBindingImpl extends DownloadItemBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slots 3 to 9 are views found by id and passed to the DownloadItemBinding constructor.
		// Slots 0 to 2 are the root and the two labels this class keeps for itself.
		sViewsWithIds.put(R.id.toolbar, 3);
		sViewsWithIds.put(uk.co.chrisjenx.calligraphy.R.id.top, 4);
		sViewsWithIds.put(R.id.back, 5);
		sViewsWithIds.put(R.id.urlBox, 6);
		sViewsWithIds.put(R.id.editTextUrl, 7);
		sViewsWithIds.put(R.id.downloadedlayout, 8);
		sViewsWithIds.put(R.id.imageSwitcher, 9);
	}

	private final LinearLayout rootLayout;
	private final TextView downloadLabel;
	private final TextView urlLabel;
	/**
	 * Starts with every bit set, then invalidateAll() overwrites it with 8. Bit 1 is videoInfo
	 * replaced or wholly changed, 4 is field 25 changed, 8 is the first bind.
	 */
	private long mDirtyFlags = -1L;

	public DownloadItemAltBindingImpl(androidx.databinding.DataBindingComponent e, View root) {
		this(e, root, ViewDataBinding.mapBindings(e, root, 10, sIncludes, sViewsWithIds));
	}

	private DownloadItemAltBindingImpl(androidx.databinding.DataBindingComponent e, View view, Object[] bindings) {
		// The 1 declares one observable local field, slot 0, used for videoInfo.
		super(e, view, 1, (ImageView) bindings[5], (LinearLayout) bindings[8], (TextView) bindings[7], (ImageView) bindings[9], (Toolbar) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[6]);
		rootLayout = (LinearLayout) bindings[0];
		rootLayout.setTag(null);
		downloadLabel = (TextView) bindings[1];
		downloadLabel.setTag(null);
		urlLabel = (TextView) bindings[2];
		urlLabel.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	/**
	 * Field id 0 means the whole model changed and maps to bit 1, and field 25 maps to bit 4. Any
	 * other id returns false and triggers no rebind.
	 */
	private boolean onDataChanged(ListState videoInfo, int i) {
		if (i == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
				return true;
			}
		}
		if (i == 25) {
			synchronized (this) {
				mDirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long flags;
		synchronized (this) {
			flags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Drawable downloadDrawable = null;
		Drawable urlDrawable = null;
		boolean visible = false;
		ListState info = videoInfo;
		// Masks bits 1, 4 and 8 (0xd), so a new model, a field 25 change or the first bind each
		// recompute both backgrounds.
		long infoBits = flags & 0xdL;
		if (infoBits != 0L) {
			if (info != null) {
				visible = info.isVisible();
			}
			if (infoBits != 0L) {
				flags |= visible ? 0x20L : 0x10L;
				flags |= visible ? 0x80L : 0x40L;
			}
			// With isVisible true, urlLabel gets jzzcircle_dim and downloadLabel gets circle.
			// False, or a null videoInfo, swaps them, so exactly one label shows circle at a time.
			urlDrawable = visible ? ViewDataBinding.getDrawableFromResource(urlLabel, R.drawable.jzzcircle_dim) : ViewDataBinding.getDrawableFromResource(urlLabel, R.drawable.circle);
			downloadDrawable = visible ? ViewDataBinding.getDrawableFromResource(downloadLabel, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(downloadLabel, R.drawable.jzzcircle_dim);
		}
		if ((flags & 0xdL) != 0L) {
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(downloadLabel, downloadDrawable);
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(urlLabel, urlDrawable);
		}
	}

	@Override
	public void setClickHandler(ToggleListener ignored) {
	}

	@Override
	public void setVideoInfo(ListState videoInfo) {
		// Registers the new model in slot 0 before storing it, so its later field changes come
		// back through onFieldChange.
		updateRegistration(0, videoInfo);
		this.videoInfo = videoInfo;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	/**
	 * Accepts ids 12 and 20 and returns false for any other, as ViewDataBinding callers expect for
	 * an unknown variable.
	 */
	@Override
	public boolean setVariable(int variableId, Object value) {
		if (12 == variableId) {
			setClickHandler((ToggleListener) value);
		} else if (20 == variableId) {
			setVideoInfo((ListState) value);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
		return localFieldId == 0 && onDataChanged((ListState) model, fieldId);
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
