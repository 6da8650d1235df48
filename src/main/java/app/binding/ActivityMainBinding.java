/*
 * Declares the abstract binding for the main screen layout. Its views sit in public final fields
 * fixed at construction, and two variables change later: a SelectionState under downloadInfo and a
 * ToggleListener under clickHandler. A subclass supplies the views through the protected
 * constructor and implements the two setters that handle these variables.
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

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.SelectionState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityMainBinding extends ViewDataBinding {

	public final ImageView settingsButton;
	public final LinearLayout historyLayout;
	public final TextView userGuide;
	public final ImageView backButton;
	public final LinearLayout bottomLayout;
	public final LinearLayout buttonPanel;
	public final Button downloadButton;
	public final RoundedImageView thumbnailImage;
	public final FrameLayout downloadedLayout;
	public final EditText urlInput;
	public final ImageView clearImage;
	public final Button pasteButton;
	public final ImageView loadingImage;
	public final LinearLayout topLayout;
	public final TextView titleText;
	public final LinearLayout autoDownload;
	/**
	 * Stays null until a subclass sets it; nothing in this class reads it.
	 */
	protected SelectionState downloadInfo;
	protected ToggleListener clickHandler;

	/**
	 * obj, view and i go unchanged to ViewDataBinding. The remaining views are assigned in
	 * argument order without null checks, so swapped arguments of one type silently land in the
	 * wrong fields.
	 */
	protected ActivityMainBinding(Object obj, View view, int i, ImageView settingsBtn, LinearLayout historyLayout, TextView userGuide, ImageView backBtn, LinearLayout bottomLayout,
	                              LinearLayout btnPanel, Button downloadBtn, RoundedImageView thumbnail, FrameLayout downloadedLayout, EditText urlInput, ImageView clearImage, Button pasteBtn,
	                              ImageView loadingImage, LinearLayout topLayout, TextView titleTxt, LinearLayout autoDownload) {
		super(obj, view, i);
		this.settingsButton = settingsBtn;
		this.historyLayout = historyLayout;
		this.userGuide = userGuide;
		this.backButton = backBtn;
		this.bottomLayout = bottomLayout;
		this.buttonPanel = btnPanel;
		this.downloadButton = downloadBtn;
		this.thumbnailImage = thumbnail;
		this.downloadedLayout = downloadedLayout;
		this.urlInput = urlInput;
		this.clearImage = clearImage;
		this.pasteButton = pasteBtn;
		this.loadingImage = loadingImage;
		this.topLayout = topLayout;
		this.titleText = titleTxt;
		this.autoDownload = autoDownload;
	}

	public abstract void setClickHandler(ToggleListener clickHandler);

	/**
	 * Abstract, so the subclass decides how a new SelectionState is stored and when the views are
	 * refreshed from it.
	 */
	public abstract void setDownloadInfo(SelectionState downloadInfo);
}
