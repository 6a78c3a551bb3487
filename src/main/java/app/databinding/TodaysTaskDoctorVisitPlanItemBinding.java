/*
 * Fills one row of today's visit plans: the doctor's name from the plan, the brand, gift and
 * sample texts each with its own visibility flag, and the create-visit button. All eight setters
 * go through one helper. It sets a single dirty bit, notifies observers and requests a rebind, so
 * any change rewrites every view in the row. invalidateAll uses a second bit, and executeBindings
 * does nothing only when neither bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for todays_task_doctor_visit_plan_item: the doctor's name, the brand, gift and sample
 * texts (each shown when allowed) and the create-visit button. Every setter rebinds the whole row.
 */
public class TodaysTaskDoctorVisitPlanItemBinding extends DoctorVisitPlanItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These two views carry no expression, so they are found by id and put in slots 5 and 6 of the
    // seven-slot array. Slots 0 to 4 hold the tagged views below.
    sViewsWithIds.put(R.id.layout_doctor, 5);
    sViewsWithIds.put(R.id.btn_create_visit, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  /**
   * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2.
   */
  private long mDirtyFlags = -1L;

  public TodaysTaskDoctorVisitPlanItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TodaysTaskDoctorVisitPlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 (the create-visit button) and slot 5 (the doctor layout) go to the superclass. They
    // were found by id, not by tag, so their tags are not cleared here.
    super(bindingComponent, root, 0, (ImageView) bindings[6], (LinearLayout) bindings[5]);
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

  /**
   * Every setter calls this. It ORs in bit 0x1 under the lock, tells observers of property id 0
   * that something changed, and schedules executeBindings.
   */
  private void changed() {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(0);
    super.requestRebind();
  }

  @Override
  public void setVisitPlan(@Nullable DoctorVisitPlanDTO visitPlan) {
    this.mVisitPlan = visitPlan;
    changed();
  }

  @Override
  public void setBrandEnabled(@Nullable Boolean brandEnabled) {
    this.mBrandEnabled = brandEnabled;
    changed();
  }

  @Override
  public void setSampleEnabled(@Nullable Boolean sampleEnabled) {
    this.mSampleEnabled = sampleEnabled;
    changed();
  }

  @Override
  public void setGiftEnabled(@Nullable Boolean giftEnabled) {
    this.mGiftEnabled = giftEnabled;
    changed();
  }

  @Override
  public void setBrandNames(@Nullable String brandNames) {
    this.mBrandNames = brandNames;
    changed();
  }

  @Override
  public void setProductNames(@Nullable String productNames) {
    this.mProductNames = productNames;
    changed();
  }

  @Override
  public void setSampleNames(@Nullable String sampleNames) {
    this.mSampleNames = sampleNames;
    changed();
  }

  @Override
  public void setCreateVisible(@Nullable Boolean createVisible) {
    this.mCreateVisible = createVisible;
    changed();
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
    // 0x3 covers a setter change (0x1) and a full invalidation (0x2). With only one bit for all
    // setters, the views below are always written together.
    if ((dirtyFlags & 0x3L) == 0) return;
    DoctorVisitPlanDTO plan = mVisitPlan;
    // A missing plan, or a plan without a doctor, gives a null name here rather than an exception.
    String doctorName = plan != null && plan.getDoctor() != null ? plan.getDoctor().getName() : null;
    BindingUtils.setPlainText(this.mboundView1, doctorName);
    BindingUtils.setPlainText(this.mboundView2, mBrandNames);
    // Each text is written before its visibility is applied, so a view that is not shown still
    // gets the latest value.
    BindingUtils.setVisibleIf(this.mboundView2, mBrandEnabled);
    BindingUtils.setPlainText(this.mboundView3, mProductNames);
    BindingUtils.setVisibleIf(this.mboundView3, mGiftEnabled);
    BindingUtils.setPlainText(this.mboundView4, mSampleNames);
    BindingUtils.setVisibleIf(this.mboundView4, mSampleEnabled);
    BindingUtils.setVisibleIf(this.btnCreateVisit, mCreateVisible);
  }
}
