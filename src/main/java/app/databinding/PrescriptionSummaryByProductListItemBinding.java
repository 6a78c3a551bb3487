/*
 * Fills one product row from a ProductDcrOrRxCalendarDTO by reading item.product.name and
 * item.count and writing them through BindingUtils. setItem stores the DTO, notifies property
 * callbacks and schedules a pass. Nothing inside the DTO is observed, so later changes to it show
 * only after another setItem or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;

/**
 * Row of the prescription summary by product: product name and Rx count. Bit 0x1 means a new item
 * and 0x2 a full rebind; no LiveData is watched.
 */
public class PrescriptionSummaryByProductListItemBinding extends ProductDcrOrRxCalendarItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With a null id map, every bound view is found by its layout tag, giving three slots:
        // root at 0, name at 1 and count at 2.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PrescriptionSummaryByProductListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PrescriptionSummaryByProductListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is crossed against the base's parameter order. The base takes the count
        // view first, so bindings[2] goes to tvCount and bindings[1] goes to tvName.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCount.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable ProductDcrOrRxCalendarDTO Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered on this binding are told of property id 45 before the rebind is
        // requested.
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDcrOrRxCalendarDTO item = mItem;
        ProductDTO itemProduct = null;
        String itemProductName = null;
        Integer itemCount = null;

        // Mask 0x3 covers both bits, so a new item and a full rebind take the same path.
        if ((dirtyFlags & 0x3L) != 0) {
            // The chain is null-safe. A null item leaves product, count and name all null. An item
            // with no product still yields its count; for example, a count of 7 is shown next to a
            // null name.
            if (item != null) {
                // read item.product
                itemProduct = item.getProduct();
                // read item.count
                itemCount = item.getCount();
            }
            if (itemProduct != null) {
                // read item.product.name
                itemProductName = itemProduct.getName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are written on every matching pass, nulls included, so how an empty value
            // looks is left to BindingUtils.
            BindingUtils.setPlainText(this.tvName, itemProductName);
            BindingUtils.setCountText(this.tvCount, itemCount);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
