/*
 * Keeps one stock row's three text views in step with two values: a special-tags string and a
 * stock item. Each setter stores its value, sets its bit in mDirtyFlags under the object lock and
 * asks for a rebind. executeBindings later takes and clears the mask in one locked step, then
 * rewrites only the views whose bits are set. Nothing is observed, so the views change only
 * through the setters or invalidateAll.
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

import com.dalveno.generic.dto.VeldeTroDTO;

/**
 * Binding for sample_stock_list_item: a product with its special tags and the quantity in stock.
 * Dirty bits: 0x1 special tags, 0x2 stock item, 0x4 full rebind.
 */
public class VeldeTroItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;

  protected String mSpecialTags;
  protected VeldeTroDTO mStockItem;

  public VeldeTroItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a four-slot array from the inflated tree: slot 0 is the root row, and
    // slots 1 to 3 are the text views cast in the private constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VeldeTroItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Starting from the full-rebind bit makes the first pass write all three views, with null
    // values if no setter has run yet.
    invalidateAll();
  }

  public void setSpecialTags(String specialTags) {
    this.mSpecialTags = specialTags;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  public void setStockItem(VeldeTroDTO stockItem) {
    this.mStockItem = stockItem;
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
    // 0x6 is the stock-item bit plus full rebind, so the name and quantity are rewritten on
    // either. A mask of 0x1, after setSpecialTags alone, skips this block.
    if ((dirtyFlags & 0x6L) != 0) {
      VeldeTroDTO stockItem = mStockItem;
      BindingUtils.setPlainText(mboundView1, ProductHelper.getProductNameAndCode(getRoot().getContext(),
          stockItem == null ? null : stockItem.getProduct()));
      // A null stock item passes null to both helpers instead of skipping them, so setting the
      // item to null still updates both views.
      BindingUtils.setDecimalText(mboundView3, stockItem == null ? null : stockItem.getQuantity());
    }
    // 0x5 is the tags bit plus full rebind. For example, a mask of 0x3 after both setters runs
    // both blocks.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtils.setPlainText(mboundView2, mSpecialTags);
    }
  }

  /**
   * All bits start set, and the constructor's invalidateAll narrows the mask to 0x4 before any
   * pass runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
