/*
 * Binds one stock allocation row: the product's name and code, a subtitle of special tags, the
 * quantity and the approval state. setSpecialTags and setStockAllocation each set their own bit.
 * Changing the tags rewrites only the subtitle, and changing the allocation rewrites the other
 * three texts. invalidateAll sets a third bit that both groups include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.ProductHelper;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;

/**
 * Binding for sample_stock_allocation_list_item: the product with its special tags, the allocated
 * quantity and whether the allocation is approved. Dirty bits: 0x1 special tags, 0x2 allocation,
 * 0x4 full rebind.
 */
public class VeldeTroAllocationListItemBinding extends VeldeTroBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView2;
  private final TextView mboundView4;

  public VeldeTroAllocationListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private VeldeTroAllocationListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 3 go to the superclass; slots 2 and 4 are kept in this class.
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.valueText.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSpecialTags(String subtitle) {
    this.subtitle = subtitle;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setStockAllocation(VeldeTroAllocationDTO stockAllocation) {
    this.stockAllocation = stockAllocation;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x6 is the allocation bit plus the full-rebind bit. A null allocation still calls all three
    // helpers, passing null, rather than skipping them.
    if ((dirtyFlags & 0x6L) != 0) {
      VeldeTroAllocationDTO allocation = stockAllocation;
      // The helper takes the root view's context along with the product, and the product is null
      // when the allocation is.
      BindingUtils.setPlainText(titleText, ProductHelper.getProductNameAndCode(getRoot().getContext(),
          allocation == null ? null : allocation.getProduct()));
      BindingUtils.setDecimalText(valueText, allocation == null ? null : allocation.getQuantity());
      BindingUtils.setApprovalText(mboundView4, allocation == null ? null : allocation.getIsApproved());
    }
    // 0x5 is the special-tags bit plus the full-rebind bit. After setSpecialTags alone the flags
    // are 0x1, so only the subtitle is written and the allocation texts stay as they were.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtils.setPlainText(mboundView2, subtitle);
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows this to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
