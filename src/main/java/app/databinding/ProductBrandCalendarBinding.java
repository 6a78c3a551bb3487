/*
 * Binds one ProductBrandOrRxDcrCalendarDTO to a row of two text views. The count goes through
 * BindingUtils.setCountText and the product brand's name goes through
 * TextViewBindingAdapter.setText. setDto stores the object, marks dirty bit 0x1 and requests a
 * rebind. executeBindings snapshots and clears the bits under the lock and, when the dto or
 * full-invalidation bit is set, re-reads both values. Nothing is observed, so changes inside a dto
 * that is already set show only after setDto or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;

public class ProductBrandCalendarBinding extends BrandSummaryItemBinding {

    // region properties
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout container;

    /**
     * The bits are 0x1 when the dto is set and 0x2 for full invalidation. The constructor's
     * invalidateAll replaces the -1 start value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ProductBrandCalendarBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are found by layout tags: 0 is the root container, and 1 and 2 are the text
        // views given to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProductBrandCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        countText.setTag(null);
        nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    // region OVERRIDDEN METHODS

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // There are no observable slots (localFieldCount is 0), so no field change ever calls for
        // a rebind.
        return false;
    }

    @Override
    public void setDto(ProductBrandOrRxDcrCalendarDTO dto) {
        this.dto = dto;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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

        Integer com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_count = null;
        ProductBrandDTO com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_productBrand = null;
        String com_dalveno_generic_dto_ProductBrandDTO_name = null;

        ProductBrandOrRxDcrCalendarDTO dto = this.dto;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null dto leaves the count and brand null, and a null brand leaves the name null.
            // Those nulls still reach the setters below instead of being skipped.
            if (dto != null) {
                // read com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO.count
                com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_count = dto.getCount();
                // read com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO.productBrand
                com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_productBrand = dto.getProductBrand();
            }

            if (com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_productBrand != null) {
                // read com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO.productBrand.name
                com_dalveno_generic_dto_ProductBrandDTO_name = com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_productBrand.getName();
            }
        }
        // Example: setDto(x) leaves 0x1, which overlaps 0x3, so both texts are rewritten from x.
        // Full invalidation leaves 0x2 and does the same.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setCountText(countText, com_dalveno_generic_dto_ProductBrandOrRxDcrCalendarDTO_count);
            TextViewBindingAdapter.setText(nameText, com_dalveno_generic_dto_ProductBrandDTO_name);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // endregion

}
