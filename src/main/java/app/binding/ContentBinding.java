package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.ui.adapter.HistoryAdapter;

/**
 * Base for layouts with a toolbar holding back and delete icons. The subclass stores the
 * HistoryAdapter variable and decides when it is applied to views.
 */
public abstract class ContentBinding extends ViewDataBinding {

    protected HistoryAdapter viewModel;
    public final ImageView backIcon;
    public final ImageView deleteIcon;
    public final Toolbar toolbar;
    public final LinearLayout container;
    public final TextView titleText;

    protected ContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ImageView backIcon, ImageView deleteIcon, Toolbar toolbar,
                             LinearLayout container, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.deleteIcon = deleteIcon;
        this.toolbar = toolbar;
        this.container = container;
        this.titleText = titleText;
    }
    /**
     * Implementations must mark the binding dirty and request a rebind so the adapter reaches the
     * view.
     */
    public abstract void setViewModel(HistoryAdapter viewModel);
}
