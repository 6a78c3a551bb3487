/*
 * Declares the views of the order summary filter sheet as public fields and leaves binding the
 * view model to a subclass through setViewModel. The subclass constructor passes in the included
 * bindings and the container after mapping, and each is stored once in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.order.OrderSummaryFilterViewModel;

/**
 * Base of the order summary filter sheet (order_summary_filter_dialog_fragment): top bar, approval
 * status row, date range and the market picker's container.
 */
public abstract class MarketFilterBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final DateRangeLayoutBinding filterDateRange;
    @NonNull
    public final ApprovalStatusBindingBase filterStatus;
    @NonNull
    public final FilterTopLayoutBinding filterTop;
    @NonNull
    public final FragmentContainerView marketFragmentContainer;
    // variables
    @Nullable
    protected OrderSummaryFilterViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding. It must equal the number of observed
     * fields the subclass registers.
     */
    protected MarketFilterBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , DateRangeLayoutBinding filterDateRange
        , ApprovalStatusBindingBase filterStatus
        , FilterTopLayoutBinding filterTop
        , FragmentContainerView marketFragmentContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.filterDateRange = filterDateRange;
        this.filterStatus = filterStatus;
        this.filterTop = filterTop;
        this.marketFragmentContainer = marketFragmentContainer;
    }

    public abstract void setViewModel(@Nullable OrderSummaryFilterViewModel viewModel);
}
