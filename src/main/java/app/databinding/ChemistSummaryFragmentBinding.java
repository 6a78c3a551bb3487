/*
 * Abstract base for the order summary by chemist screen: it holds the container the summary rows
 * are added to and the OrderSummaryViewModel, and leaves setViewModel to the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.order.OrderSummaryViewModel;

/**
 * Base of the order summary by chemist tab (order_summary_by_chemist_fragment): the rows' container.
 */
public abstract class ChemistSummaryFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout summaryList;
    // variables
    @Nullable
    protected OrderSummaryViewModel mViewModel;

    /**
     * localFieldCount is passed to ViewDataBinding, which sizes its table of observed fields from
     * it.
     */
    protected ChemistSummaryFragmentBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , LinearLayout summaryList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.summaryList = summaryList;
    }

    public abstract void setViewModel(@Nullable OrderSummaryViewModel viewModel);
}
