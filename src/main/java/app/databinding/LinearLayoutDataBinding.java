package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import attendance.SummaryViewModel;

/**
 * Abstract base for a layout that exposes one LinearLayout and takes a SummaryViewModel.
 * Subclasses store the model in viewModel and schedule the rebind.
 */
public abstract class LinearLayoutDataBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layout;

    protected LinearLayoutDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
    }
    public abstract void setViewModel(@Nullable SummaryViewModel viewModel);

    /**
     * Stays null until setViewModel is called. Subclasses must handle null.
     */
    @Nullable
    protected SummaryViewModel viewModel;
}
