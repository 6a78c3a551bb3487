/*
 * Binds a layout whose root NestedScrollView and FrameLayout container are passed to
 * ScrollSummaryBinding. It accepts a summary model, kept in the inherited mSummary, and a details
 * model kept here. Each setter marks its own dirty bit and requests a rebind. executeBindings only
 * clears the bits, so these models change no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attendance.CalendarViewModel;
import attendance.SharedFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for attendance_monthly_report_fragment: the scroll view holding the attendance list
 * container. The shared filter and calendar models are kept; no view reads them.
 */
public class AttendanceMonthlyReportFragmentBinding extends ScrollSummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Registers the container by id at index 1, so mapBindings places it in bindings[1]; the root
    // comes back at index 0.
    sViewsWithIds.put(R.id.attendance_list_container, 1);
  }

  @Nullable
  private CalendarViewModel mDetails;

  private long mDirtyFlags = -1L;

  public AttendanceMonthlyReportFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AttendanceMonthlyReportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (NestedScrollView) bindings[0]
    );
    // Only the root's binding tag is cleared; the container was found by id and has no tag to
    // clear.
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 is the full-invalidation bit.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setSummary(@Nullable SharedFilterViewModel summary) {
    this.mSummary = summary;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setDetails(@Nullable CalendarViewModel details) {
    this.mDetails = details;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the field count is 0), so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is read; the pass only clears the flags, after which hasPendingBindings returns
      // false.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): summary
      flag 1 (0x2L): details
      flag 2 (0x4L): null
  flag mapping end*/
}
