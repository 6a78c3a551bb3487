/*
 * Fills a product line with its name and code, a quantity and a remaining-items text. The two
 * setters each set their own bit and request a rebind. executeBindings then refreshes only the
 * views whose inputs changed, with the product lookup skipped when just the remaining text moved.
 * Neither value is observed, so changes inside the item appear only when it is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a VeldeTroDTO and a separate remaining-items string. Each has its own flag, so either
 * can update alone.
 */
public class VeldeTroItemBindingImpl extends VeldeTroItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mainLayout;
    private final android.widget.TextView productNameText;

    public VeldeTroItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the product name, and 2 and 3 are the views handed to the
        // base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VeldeTroItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; the two views from slots 3 and 2 become the base class's quantityText
        // and remainingText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.productNameText = (android.widget.TextView) bindings[1];
        this.productNameText.setTag(null);
        // Both base-class views also have their tags cleared after the constructor has stored
        // them.
        this.quantityText.setTag(null);
        this.remainingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setRemainingItems(@Nullable java.lang.String remainingItems) {
        // Bit 0x1 is set for the remaining text only, and this is independent of the item bit.
        this.remainingItems = remainingItems;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setVeldeTro(@Nullable com.dalveno.generic.dto.VeldeTroDTO veldeTro) {
        this.veldeTro = veldeTro;
        synchronized (this) {
            // Bit 0x2 marks the item; the remaining text is not affected by it.
            dirtyFlags |= 0x2L;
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
        java.lang.Double quantity = null;
        java.lang.String remainingItems = this.remainingItems;
        com.dalveno.generic.dto.ProductDTO product = null;
        java.lang.String productName = null;
        com.dalveno.generic.dto.VeldeTroDTO veldeTro = this.veldeTro;

        // 0x6 is the item bit plus invalidate. Worked case: setRemainingItems alone gives 0x1, and
        // 0x1 & 0x6 is zero, so the name and quantity are left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item, the product and quantity stay null, and getProductNameAndCode
                // is still called with a null product.
                if (veldeTro != null) {
                    // read veldeTro.product
                    product = veldeTro.getProduct();
                    // read veldeTro.quantity
                    quantity = veldeTro.getQuantity();
                }


                // read ProductNameFormatter.getProductNameAndCode(getRoot().getContext(), veldeTro.product)
                productName = beacon.ProductNameFormatter.getProductNameAndCode(getRoot().getContext(), product);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.ui.BindingUtils.setPlainText(this.productNameText, productName);
            // The quantity is passed to the decimal adapter, as the built binding of this row does.
            app.ui.BindingUtils.setDecimalText(this.quantityText, quantity);
        }
        // 0x5 is the remaining bit plus invalidate, so this runs for a new remaining text or a
        // full refresh, but not for a new item alone.
        if ((dirtyFlags & 0x5L) != 0) {

            app.ui.BindingUtils.setPlainText(this.remainingText, remainingItems);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 satisfies both the 0x6 and the 0x5 masks, so a full refresh rewrites
            // all three views.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): remainingItems
        flag 1 (0x2L): veldeTro
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
