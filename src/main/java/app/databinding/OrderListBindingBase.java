/*
 * Declares the order list screen's binding: the included summary card, the RecyclerView of order
 * rows, and a view model that subclasses store through setViewModel. Both views are final, and the
 * constructor sets them once from the subclass's mapped bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.OrderListViewModel;

/**
 * Base of the order list screen (order_list_fragment): the count card and the order rows.
 */
public abstract class OrderListBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final CardBaseBinding summaryLayout;
    @NonNull
    public final RecyclerView recyclerView;
    // variables
    @Nullable
    protected OrderListViewModel viewModel;

    protected OrderListBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , CardBaseBinding summaryLayout
        , RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.summaryLayout = summaryLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable OrderListViewModel viewModel);
}
