/*
 * Shows a start and an end Calendar as long dates in two text views. Each setter stores its date,
 * sets its own bit and requests a rebind. executeBindings then rewrites only the view whose bit,
 * or the full-refresh bit, is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.DateUtils;

import java.util.Calendar;

/**
 * Binding for view_date_range_layout. Dirty bits: 0x1 the start date, 0x2 the end date, 0x4 a full
 * refresh.
 */
public class ViewDateRangeLayoutBinding extends ViewDateRangeLayoutBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public ViewDateRangeLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 the root, 1 the start date view, 2 the end date view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ViewDateRangeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes the end view first, so slot 2 goes to endDate and slot 1 to
    // startDate.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // startDate and endDate are assigned by the base constructor, so they can only be touched
    // after super returns.
    this.startDate.setTag(null);
    this.endDate.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
  public void setStartDate(@Nullable Calendar startDate) {
    this.mStartDate = startDate;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(76);
    super.requestRebind();
  }

  @Override
  public void setEndDate(@Nullable Calendar endDate) {
    this.mEndDate = endDate;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 is the start bit plus full refresh; 0x6 is the end bit plus full refresh. Calling only
    // setEndDate gives flags 0x2, which matches 0x6 but not 0x5, so the start text stays as it is.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtils.setPlainText(this.startDate, DateUtils.formatLongDate(mStartDate));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      BindingUtils.setPlainText(this.endDate, DateUtils.formatLongDate(mEndDate));
    }
  }
  /* flag mapping
      flag 0 (0x1L): startDate
      flag 1 (0x2L): endDate
      flag 2 (0x4L): null
  flag mapping end*/
}
