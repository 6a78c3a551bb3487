/*
 * Abstract binding for a layout whose only exposed view is a LinearLayout, paired with a nullable
 * ReportViewModel that subclasses receive through setViewModel. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding and keeps the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.prescription.ReportViewModel;

public abstract class ListContainerBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final LinearLayout layout;
    // variables
    @Nullable
    protected ReportViewModel viewModel;

    protected ListContainerBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout layout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.layout = layout;
    }
    public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
