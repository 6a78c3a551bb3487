/*
 * Abstract data-binding base for a row with name, quantity and amount text views, which a concrete
 * subclass fills from the OrderSummaryByProductDTO passed to setProduct.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;

public abstract class OrderSummaryProductBinding extends ViewDataBinding {

    protected OrderSummaryProductBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView nameView, TextView quantityView, TextView amountView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.quantityView = quantityView;
        this.amountView = amountView;
    }

    public abstract void setProduct(OrderSummaryByProductDTO product);

    public final TextView nameView;
    public final TextView quantityView;
    public final TextView amountView;
    /**
     * Protected for that subclass; this class never writes it.
     */
    protected OrderSummaryByProductDTO product;
}
