/*
 * Concrete binding for one row of a per-product DCR summary, showing the quantity, the product
 * name and the brand name in three TextViews held by the base class. setDcrSummary stores the DTO,
 * sets a dirty bit and requests a rebind. executeBindings later copies and clears the flags under
 * the lock, walks from DTO to product to brand with a null check at each step, and writes the
 * texts through BindingUtils and TextViewBindingAdapter. No observable fields are tracked, so the
 * views change only after setDcrSummary or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;

public class DcrSummaryItemBinding extends BaseDcrSummaryBinding {

  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Bit 0x1 marks a new DTO and bit 0x2 a full rebind; the starting -1 is replaced by 2 when the
   * constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public DcrSummaryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects four views from the inflated root into an array; with no includes and no id table,
    // each view is found through its binding tag.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }

  private DcrSummaryItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 3, 1 and 2 go to the base class as the quantity, name and brand views; slot 0 is the
    // root LinearLayout.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.quantityView.setTag(null);
    this.nameView.setTag(null);
    this.brandView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so any pending 0x1 bit is dropped, but 2 still falls inside the
      // 0x3 mask and every view is rewritten.
      dirtyFlags = 2;
    }
    requestRebind();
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setDcrSummary(@Nullable DcrSummaryByProductDTO dto) {
    this.dto = dto;
    synchronized (this) {
      dirtyFlags |= 0x1L;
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
    DcrSummaryByProductDTO dcrSummary = this.dto;
    Double dcrSummaryQuantity = null;
    ProductDTO dcrSummaryProduct = null;
    String dcrSummaryProductName = null;
    ProductBrandDTO dcrSummaryProductProductBrand = null;
    String dcrSummaryProductProductBrandName = null;

    // Example: after construction the flags are 2, and after setDcrSummary they are 3; both are
    // nonzero under 0x3, so with a null DTO all three values stay null and are written as null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (dcrSummary != null) {
        // read dcrSummary.product
        dcrSummaryProduct = dcrSummary.getProduct();
        // read dcrSummary.quantity
        dcrSummaryQuantity = dcrSummary.getQuantity();
      }
      if (dcrSummaryProduct != null) {
        // read dcrSummary.product.name
        dcrSummaryProductName = dcrSummaryProduct.getName();
        // read dcrSummary.product.productBrand
        dcrSummaryProductProductBrand = dcrSummaryProduct.getProductBrand();
      }
      if (dcrSummaryProductProductBrand != null) {
        // read dcrSummary.product.productBrand.name
        dcrSummaryProductProductBrandName = dcrSummaryProductProductBrand.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setCurrencyText(this.quantityView, dcrSummaryQuantity);
      TextViewBindingAdapter.setText(this.nameView, dcrSummaryProductName);
      BindingUtils.setPlainText(this.brandView, dcrSummaryProductProductBrandName);
    }
  }
}
