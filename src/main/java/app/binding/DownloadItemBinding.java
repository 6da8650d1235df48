/*
 * Declares the abstract binding for a layout with seven inflated views, kept in public final
 * fields, and a ListState in videoInfo for a subclass to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ListState;
import com.miritra.the.it.solutions.videodownloaderforfacebook.jzzRestData.ToggleListener;

public abstract class DownloadItemBinding extends ViewDataBinding {

	public final ImageView backButton;
	public final LinearLayout downloadedLayout;
	public final TextView editTextUrl;
	public final ImageView imageSwitcher;
	public final Toolbar toolbar;
	public final LinearLayout topLayout;
	public final TextView urlBox;
	/**
	 * Nothing here assigns it, so it stays null until a subclass does.
	 */
	protected ListState videoInfo;

	/**
	 * Stores each view in order without checking for null; obj, view and i go to ViewDataBinding.
	 */
	protected DownloadItemBinding(Object obj, View view, int i, ImageView backView, LinearLayout downloadedLayout, TextView editTextUrl, ImageView imageSwitcher, Toolbar toolbar, LinearLayout topLayout, TextView urlBox) {
		super(obj, view, i);
		this.backButton = backView;
		this.downloadedLayout = downloadedLayout;
		this.editTextUrl = editTextUrl;
		this.imageSwitcher = imageSwitcher;
		this.toolbar = toolbar;
		this.topLayout = topLayout;
		this.urlBox = urlBox;
	}

	public abstract void setClickHandler(ToggleListener clickHandlerModel);

	public abstract void setVideoInfo(ListState videoInfo);
}
