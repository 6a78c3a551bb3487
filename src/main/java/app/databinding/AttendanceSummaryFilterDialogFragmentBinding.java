/*
 * Binds a dialog layout whose root LinearLayout holds two included bindings and a container found
 * by id. It observes the view model's LiveData<OrderItem> and copies the start and end dates of
 * its current value into the date range binding. Invalidation, lifecycle owner and pending checks
 * are forwarded to both included bindings. Each pass here ends by running their own passes.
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

import app.filter.OrderItem;
import attendance.SummaryFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for attendance_summary_filter_dialog_fragment: cancel/apply (included filter_top_layout
 * in slot 2), the start and end dates of the selection being edited (included
 * filter_date_range_layout in slot 3) and the market picker's container.
 */
public class AttendanceSummaryFilterDialogFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has four view slots in all. The two includes sit under the root (slot 0) and are
    // placed at slots 2 and 3 with their layouts.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_date_range_layout"},
        new int[] {2, 3},
        new int[] {R.layout.filter_top_layout, R.layout.filter_date_range_layout});
    sViewsWithIds = new SparseIntArray();
    // The container is found by id at slot 1.
    sViewsWithIds.put(R.id.market_fragment_container, 1);
  }

  @NonNull
  public final FilterTopLayoutBinding footerBinding;
  @NonNull
  public final DateRangeLayoutBinding headerBinding;
  @NonNull
  public final FrameLayout marketFragmentContainer;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  protected SummaryFilterViewModel mViewModel;

  private long mDirtyFlags = -1L;

  public AttendanceSummaryFilterDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AttendanceSummaryFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, index 0, is reserved for the LiveData registered in executeBindings.
    super(bindingComponent, root, 1);
    this.footerBinding = (FilterTopLayoutBinding) bindings[2];
    // Linking each child lets this binding run its pass and follow this binding's rebinds.
    setContainedBinding(this.footerBinding);
    this.headerBinding = (DateRangeLayoutBinding) bindings[3];
    setContainedBinding(this.headerBinding);
    this.marketFragmentContainer = (FrameLayout) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A full invalidation also invalidates both includes, so they rebind too.
      mDirtyFlags = 0x4L;
    }
    footerBinding.invalidateAll();
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this binding or either included binding still has work.
    return footerBinding.hasPendingBindings() || headerBinding.hasPendingBindings();
  }

  public void setViewModel(@Nullable SummaryFilterViewModel viewModel) {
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
    footerBinding.setLifecycleOwner(lifecycleOwner);
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change reported on slot 0, the LiveData, sets bit 0x1; returning true asks for a rebind.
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
    SummaryFilterViewModel viewModel = mViewModel;
    LiveData<OrderItem> data = null;
    OrderItem value = null;
    // 0x7 = selection LiveData (re-posted on every property change), view model or full rebind
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // A null view model leaves data null, which removes the registration and clears both
        // dates.
        data = viewModel.getData();
      }
      // Re-registering on every pass moves the observer to the current LiveData, so a replaced
      // view model's old LiveData stops triggering rebinds.
      updateLiveDataRegistration(0, data);
      if (data != null) {
        value = data.getValue();
      }
      // Before the LiveData holds a value, both dates are passed as null.
      headerBinding.setStartDate(value == null ? null : value.getStartDate());
      headerBinding.setEndDate(value == null ? null : value.getEndDate());
    }
    // The child passes run after their dates are set, so they show this pass's values.
    executeBindingsOn(footerBinding);
    executeBindingsOn(headerBinding);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.data
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
