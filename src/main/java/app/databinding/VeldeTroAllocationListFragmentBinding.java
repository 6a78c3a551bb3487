/*
 * Decides whether the approve button is shown by combining a list view model's approvable state
 * with a filter view model's current-month LiveData. Setting either view model sets its bit, and a
 * change in the observed LiveData sets bit 0x1 through onFieldChange. Any set bit leads to one
 * recompute of the button's visibility. The LiveData is registered again on each pass, so
 * replacing the filter view model moves the observer to the new filter's LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;
import app.util.CommonUtils;

import veldetro.VeldeTroAllocationFilterViewModel;
import veldetro.VeldeTroAllocationListViewModel;

/**
 * Binding for sample_stock_allocation_list_fragment: the allocation rows and the approve button,
 * shown to a user who may approve while the filter is on the current month. Dirty bits: 0x1
 * matchesCurrentMonth, 0x2 list, 0x4 filter, 0x8 full rebind.
 */
public class VeldeTroAllocationListFragmentBinding extends ButtonLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;

  public VeldeTroAllocationListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VeldeTroAllocationListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed slot, slot 0, for the current-month LiveData.
    super(bindingComponent, root, 1, (Button) bindings[3], (LinearLayout) bindings[2]);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.btnApprove.setTag(null);
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setFilterViewModel(VeldeTroAllocationFilterViewModel value) {
    this.filter = value;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setSecond(VeldeTroAllocationListViewModel value) {
    this.list = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    // Only a value change (fieldId 0) in slot 0 counts. Anything else is ignored and schedules no
    // rebind.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xf covers all four bits, so whichever bit is set, the whole visibility is recomputed.
    if ((dirtyFlags & 0xfL) != 0) {
      LiveData<Boolean> matchesCurrentMonth = filter == null ? null : filter.getMatchesCurrentMonth();
      updateLiveDataRegistration(0, matchesCurrentMonth);
      // isApprovable is read here but not observed, so a change in it shows only after setSecond,
      // a LiveData change or invalidateAll. For example, with list null, approvable is false and
      // setVisibleIf gets false whatever the filter holds.
      boolean approvable = list != null && list.isApprovable();
      BindingUtils.setVisibleIf(btnApprove, approvable
          && CommonUtils.isTrue(matchesCurrentMonth == null ? null : matchesCurrentMonth.getValue()));
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
