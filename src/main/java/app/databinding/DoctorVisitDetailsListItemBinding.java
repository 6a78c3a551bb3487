/*
 * Binds one visit-detail row. setVisitDetail stores the DTO and marks bit 0x1, invalidateAll
 * replaces the flags with 0x2, and both request a rebind. When the framework later calls
 * executeBindings, it takes and clears the flags under the lock and writes a single formatted line
 * to the row's text view. Both bits lead to the same work, so any change recomputes the whole
 * line.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.DoctorVisitDetailDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_visit_details_list_item: one line with the detail's brand (or product), its
 * purpose and quantity. Dirty bits: 0x1 visit detail, 0x2 full invalidation.
 */
public class DoctorVisitDetailsListItemBinding extends DoctorVisitDetailsListItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  /**
   * All bits are set at construction, so hasPendingBindings reports true until the first
   * executeBindings clears them.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DoctorVisitDetailsListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Two bound slots: index 0 is the root LinearLayout and index 1 the TextView, with no includes
    // or id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DoctorVisitDetailsListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds the initial, possibly null, detail.
    invalidateAll();
  }

  @Override
  public void setVisitDetail(@Nullable DoctorVisitDetailDTO detail) {
    this.mVisitDetail = detail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assignment rather than OR. Dropping a pending 0x1 loses nothing, because 0x2 triggers the
      // same full rebind.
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
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A setter that runs during binding then
      // sets new bits for the next pass, and they are not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DoctorVisitDetailDTO detail = mVisitDetail;
    if ((dirtyFlags & 0x3L) != 0) {
      String name = null;
      String purpose = null;
      String quantity = null;
      if (detail != null) {
        // Brand name wins over product name. For example, a null brand with product "X" gives "X",
        // and with neither set the name stays null and goes to nonEmptyOrDummy.
        name = detail.getBrand() != null ? detail.getBrand().getName()
            : detail.getProduct() != null ? detail.getProduct().getName() : null;
        purpose = detail.getPromotionType();
        quantity = UiHelper.formatDoubleAsInt(getRoot().getContext(), detail.getQuantity());
      }
      // The three values, each passed through nonEmptyOrDummy, fill the
      // doctor_visit_detail_item_tv format string in the order name, purpose, quantity. With a
      // null detail all three are null.
      BindingUtils.setPlainText(mboundView1, mboundView1.getResources().getString(R.string.doctor_visit_detail_item_tv,
          UiHelper.nonEmptyOrDummy(getRoot().getContext(), name),
          UiHelper.nonEmptyOrDummy(getRoot().getContext(), purpose),
          UiHelper.nonEmptyOrDummy(getRoot().getContext(), quantity)));
    }
  }
}
