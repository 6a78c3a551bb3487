/*
 * Displays one detail entry as two text views: the name of the entry's product and its quantity.
 * It observes nothing; setDetail and invalidateAll set dirty bits and request a rebind, and
 * executeBindings then reads the current entry and writes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.SynoRioDetailDTO;

import app.ui.BindingUtils;

public class SynoRioDetailBinding extends SynoRioDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no ids mapped, mapBindings finds all three views through their layout tags at indices 0
     * to 2.
     */
    private static final SparseIntArray viewsWithIds = null;

    // bits: 0x1 dto, 0x2 full rebind
    private long dirtyFlags = -1;
    // views
    private final LinearLayout rootLayout;
    private final TextView nameView;
    private final TextView quantityView;

    public SynoRioDetailBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    private SynoRioDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed here is the count of observed fields, which is why onFieldChange has
        // nothing to handle.
        super(bindingComponent, view, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.quantityView = (TextView) bindings[2];
        this.quantityView.setTag(null);
        setRootTag(view);
        // Replaces the initial -1 with the full-rebind bit 0x2, so the views are written once even
        // before setDetail is called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the detail item bound by this layout.
     *
     * @param vm The variable value to be set.
     */
    @Override
    public void setDetail(SynoRioDetailDTO vm) {
        this.dto = vm;
        synchronized (this) {
            // Bit 0x1 lies within the 0x3 mask, so the next pass rewrites both views from the new
            // entry.
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProductDTO dtoProduct = null;
        Double dtoQuantity = null;
        SynoRioDetailDTO dto = this.dto;
        String dtoProductName = null;

        // 0x3 covers both bits, so any pending change rewrites both views; for example, after
        // setDetail the flags are 0x1, and 0x1 & 0x3 = 0x1.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dto != null) {
                    // read dto.product
                    dtoProduct = dto.getProduct();
                    // read dto.quantity
                    dtoQuantity = dto.getQuantity();
                }


                // A null entry, or an entry without a product, leaves the name null, and a null
                // entry also leaves the quantity null; both are still passed to the setters.
                if (dtoProduct != null) {
                    // read dto.product.name
                    dtoProductName = dtoProduct.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setPlainText(this.nameView, dtoProductName);
            BindingUtils.setCurrencyText(this.quantityView, dtoQuantity);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so no change callback can set dirty
        // bits; updates come only through setDetail or invalidateAll.
        return false;
    }
}
