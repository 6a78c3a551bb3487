/*
 * Fills one order-detail row from an IxteBexDetailDTO and its nested ProductDTO. setOrder stores
 * the order, sets bit 0x1, notifies property id 87 and requests a rebind. executeBindings
 * snapshots and clears the bits, reads the product name and four numbers, and hands each to a
 * formatting helper in BindingUtils. The order bit and the full-rebind bit share the single 0x3
 * mask, so every pass that runs rewrites all five views together.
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

import com.dalveno.generic.dto.IxteBexDetailDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * Shows one IxteBexDetailDTO as a row of five text views. Bit 0x1 is the order and 0x2 a full
 * rebind.
 */
public class DoctorOrderDetailsListItemBindingImpl extends IxteBexDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final TextView mProductName;
    @NonNull
    private final TextView mUnitPrice;
    @NonNull
    private final TextView mQuantity;
    @NonNull
    private final TextView mDiscountPercent;
    @NonNull
    private final TextView mTotalAmount;
    // variables
    private long mDirtyFlags = -1L;

    public DoctorOrderDetailsListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: the root plus five text views, matching the indices read in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DoctorOrderDetailsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent binding receives no views. All five text views are held here, at binding
        // indices 1 to 5 in layout order.
        super(bindingComponent, root, 0);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mProductName = (TextView) bindings[1];
        this.mProductName.setTag(null);
        this.mUnitPrice = (TextView) bindings[2];
        this.mUnitPrice.setTag(null);
        this.mQuantity = (TextView) bindings[3];
        this.mQuantity.setTag(null);
        this.mDiscountPercent = (TextView) bindings[4];
        this.mDiscountPercent.setTag(null);
        this.mTotalAmount = (TextView) bindings[5];
        this.mTotalAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so changes made inside the DTO are not seen. A new value
        // shows only after setOrder or invalidateAll.
        return false;
    }

    @Override
    public void setOrder(@Nullable IxteBexDetailDTO order) {
        // The order is stored outside the lock. Only the dirty bit is synchronized, and the rebind
        // reads whichever order was set last.
        this.order = order;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 87 is also used by setModel and setDoctor in the other bindings. Each call notifies
        // only the callbacks registered on this binding.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field
        IxteBexDetailDTO order = this.order;
        // binding
        Double quantity = null;
        String productName = null;
        Double discountPercent = null;
        Double totalAmount = null;
        ProductDTO product = null;
        Double unitPrice = null;
        // 0x3 means the order changed or a full rebind is pending. A null order leaves every value
        // null, and each setter receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (order != null) {
                discountPercent = order.getDiscountPercent();
                totalAmount = order.getTotalAmount();
                unitPrice = order.getUnitPrice();
                product = order.getProduct();
                quantity = order.getQuantity();
            }
            // The product is read only through a non-null order, so a missing product or order
            // yields a null name rather than an exception.
            if (product != null) {
                productName = product.getName();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            BindingUtils.setPlainText(this.mProductName, productName);

            // Unit price, discount percent and total all pass through the same amount formatter.
            // Quantity uses its own formatter.
            BindingUtils.setAmountText(this.mUnitPrice, unitPrice);

            BindingUtils.setQuantityText(this.mQuantity, quantity);

            BindingUtils.setAmountText(this.mDiscountPercent, discountPercent);

            BindingUtils.setAmountText(this.mTotalAmount, totalAmount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // This is true from construction until the first pass, because invalidateAll
                // leaves 0x2 set.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Rebinding with only the full-rebind bit still satisfies the 0x3 mask, so the row is
            // redrawn from the current order.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
