/*
 * Binds a SyncSettings record to a product row. setProduct stores the record and sets bit 0x1, and
 * invalidateAll sets 0x2. On either bit, executeBindings copies the description, title and author
 * into the name, code and brand views. The class extends ViewDataBinding directly and declares its
 * own view fields; nothing is observed, so edits to the record appear only after another set or
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.SyncSettings;
import app.ui.BindingUtils;

/**
 * Binding for product_list_item: one product's name, code and brand.
 */
public class ProductListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, the root and the three text views are found by layout tags and fill slots 0 to
   * 3 of a four-slot array.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  public final TextView tvName;
  public final TextView tvCode;
  public final TextView tvBrand;
  // variables
  private SyncSettings mProduct;

  public ProductListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ProductListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 local fields, so no observable is ever registered for this row.
    super(bindingComponent, root, 0);
    this.tvName = (TextView) bindings[1];
    this.tvName.setTag(null);
    this.tvCode = (TextView) bindings[2];
    this.tvCode.setTag(null);
    this.tvBrand = (TextView) bindings[3];
    this.tvBrand.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setProduct(SyncSettings Product) {
    // There is no null check here: a null product is stored and rebinds all three views with null
    // text on the next pass.
    this.mProduct = Product;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  /**
   * Returns the last value passed to setProduct, or null before any call.
   */
  public SyncSettings getProduct() {
    return mProduct;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 replaces any pending bits, and 0x2 alone already satisfies the 0x3 mask.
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
    SyncSettings product = mProduct;
    String name = null;
    String code = null;
    String brandName = null;
    // Either bit, 0x1 or 0x2, rebinds all three views; there is no per-view bit.
    if ((dirtyFlags & 0x3L) != 0) {
      if (product != null) {
        // read product.name (description column), product.code (title), product.productBrandName (author)
        name = product.getDescription();
        code = product.getTitle();
        brandName = product.getAuthor();
      }
      // These writes sit outside the null check, so a null product passes nulls to BindingUtils
      // instead of leaving the previous row's text in place.
      BindingUtils.setPlainText(this.tvName, name);
      BindingUtils.setPlainText(this.tvCode, code);
      BindingUtils.setPlainText(this.tvBrand, brandName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
