/*
 * Declares the abstract binding for a home screen layout. A subclass hands the already inflated
 * views to the protected constructor, which keeps each one in a public final field so screen code
 * can reach it directly. The view references never change after construction, while the
 * ToggleListener arrives later through setClickHandler and lives in a protected field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Home screen binding that holds a clickHandler but no model variable. Compared with
 * ActivityMainBinding, it has tickTokGuide and manualDownload and no loadingImage, userGuide or
 * buttonPanel.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

	public final ImageView settingsButton;
	public final LinearLayout historyLayout;
	public final Button tickTokGuide;
	public final ImageView backButton;
	public final LinearLayout bottomLayout;
	public final Button downloadButton;
	public final RoundedImageView thumbnailImage;
	public final EditText urlInput;
	public final Button manualDownload;
	public final ImageView clearImage;
	public final Button pasteButton;
	public final LinearLayout autoDownload;
	public final LinearLayout topLayout;
	public final TextView titleText;
	public final FrameLayout videoLayout;
	/**
	 * Nothing in this class assigns or reads it, so it stays null unless a subclass sets it.
	 */
	protected ToggleListener clickHandler;

	/**
	 * obj, view and i pass straight to ViewDataBinding. Every other argument is stored unchecked
	 * in its field, so a caller that swaps two views of the same type gets them under the wrong
	 * names.
	 */
	protected ActivityHomeBinding(Object obj, View view, int i, ImageView settingsBtn, LinearLayout historyLayout, Button tickTokGuide, ImageView backBtn, LinearLayout bottomLayout,
	                              Button downloadBtn, RoundedImageView thumbnail, EditText urlInput, Button manualDownload, ImageView clearImage, Button pasteBtn, LinearLayout autoDownload,
	                              LinearLayout topLayout, TextView titleTxt, FrameLayout videoLayout) {
		super(obj, view, i);
		this.settingsButton = settingsBtn;
		this.historyLayout = historyLayout;
		this.tickTokGuide = tickTokGuide;
		this.backButton = backBtn;
		this.bottomLayout = bottomLayout;
		this.downloadButton = downloadBtn;
		this.thumbnailImage = thumbnail;
		this.urlInput = urlInput;
		this.manualDownload = manualDownload;
		this.clearImage = clearImage;
		this.pasteButton = pasteBtn;
		this.autoDownload = autoDownload;
		this.topLayout = topLayout;
		this.titleText = titleTxt;
		this.videoLayout = videoLayout;
	}

	public abstract void setClickHandler(ToggleListener clickHandler);
}
