/*
 * Abstract base with no views of its own. The concrete binding passes its root and field count
 * through, and implements setOrderDetail to store the DTO it binds.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.OrderDetailDTO;

/**
 * Base binding with no views of its own, holding a single order detail for the subclass to bind.
 */
public abstract class OrderDetailItemBindingBase extends ViewDataBinding {

    // region properties
    protected OrderDetailDTO orderDetail;
    // endregion

    protected OrderDetailItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * The implementation decides how a null detail is shown. This base only declares the slot.
     */
    public abstract void setOrderDetail(OrderDetailDTO orderDetail);

}
