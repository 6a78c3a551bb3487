/*
 * Binds one day's expense row by writing four text views under a LinearLayout root. The date goes
 * through BindingUtils.setFormattedDateText, and TA, DA and mileage are each turned into strings
 * by CommonUtils.doubleToString before setPlainText. setExpense and invalidateAll both set bits
 * inside the 0x3 mask, so any pass that follows either one rewrites all four views. There are no
 * observables: onFieldChange returns false and a change inside the DTO is not picked up until
 * setExpense or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.CommonUtils;

import com.dalveno.generic.dto.DailyTaDaAndMonthlyExpenseDTO;

/**
 * Binding for expense_claim_summary_daily_item: one day's date, TA, DA and mileage expense. Dirty
 * bits: 0x1 expense, 0x2 invalidate all.
 */
public class LanteRixSummaryDailyItemBinding extends DailyExpenseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No view has an id entry, so mapBindings fills all five indexes, root included, from the
   * layout's bound views.
   */
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final TextView mboundView4;

  public LanteRixSummaryDailyItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LanteRixSummaryDailyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives no views, so the four text views are reachable only through this
    // class.
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setExpense(DailyTaDaAndMonthlyExpenseDTO expense) {
    // Writes the expense field declared by DailyExpenseBinding, then marks bit 0x1.
    this.expense = expense;
    synchronized(this) {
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the field once so that all four views in this pass come from the same object.
    DailyTaDaAndMonthlyExpenseDTO expense = this.expense;
    // Either bit causes a full rewrite. There is no per-field check, so setting the same expense
    // again still writes every view.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null expense, each of the four helpers receives null.
      BindingUtils.setFormattedDateText(this.mboundView1, expense != null ? expense.getDate() : null);
      BindingUtils.setPlainText(this.mboundView2, CommonUtils.doubleToString(expense != null ? expense.getTa() : null));
      BindingUtils.setPlainText(this.mboundView3, CommonUtils.doubleToString(expense != null ? expense.getDa() : null));
      BindingUtils.setPlainText(this.mboundView4, CommonUtils.doubleToString(expense != null ? expense.getMileageExpense() : null));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
