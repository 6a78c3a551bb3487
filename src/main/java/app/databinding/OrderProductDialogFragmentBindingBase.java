/*
 * Abstract base that holds the five views of the product search dialog as public final fields,
 * plus a nullable list item. The concrete binding maps the views, passes them to this constructor
 * and implements setListItem. Callers reach the views through these fields to attach listeners and
 * adapters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ui.VeldeTroViewModel;

/**
 * Binding for a search screen with three buttons, a list and a search view, bound to a
 * VeldeTroViewModel.
 */
public abstract class OrderProductDialogFragmentBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    /**
     * Exposed for callers to set a layout manager and adapter. No binding expression here
     * configures it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * The AndroidX appcompat SearchView, not the framework one, so callers use the appcompat
     * listener types.
     */
    @NonNull
    public final SearchView searchView;
    // variables
    @Nullable
    protected VeldeTroViewModel listItem;

    /**
     * The views are passed in the layout's binding order, and each is stored in the field of the
     * same name.
     */
    protected OrderProductDialogFragmentBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Button firstButton
        , Button secondButton
        , Button thirdButton
        , RecyclerView recyclerView
        , SearchView searchView
        ) {
        // Every view field is final and set only here, so the concrete binding has to pass them
        // from its mapped bindings array.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }
    /**
     * A null item is allowed; the subclass stores it and schedules a rebind.
     */
    public abstract void setListItem(@Nullable VeldeTroViewModel listItem);
}
