/*
 * Base for the vendor card list binding: it holds the included card binding and the recycler view,
 * and leaves binding the view model to a subclass, which stores it in data.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vendor.VendorListViewModel;

/**
 * Base binding for a card list. listLayout is the included card binding and recyclerView holds the
 * rows.
 */
public abstract class FieldForceListFragmentBinding extends ViewDataBinding {

    // region properties
    public final CardBaseBinding listLayout;
    public final RecyclerView recyclerView;

    /**
     * Set only through setViewModel in the subclass.
     */
    protected VendorListViewModel data;
    // endregion

    protected FieldForceListFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , CardBaseBinding listLayout
            , RecyclerView recyclerView
    ) {
        // Only stores the two views; the subclass makes the included binding a child and triggers
        // the first rebind.
        super(bindingComponent, root, localFieldCount);
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(VendorListViewModel viewModel);

}
