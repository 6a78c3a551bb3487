/*
 * Binding for a layout whose only bound view is the root LinearLayout, passed to the base class as
 * rootLayout. setModel stores the shared summary view model and marks bit 0x1, invalidateAll sets
 * bit 0x2, and both request a rebind. executeBindings only clears the flags, so the model does not
 * change any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DcrSummarySharedViewModel;

/**
 * Binding for doctor_visit_summary_by_product_fragment: the container its fragment fills with one row per summary and a total row.
 * Dirty bits: 0x1 model, 0x2 full invalidation.
 */
public class DoctorVisitSummaryByProductFragmentBinding extends SingleContainerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * All bits are set, so the binding counts as pending until its first execution.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DoctorVisitSummaryByProductFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // One slot: the root at index 0, with no includes or views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private DoctorVisitSummaryByProductFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[0]
      );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable DcrSummarySharedViewModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment drops any pending 0x1; no pass reads the bits, so nothing is lost.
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
    // The model is not read here, so a pass just clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
