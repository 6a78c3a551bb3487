/*
 * Binds the dialog's top bar and passes the done button and cancel icon to the base class; with no
 * variables and no observed fields, a rebind only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for dialog_top_layout, the cancel/done bar at the top of a dialog; it has no variables,
 * so bit 0 (invalidate all) is its only dirty flag.
 */
public class DialogTopLayoutBinding extends FilterTopLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cancel, 1);
    // Registering both ids places iv_cancel in slot 1 and btn_done in slot 2, the order in which
    // the private constructor reads them.
    sViewsWithIds.put(R.id.btn_done, 2);
  }

  // views
  private final LinearLayout root;

  public DialogTopLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DialogTopLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[2]
      , (ImageView) bindings[1]
      );
    // Slot 0 holds the root LinearLayout, which is stored in the field named root rather than in
    // the constructor parameter of the same name.
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 marks the full rebind; it keeps hasPendingBindings true until executeBindings resets
        // it.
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
    // No local fields are observed, so every id falls to the default and reports no change.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): invalidate all
    flag mapping end*/
}
