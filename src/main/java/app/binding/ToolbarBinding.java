/*
 * Declares the abstract binding shape for toolbar layouts that list progress entries. It holds the
 * back icon, toolbar, container and title views as final fields. A concrete subclass implements
 * setViewModel to store the ProgressAdapter and schedule the rebind that applies it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.ui.adapter.ProgressAdapter;

/**
 * Base for toolbar layouts without a delete icon. The subclass stores the ProgressAdapter variable
 * and applies it.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    protected ProgressAdapter viewModel;
    public final ImageView backIcon;
    public final Toolbar toolbar;
    public final LinearLayout container;
    public final TextView titleText;

    /**
     * Subclasses cast their binding slots in this parameter order: back icon, toolbar, container,
     * title.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView backIcon, Toolbar toolbar,
                             LinearLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.toolbar = toolbar;
        this.container = container;
        this.titleText = titleText;
    }
    public abstract void setViewModel(ProgressAdapter viewModel);
}
