/*
 * Fills one row of the per-doctor visit summary with the doctor's name and the visit count from a
 * DcrSummaryByDoctorDTO. The summary is a plain variable, not observed, so setSummary marks bit
 * 0x1 and requests a rebind. executeBindings redraws both texts whenever that bit or the
 * full-invalidation bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;

/**
 * Binding for doctor_visit_summary_by_doctor_list_item: the doctor's name and the number of
 * visits. Dirty bits: 0x1 summary, 0x2 full invalidation.
 */
public class DoctorVisitSummaryByDoctorListItemBinding extends DcrSummaryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DoctorVisitSummaryByDoctorListItemBinding(DataBindingComponent bindingComponent, View root) {
    // No includes and no id map: slot 0 is the root, and slots 1 and 2, the two tagged text views,
    // become nameView and countView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DoctorVisitSummaryByDoctorListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clearing the mapping tags leaves these views untagged once they are stored.
    this.nameView.setTag(null);
    this.countView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSummary(DcrSummaryByDoctorDTO summary) {
    this.summary = summary;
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
    // The 0x2 bit alone passes the 0x3 mask below, so a full invalidation redraws both texts from
    // whatever summary is held.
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
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DcrSummaryByDoctorDTO summary = this.summary;
    if ((dirtyFlags & 0x3L) != 0) {
      String name = null;
      Integer count = null;
      if (summary != null) {
        // A summary without a doctor still shows its count, with a null name.
        name = summary.getDoctor() != null ? summary.getDoctor().getName() : null;
        count = summary.getVisitCount();
      }
      BindingUtils.setPlainText(nameView, name);
      // A null summary passes null to both helpers; the count stays a boxed Integer, so null
      // reaches setCountText unchanged.
      BindingUtils.setCountText(countView, count);
    }
  }
}
