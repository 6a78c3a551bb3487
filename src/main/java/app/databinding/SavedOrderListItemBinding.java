/*
 * Shows one saved order draft in a row of three text views. Setting the draft marks bit 0x1 and
 * asks for a rebind. The constructor's invalidateAll marks 0x2. Either bit makes executeBindings
 * write the draft's label, start date and discount through the shared BindingUtils helpers. The
 * row has no observable fields and no included layouts, so its own flags are the whole of its
 * pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.EventRecord;
import app.ui.BindingUtils;

/**
 * Binding for saved_order_list_item: one order draft kept on the device, with its chemist, the day
 * it was taken and its total. Dirty bits: 0x1 savedOrder, 0x2 invalidate all.
 */
public class SavedOrderListItemBinding extends SavedOrderItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  private final TextView chemistText;
  private final TextView dateText;
  private final TextView totalText;

  public SavedOrderListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root and three text views. No view has an id entry, so all four are found by
    // their binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SavedOrderListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the binding tags mapBindings used leaves the views with no leftover data-binding
    // tag.
    this.mboundView0.setTag(null);
    this.chemistText = (TextView) bindings[1];
    this.chemistText.setTag(null);
    this.dateText = (TextView) bindings[2];
    this.dateText.setTag(null);
    this.totalText = (TextView) bindings[3];
    this.totalText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSavedOrder(EventRecord value) {
    this.savedOrder = value;
    synchronized(this) {
      // OR keeps any other pending bit. The rebind request lets several setter calls merge into
      // one pass.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This overwrites the flags instead of OR-ing them, which can drop a pending 0x1. The 0x3
      // test in executeBindings treats both bits alike, so the views are still rewritten.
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
      // The flags are read and cleared under the lock. A setter that runs during the pass then
      // marks a fresh rebind instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    EventRecord draft = this.savedOrder;
    // Example: after construction the flags are 0x2, and a later setSavedOrder makes them 0x3.
    // Both values pass the 0x3 test, so all three texts are written in one pass.
    if ((dirtyFlags & 0x3L) != 0) {
      // the draft keeps the chemist's name as label, the order day as start date and the total as
      // discount
      BindingUtils.setPlainText(this.chemistText, draft != null ? draft.getLabel() : null);
      BindingUtils.setDateText(this.dateText, draft != null ? draft.getStartDate() : null);
      // With a null draft each helper receives null, rather than the draft being skipped.
      BindingUtils.setAmountText(this.totalText, draft != null ? draft.getDiscount() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
