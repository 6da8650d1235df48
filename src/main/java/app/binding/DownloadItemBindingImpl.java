/*
 * Binds the same ten-slot layout as DownloadItemAltBindingImpl, but through GuideBinding, reading
 * the inherited guideModel. When the model is replaced, its field 25 changes or the first bind
 * runs, executeBindings reads isVisible and sets opposite circle backgrounds on downloadLabel and
 * urlLabel. setGuideModel registers the model in observable slot 0, so its field changes reach
 * onDataChanged via onFieldChange. Every path marks mDirtyFlags and requests a rebind.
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

public class DownloadItemBindingImpl extends GuideBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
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
	 * All bits stay set until invalidateAll() replaces them with 8. Bits: 1 means the model was
	 * replaced or wholly changed, 4 means model field 25 changed, 8 means the first full bind.
	 */
	private long mDirtyFlags = -1L;

	public DownloadItemBindingImpl(androidx.databinding.DataBindingComponent e, View root) {
		// mapBindings fills ten slots: 0 to 2 are the root and the two labels kept here, and 3 to
		// 9 are the views found by id and handed to the superclass.
		this(e, root, ViewDataBinding.mapBindings(e, root, 10, sIncludes, sViewsWithIds));
	}

	private DownloadItemBindingImpl(androidx.databinding.DataBindingComponent e, View view, Object[] bindings) {
		// The 1 declares one observable local field, slot 0, used by setGuideModel.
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
	 * Field id 0 means the whole model changed and maps to bit 1, and field 25 maps to bit 4.
	 * Other ids return false and trigger no rebind.
	 */
	private boolean onDataChanged(ListState listModel, int i) {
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
			// Flags are copied and cleared under the lock, so a change arriving mid-pass sets new
			// bits for the next pass.
			flags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		Drawable downloadDrawable = null;
		Drawable urlDrawable = null;
		boolean visible = false;
		ListState listModel = guideModel;
		// 0xd covers bits 1, 4 and 8. For example, flags 8 from the first bind gives 8 & 0xd = 8,
		// so both backgrounds are set even with a null guideModel.
		long guideBits = flags & 0xdL;
		if (guideBits != 0L) {
			if (listModel != null) {
				visible = listModel.isVisible();
			}
			if (guideBits != 0L) {
				flags |= visible ? 0x20L : 0x10L;
				flags |= visible ? 0x80L : 0x40L;
			}
			// A true isVisible gives urlLabel jzzcircle_dim and downloadLabel circle. False, or a
			// null guideModel, gives the reverse.
			urlDrawable = visible ? ViewDataBinding.getDrawableFromResource(urlLabel, R.drawable.jzzcircle_dim) : ViewDataBinding.getDrawableFromResource(urlLabel, R.drawable.circle);
			downloadDrawable = visible ? ViewDataBinding.getDrawableFromResource(downloadLabel, R.drawable.circle) : ViewDataBinding.getDrawableFromResource(downloadLabel, R.drawable.jzzcircle_dim);
		}
		if ((flags & 0xdL) != 0L) {
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(downloadLabel, downloadDrawable);
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(urlLabel, urlDrawable);
		}
	}

	@Override
	public void setSettingsModel(ToggleListener ignored) {
	}

	@Override
	public void setGuideModel(ListState guideModel) {
		// Registering slot 0 drops the observer on any earlier model and starts observing this one
		// before the rebind is requested.
		updateRegistration(0, guideModel);
		this.guideModel = guideModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(20);
		super.requestRebind();
	}

	/**
	 * Id 20 selects guideModel and id 12 setSettingsModel. Other ids return false so the caller
	 * can tell the variable is not part of this layout.
	 */
	@Override
	public boolean setVariable(int variableId, Object value) {
		if (12 == variableId) {
			setSettingsModel((ToggleListener) value);
		} else if (20 == variableId) {
			setGuideModel((ListState) value);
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
