/*
 * Binds a ReportFilter and an editable flag to a quantity row. The name comes from the item's
 * period description, and the input shows the amount formatted by UiHelper.formatDoubleAsInt. The
 * flag shows or hides both buttons and enables or disables the input. Each setter ORs its own bit,
 * so the two halves refresh independently, while a full rebind sets 0x4, which both masks share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.SyncSettings;
import app.model3.ReportFilter;
import app.ui.BindingUtils;
import app.util.UiHelper;

/**
 * Binding for product_quantity_list_item: the product's name, its quantity in the input, and the
 * minus and plus buttons shown only while editable. Dirty bits: 0x1 item, 0x2 editable, 0x4 full
 * rebind.
 */
public class ProductQuantityListItemBinding extends ProductQuantityItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  public ProductQuantityListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ProductQuantityListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are: decrease button 2, input 3, increase button 4. The base takes decrease,
    // increase, input, so the casts pick slots 2, 4, 3.
    super(bindingComponent, root, 0, (Button) bindings[2], (Button) bindings[4], (EditText) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.decreaseButton.setTag(null);
    this.quantityInput.setTag(null);
    this.increaseButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(ReportFilter item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setEditable(boolean editable) {
    this.mEditable = editable;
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
    // 0x5 means the item bit or a full rebind. For example, setItem followed by setEditable yields
    // 0x3, so both blocks run; setEditable alone (0x2) leaves the name and quantity text
    // untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null item, a null period or a null amount passes a null name to BindingUtils and calls
      // setText(null), which leaves the input empty.
      SyncSettings product = mItem == null ? null : mItem.getPeriod();
      BindingUtils.setPlainText(mboundView1, product == null ? null : product.getDescription());
      Double amount = mItem == null ? null : mItem.getAmount();
      // The input is written directly and no inverse listener is attached. Typed text stays only
      // in the view and is replaced on the next pass that includes the item bit.
      quantityInput.setText(amount == null ? null : UiHelper.formatDoubleAsInt(getRoot().getContext(), amount));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // mEditable starts false from the field default. Until setEditable(true) is called, the
      // first full pass hides both buttons and disables the input.
      BindingUtils.setVisibleIf(decreaseButton, mEditable);
      BindingUtils.setVisibleIf(increaseButton, mEditable);
      quantityInput.setEnabled(mEditable);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
