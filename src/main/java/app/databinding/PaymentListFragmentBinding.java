/*
 * Binds the payment list screen and exposes its RecyclerView through the base class. No view reads
 * the view model, so a binding pass does nothing but clear the dirty bits, even though the setter
 * and invalidation still schedule passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import payment.PaymentListViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for payment_list_fragment. Dirty bits: 0x1 viewModel, 0x2 invalidate all.
 */
public class PaymentListFragmentBinding extends PaymentListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is the RecyclerView found by id; slot 0 is the root, whose tag the constructor
    // clears.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  public PaymentListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PaymentListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (RecyclerView) bindings[1]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable PaymentListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Marks a bit and schedules a rebind even though the pass reads nothing, so
      // hasPendingBindings reports true until that pass runs.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    synchronized(this) {
      // Clearing the bits is the whole pass; without it, hasPendingBindings would stay true after
      // the constructor's invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
