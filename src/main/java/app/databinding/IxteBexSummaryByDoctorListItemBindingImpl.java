/*
 * Fills one summary row with a doctor's name, an order count and an amount taken from a summary
 * DTO. setItem sets bit 0x1 and requests a rebind. executeBindings takes the flags under the lock
 * and writes all three texts when either the item bit or the full-rebind bit is set. Nothing
 * inside the DTO is observed, so a later change to the same object appears only after another
 * setItem or invalidateAll.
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

import com.dalveno.generic.dto.IxteBexSummaryReportDTO;

/**
 * Binding for doctor_order_summary_by_doctor_list_item: name, count and amount of one summary row. Bit 0x1 is the item and 0x2 a
 * full rebind.
 */
public class IxteBexSummaryByDoctorListItemBindingImpl extends IxteBexSummaryByDoctorListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts fully dirty. The constructor's invalidateAll leaves only 0x2.
   */
  private long mDirtyFlags = -1L;

  public IxteBexSummaryByDoctorListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root layout and the three text views. The layout has no id-mapped views and
    // no includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private IxteBexSummaryByDoctorListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.firstText.setTag(null);
    this.secondText.setTag(null);
    this.thirdText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable IxteBexSummaryReportDTO item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IxteBexSummaryReportDTO item = this.mItem;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item, or an item with no doctor, gives a null name, and BindingUtils receives that
      // null.
      String name = item != null && item.getDoctor() != null ? item.getDoctor().getName() : null;
      Integer count = item != null ? item.getCount() : null;
      BindingUtils.setPlainText(firstText, name);
      // Example: a count of 12 is shown as "12". A null count passes null, not the string that
      // String.valueOf would make from a null object.
      BindingUtils.setPlainText(secondText, count != null ? String.valueOf(count) : null);
      // The amount is passed on unformatted. setDecimalText decides how it appears.
      BindingUtils.setDecimalText(thirdText, item != null ? item.getAmount() : null);
    }
  }
}
