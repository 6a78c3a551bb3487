/*
 * Concrete binding for a dialog layout that only maps views. It finds the search view, the list
 * and two buttons by id into slots 1 to 4, hands them to the base class and clears the root's tag.
 * With no variables, executeBindings just clears the dirty bits, so hasPendingBindings is true
 * only between invalidateAll and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for common_dialog_fragment: search box, list and cancel/ok buttons; there are no
 * variables.
 */
public class CommonDialogFragmentBinding extends CommonDialogFragmentBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_view, 1);
    sViewsWithIds.put(R.id.list_view, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
    sViewsWithIds.put(R.id.btn_ok, 4);
  }

  // views
  private final LinearLayout mboundView0;

  public CommonDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CommonDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (btn_cancel) is passed as accept and slot 4 (btn_ok) as reject; the base class stores
    // these as primaryButton and secondaryButton.
    super(bindingComponent, root, 0
      , (Button) bindings[3]
      , (Button) bindings[4]
      , (RecyclerView) bindings[2]
      , (SearchView) bindings[1]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // By this point the mDirtyFlags initializer has run, so invalidateAll replaces its all-ones
    // value with 0x1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Nothing is bound; clearing the bits is the whole pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
