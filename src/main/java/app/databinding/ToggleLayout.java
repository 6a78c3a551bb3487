/*
 * Declares the product section's views and its one bindable variable for the order form.
 * Subclasses pass the three inflated views through the constructor, where they become final public
 * fields, and implement setModel to receive the OrderManageViewModel held in model.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.order.OrderManageViewModel;

/**
 * Base of the order form's product section (order_manage_product_layout): the product code search
 * box, the add-products button and the ordered lines' container.
 */
public abstract class ToggleLayout extends ViewDataBinding {

    // views
    @NonNull
    public final Button addButton;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final AutoCompleteTextView searchField;
    // variables
    @Nullable
    protected OrderManageViewModel model;

    /**
     * Only stores the views. The local field count comes from the subclass and goes straight to
     * ViewDataBinding.
     */
    protected ToggleLayout(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Button addButton
        , LinearLayout itemsLayout
        , AutoCompleteTextView searchField
        ) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.itemsLayout = itemsLayout;
        this.searchField = searchField;
    }

    public abstract void setModel(@Nullable OrderManageViewModel model);
}
