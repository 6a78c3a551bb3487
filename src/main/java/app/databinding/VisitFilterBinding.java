/*
 * Abstract binding for a visit filter composed of three included layouts (a date range, an
 * approval status block and a top bar), with a nullable VisitFilterViewModel set through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.visit3.VisitFilterViewModel;

public abstract class VisitFilterBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final DateRangeLayoutBinding dateRange;
    /**
     * The field is typed as the base class, so any ApprovalStatusBindingBase can fill it,
     * including ApprovalStatusBinding.
     */
    @NonNull
    public final ApprovalStatusBindingBase status;
    @NonNull
    public final FilterTopLayoutBinding top;
    // variables
    @Nullable
    protected VisitFilterViewModel viewModel;

    protected VisitFilterBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , DateRangeLayoutBinding dateRange
        , ApprovalStatusBindingBase status
        , FilterTopLayoutBinding top
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dateRange = dateRange;
        this.status = status;
        this.top = top;
    }
    public abstract void setViewModel(@Nullable VisitFilterViewModel viewModel);
}
