/*
 * Wraps the stock list filter dialog: a spinner and apply and cancel buttons, all found by id for
 * the caller to fill and wire. The binding has no variables. invalidateAll sets a single bit, and
 * executeBindings only clears it, so the flags only track whether the first pass has happened.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for stock_list_filter_dialog_fragment: the sales centre spinner and the apply and
 * cancel buttons.
 */
public class StockListFilterDialogFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Three id slots plus the root in slot 0, which mapBindings finds by its tag, for four slots
    // in all.
    sViewsWithIds.put(R.id.spinner, 1);
    sViewsWithIds.put(R.id.apply_button, 2);
    sViewsWithIds.put(R.id.cancel_button, 3);
  }

  public final Spinner spinner;
  public final Button applyButton;
  public final Button cancelButton;

  public StockListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StockListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.spinner = (Spinner) bindings[1];
    this.applyButton = (Button) bindings[2];
    this.cancelButton = (Button) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough because no expression is bound. The bit only makes hasPendingBindings
      // true until the next pass.
      mDirtyFlags = 0x1L;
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
    synchronized(this) {
      // No view is written. The caller sets up the spinner and buttons directly.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
