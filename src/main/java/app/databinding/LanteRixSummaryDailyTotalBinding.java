/*
 * Binds the month's total row: three text views get the total TA, DA and mileage expense of a
 * monthly summary DTO, each turned into a string by CommonUtils.doubleToString and written with
 * BindingUtils.setPlainText. setSummary sets 0x1 and invalidateAll sets 0x2. Both lie in the 0x3
 * mask, so any pass after either rewrites all three views. Unlike the daily row, this class
 * declares its own bindable summary field and getter and extends ViewDataBinding directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.CommonUtils;

import com.dalveno.generic.dto.MonthlyTaDaAndMileageSummaryDTO;

/**
 * Binding for expense_claim_summary_daily_total: the month's TA, DA and mileage expense totals
 * under the daily rows. Dirty bits: 0x1 summary, 0x2 invalidate all.
 */
public class LanteRixSummaryDailyTotalBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No id entries: all four indexes, including the root at 0, are filled by mapBindings from the
   * layout.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  /**
   * Null until setSummary is called. In that state each total view is given null.
   */
  @Bindable
  protected MonthlyTaDaAndMileageSummaryDTO mSummary;

  public LanteRixSummaryDailyTotalBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LanteRixSummaryDailyTotalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the summary DTO is not observed, so a change to its values shows only
    // after setSummary or invalidateAll.
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Stores the summary, then ORs in bit 0x1 so a pending full rebind is kept, and queues a pass.
   */
  public void setSummary(@Nullable MonthlyTaDaAndMileageSummaryDTO summary) {
    this.mSummary = summary;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Nullable
  public MonthlyTaDaAndMileageSummaryDTO getSummary() {
    return mSummary;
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once so that all three totals come from the same summary.
    MonthlyTaDaAndMileageSummaryDTO summary = mSummary;
    // Every pass triggered by either bit rewrites all three views. There is no check of which
    // total changed.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.mboundView1, CommonUtils.doubleToString(summary != null ? summary.getTotalTa() : null));
      BindingUtils.setPlainText(this.mboundView2, CommonUtils.doubleToString(summary != null ? summary.getTotalDa() : null));
      BindingUtils.setPlainText(this.mboundView3, CommonUtils.doubleToString(summary != null ? summary.getTotalMileageExpense() : null));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
