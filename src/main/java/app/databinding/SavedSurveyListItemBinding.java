/*
 * Shows one saved survey draft in a row: the survey name, the person or place it is about, and its
 * date. Setting the draft marks bit 0x1 and invalidateAll marks 0x2. Either bit makes
 * executeBindings pick the names from the draft's fields and write them with the shared
 * BindingUtils helpers. A null draft leaves both names null, and null is still passed to all three
 * helpers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.DeliverySchedule;
import app.ui.BindingUtils;

/**
 * Binding for saved_survey_list_item: one survey draft kept on the device, with the survey's name,
 * whom it is about and the day it was saved. Dirty bits: 0x1 deliverySchedule, 0x2 invalidate all.
 */
public class SavedSurveyListItemBinding extends ItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;
  private final TextView surveyText;
  private final TextView targetText;
  private final TextView dateText;

  public SavedSurveyListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots, the root and three text views, all found by binding tag because none has an id
    // entry.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SavedSurveyListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the binding tags mapBindings used keeps them from staying on the views.
    this.mboundView0.setTag(null);
    this.surveyText = (TextView) bindings[1];
    this.surveyText.setTag(null);
    this.targetText = (TextView) bindings[2];
    this.targetText.setTag(null);
    this.dateText = (TextView) bindings[3];
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setDeliverySchedule(DeliverySchedule value) {
    this.deliverySchedule = value;
    synchronized(this) {
      // OR keeps a pending full invalidation. requestRebind lets several setter calls merge into
      // one pass.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags, but the 0x3 test below accepts either bit, so a dropped 0x1 changes
      // nothing.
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
      // The flags are swapped under the lock, so a setter that runs during the pass schedules
      // another one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeliverySchedule draft = this.deliverySchedule;
    // The names start as null, so with a null draft both text views are cleared through the
    // helper.
    String surveyName = null;
    String targetName = null;
    if ((dirtyFlags & 0x3L) != 0) {
      if (draft != null) {
        // the draft keeps the survey's name as driver name and the chemist, site, doctor or
        // employee names as route, vehicle, supplier and store names
        surveyName = draft.getDriverName();
        // The first non-null field wins. Example: route null and vehicle "V1" gives "V1" even when
        // supplier and store are set. If route, vehicle and supplier are all null, the store name
        // is used as it is, even when it is null.
        targetName = draft.getRouteName() != null ? draft.getRouteName()
            : draft.getVehicleNo() != null ? draft.getVehicleNo()
            : draft.getSupplierName() != null ? draft.getSupplierName() : draft.getStoreName();
      }
      BindingUtils.setPlainText(this.surveyText, surveyName);
      BindingUtils.setPlainText(this.targetText, targetName);
      // The date is read separately from the names, with the same null check on the draft.
      BindingUtils.setDateText(this.dateText, draft != null ? draft.getDate() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
