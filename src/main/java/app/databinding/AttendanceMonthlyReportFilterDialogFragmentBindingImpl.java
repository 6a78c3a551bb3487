/*
 * Concrete binding that copies the from and to dates of a view model's LiveData filter into the
 * included date-range binding, and drives the three nested bindings along with its own. Setting
 * the view model, or a change in the observed LiveData, marks dirty bits and schedules a pass. The
 * pass reads and clears the bits under the lock, re-registers the LiveData observer and then runs
 * each nested binding. Lifecycle owner and invalidation are forwarded to the nested bindings so
 * they stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.ReportFilter;
import attendance.AttendanceFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for attendance_monthly_report_filter_dialog_fragment: cancel/apply (included
 * filter_top_layout in slot 2), the from and to dates of the filter being edited (included
 * filter_date_range_layout in slot 3), the status spinner (included filter_status_layout in slot 4)
 * and the market picker's container.
 */
public class AttendanceMonthlyReportFilterDialogFragmentBindingImpl extends AttendanceMonthlyReportFilterDialogFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the root is 0, the market container is 1, and the three included layouts take
    // slots 2, 3 and 4, all included under the root at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_date_range_layout", "filter_status_layout"},
        new int[] {2, 3, 4},
        new int[] {R.layout.filter_top_layout, R.layout.filter_date_range_layout, R.layout.filter_status_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with all bits set; the constructor's invalidateAll then replaces this with the
   * full-rebind bit 0x4.
   */
  private long mDirtyFlags = -1L;

  public AttendanceMonthlyReportFilterDialogFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AttendanceMonthlyReportFilterDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 makes the base class keep one observable slot, used for the filter LiveData registered
    // at index 0.
    super(bindingComponent, root, 1
        , (FilterTopLayoutBinding) bindings[2]
        , (DateRangeLayoutBinding) bindings[3]
        , (ApprovalStatusBindingBase) bindings[4]
        , (FrameLayout) bindings[1]
    );
    setContainedBinding(this.buttons);
    setContainedBinding(this.dates);
    setContainedBinding(this.status);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // Nested bindings are invalidated too, so a full rebind also redraws the buttons, dates and
    // status.
    buttons.invalidateAll();
    dates.invalidateAll();
    status.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return buttons.hasPendingBindings() || dates.hasPendingBindings() || status.hasPendingBindings();
  }

  @Override
  public void setViewModel(@Nullable AttendanceFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    buttons.setLifecycleOwner(lifecycleOwner);
    dates.setLifecycleOwner(lifecycleOwner);
    status.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local slot 0, the filter LiveData, is observed. Its change sets 0x1 and returns true so
    // that a rebind is scheduled.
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
      // Copying and clearing under the lock lets setters called during the pass mark new bits for
      // the next pass instead of having them lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AttendanceFilterViewModel viewModel = mViewModel;
    LiveData<ReportFilter> filter = null;
    ReportFilter value = null;
    // 0x7 = selected filter LiveData (re-posted on every property change), view model or full rebind
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        filter = viewModel.getSelectedMarket();
      }
      // When there is no view model this is called with null, which drops any earlier registration
      // in slot 0. Otherwise it observes the new LiveData, so that later values reach
      // onFieldChange.
      updateLiveDataRegistration(0, filter);
      if (filter != null) {
        value = filter.getValue();
      }
      // With no view model, no LiveData or no current value, both dates are set to null.
      dates.setStartDate(value == null ? null : value.getFromDate());
      dates.setEndDate(value == null ? null : value.getToDate());
    }
    // Nested passes always run, even when no bit here was dirty, so their own pending changes are
    // still applied.
    executeBindingsOn(buttons);
    executeBindingsOn(dates);
    executeBindingsOn(status);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.selectedMarket
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
