package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderDTO;

/**
 * Base of an order row (order_list_item): chemist, creator, date, approval state, total and the
 * campaign mark.
 */
public abstract class OrderItemBinding extends ViewDataBinding {

    // variables
    @Nullable
    protected OrderDTO order;

    /**
     * localFieldCount sizes the table of observed fields that subclasses register.
     */
    protected OrderItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Accepts null. Subclasses fill the row's views from this order.
     */
    public abstract void setOrder(@Nullable OrderDTO order);
}
