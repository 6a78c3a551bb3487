/*
 * Binds one saved doctor visit row. When the item is set or the binding is fully invalidated, the
 * next binding pass writes the visit's order code and visit date into two text views through
 * BindingUtils. setItem ORs bit 0x1 and requests a rebind. executeBindings reads and clears the
 * bits under the lock, then applies the item as it is at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.OrderVisit;
import app.ui.BindingUtils;

/**
 * Binding for saved_doctor_visit_list_item: one doctor visit kept on the device, with the doctor's
 * name and the visit's day. Dirty bits: 0x1 item, 0x2 invalidate all.
 */
public class SavedDoctorVisitListItemBinding extends SavedDoctorVisitListItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  private final TextView doctorText;
  private final TextView dateText;

  public SavedDoctorVisitListItemBinding(DataBindingComponent bindingComponent, View root) {
    // No id map is given, so all three views come from tagged slots: 0 is the root layout, 1 the
    // doctor text and 2 the date text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SavedDoctorVisitListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.doctorText = (TextView) bindings[1];
    this.doctorText.setTag(null);
    this.dateText = (TextView) bindings[2];
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(OrderVisit item) {
    this.item = item;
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
      // The bits are taken and zeroed in one locked step, so a setItem that lands during this pass
      // sets a fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OrderVisit visit = this.item;
    // Mask 0x3 covers both causes: the bits are 0x1 after setItem and 0x2 after invalidateAll, and
    // the all-ones start value also passes. A null item sends null to both setters.
    if ((dirtyFlags & 0x3L) != 0) {
      // the saved visit keeps the doctor's name as its order code
      BindingUtils.setPlainText(this.doctorText, visit != null ? visit.getOrderCode() : null);
      BindingUtils.setDateText(this.dateText, visit != null ? visit.getVisitDate() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
