/*
 * Holds a horizontal bar chart inside a frame and has no variables, so binding only cycles the
 * dirty flag. invalidateAll sets one bit, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * Binding for user_leave_report_fragment: only the chart, no variables.
 */
public class UserLeaveReportFragmentBinding extends HorizontalBarChartBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The chart carries no expression, so it is found by id and put in slot 1 of the two-slot
    // array. Slot 0 is the root frame.
    sViewsWithIds.put(R.id.chart, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;
  /**
   * Starts with all bits set. After the constructor's invalidateAll, only 0x1 remains until the
   * first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public UserLeaveReportFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private UserLeaveReportFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (HorizontalBarChart) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so the pass only zeroes the flags, and hasPendingBindings then returns
      // false.
      mDirtyFlags = 0;
    }
  }
}
