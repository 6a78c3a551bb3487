/*
 * Holds the binding for the saved doctor visit list screen: a FrameLayout root and a RecyclerView
 * found by its id. Setting a ProductViewModel only marks a dirty bit and asks for a rebind.
 * executeBindings then clears the bits without writing anything to the views, so the binding's
 * work is to expose the list view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import app.doctorvisit.ProductViewModel;

/**
 * Binding for saved_doctor_visit_list_fragment: the list of saved doctor visits. Dirty bits: 0x1
 * viewModel, 0x2 invalidate all.
 */
public class SavedDoctorVisitListFragmentBindingImpl extends SavedDoctorVisitListFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 of the bindings array is found by the recycler_view id; slot 0 is the root.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  // views
  private final FrameLayout mboundView0;

  public SavedDoctorVisitListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SavedDoctorVisitListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(ProductViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the bits instead of ORing them, so an earlier viewModel bit is dropped. The
      // nonzero value still keeps hasPendingBindings true until the next pass.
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
