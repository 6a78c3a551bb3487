/*
 * Binds one order-detail record to a row of six views: a container layout and five text fields for
 * product name, price, quantity, subtotal and total. Setting the record, or invalidating the
 * binding, sets a bit in a shared dirty mask and asks for a rebind. On the next binding pass,
 * executeBindings takes and clears that mask, reads the record and its nested product, and pushes
 * each value through a BindingUtils text setter. All reads and writes of the mask happen under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.ProductDTO;

public class OrderDetailItemBinding extends OrderDetailItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @NonNull
    private final android.widget.TextView priceText;
    @NonNull
    private final android.widget.TextView productNameText;
    @NonNull
    private final android.widget.TextView quantityText;
    @NonNull
    private final android.widget.TextView subTotalText;
    @NonNull
    private final android.widget.TextView totalAmountText;

    /**
     * Dirty mask: bit 0x1 marks a new record and bit 0x2 marks a full invalidation. Starting at -1
     * sets every bit until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OrderDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapBindings call collects the root's views into a six-slot array, and the private
        // constructor reads that array by index 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The zero means no observable fields are tracked, which is why onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0);

        containerLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view is stored, so the tag is no longer needed to locate
        // that view.
        containerLayout.setTag(null);
        productNameText = (android.widget.TextView) bindings[1];
        productNameText.setTag(null);
        priceText = (android.widget.TextView) bindings[2];
        priceText.setTag(null);
        quantityText = (android.widget.TextView) bindings[3];
        quantityText.setTag(null);
        subTotalText = (android.widget.TextView) bindings[4];
        subTotalText.setTag(null);
        totalAmountText = (android.widget.TextView) bindings[5];
        totalAmountText.setTag(null);

        setRootTag(root);

        // Setting the dirty mask here makes the first binding pass fill every view, even before
        // any record is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is ignored and false
        // is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setOrderDetail(@Nullable OrderDetailDTO orderDetail) {
        this.orderDetail = orderDetail;
        synchronized (this) {
            // The bit is ORed in, so a pending full invalidation is kept and the two requests
            // merge into one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing the mask under the lock means a setter that runs during this
        // pass marks a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        OrderDetailDTO orderDetailValue = this.orderDetail;
        Double orderDetailProductPriceDoubleValue = null;
        Double orderDetailQuantityDoubleValue = null;
        Double orderDetailSubTotalDoubleValue = null;
        Double orderDetailTotalAmountDoubleValue = null;
        String orderDetailProductNameValue = null;
        ProductDTO orderDetailProductValue = null;

        // Mask 0x3 is nonzero when either the record changed or everything was invalidated. For
        // example, a mask of 0x2 still reads the record.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null record, every value stays null, and each setter receives null rather
            // than the call being skipped.
            if (orderDetailValue != null) {
                // read orderDetail.totalAmount
                orderDetailTotalAmountDoubleValue = orderDetailValue.getTotalAmount();
                // read orderDetail.subTotal
                orderDetailSubTotalDoubleValue = orderDetailValue.getSubTotal();
                // read orderDetail.product
                orderDetailProductValue = orderDetailValue.getProduct();
                // read orderDetail.price
                orderDetailProductPriceDoubleValue = orderDetailValue.getPrice();
                // read orderDetail.quantity
                orderDetailQuantityDoubleValue = orderDetailValue.getQuantity();
            }


            // A record with no product gives a null name while the other four values are still
            // read.
            if (orderDetailProductValue != null) {
                // read orderDetail.product.name
                orderDetailProductNameValue = orderDetailProductValue.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtils.setPlainText(this.productNameText, orderDetailProductNameValue);
            BindingUtils.setPercentText(this.priceText, orderDetailProductPriceDoubleValue);
            BindingUtils.setCurrencyText(this.quantityText, orderDetailQuantityDoubleValue);
            BindingUtils.setPercentText(this.subTotalText, orderDetailSubTotalDoubleValue);
            BindingUtils.setPercentText(this.totalAmountText, orderDetailTotalAmountDoubleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, from a setter or from invalidation, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
    return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the mask, so it also clears a pending 0x1 bit, and that
                // is harmless because 0x3 covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
