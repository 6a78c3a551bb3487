/*
 * Fills one product line of the order summary: the product's name as plain text, and its ordered
 * quantity and amount as decimals. setProduct stores the DTO, marks bit 0x1, notifies observers
 * and requests a rebind. executeBindings copies and clears the bits under the lock, then rewrites
 * all three texts when the product bit or the full-invalidation bit is set. The three text views
 * are held by the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.OrderSummaryByProductDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * Binds order_summary_by_product_list_item: the product's name, ordered quantity and amount.
 */
public class OrderSummaryByProductListItemBinding extends OrderSummaryProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public OrderSummaryByProductListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root LinearLayout at 0, then the name, quantity and amount views at 1 to
        // 3, handed to the base constructor in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private OrderSummaryByProductListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find these views, as is done for the root; the
        // views themselves were stored by the base constructor.
        this.nameView.setTag(null);
        this.quantityView.setTag(null);
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, and the 0x3 mask covers it, so the first pass after
                // construction fills all three texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProduct(@Nullable OrderSummaryByProductDTO product) {
        this.product = product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The DTO is read once, after the flags are cleared. A setProduct call after this point
        // sets 0x1 again and causes another pass.
        OrderSummaryByProductDTO product = this.product;
        ProductDTO productProduct = null;
        String productProductName = null;
        Double productOrderQuantity = null;
        Double productOrderAmount = null;

        // Nulls carry through. With no product, all three values reach BindingUtils as null; with
        // a product whose getProduct is null, only the name is null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (product != null) {
                // read product.product
                productProduct = product.getProduct();
                productOrderQuantity = product.getOrderQuantity();
                productOrderAmount = product.getOrderAmount();
            }
            if (productProduct != null) {
                // read product.product.name
                productProductName = productProduct.getName();
            }
            BindingUtils.setPlainText(this.nameView, productProductName);
            BindingUtils.setDecimalText(this.quantityView, productOrderQuantity);
            BindingUtils.setDecimalText(this.amountView, productOrderAmount);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): null
    flag mapping end*/
}
