/*
 * Binds one row of the visit-plan list from nine independent variables: the plan DTO, four
 * visibility flags and four display strings. Every setter stores its value and calls dirty(),
 * which ORs in bit 0x1 and requests a rebind, so several setters in a row collapse into one pass.
 * executeBindings takes and clears the flags, then rewrites all five text views at once. There is
 * no per-variable bit, so any single change redraws the whole row.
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

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_visit_plan_details_item: the doctor's name, the brand, gift and sample lines
 * (each shown when allowed) and the lock status. Bit 0x1 is any variable, 0x2 a full rebind.
 */
public class DoctorVisitPlanDetailsItemBindingImpl extends DoctorVisitPlanDetailsItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;
  /**
   * -1 sets every bit, so the row counts as pending before its first execution.
   */
  private long mDirtyFlags = -1L;

  public DoctorVisitPlanDetailsItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the container at 0 and the five text views at 1 to 5, all without ids or
    // includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DoctorVisitPlanDetailsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The container goes to the base class, which exposes it as a field; the text views stay
    // private here.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
    this.container.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * One bit is shared by every variable setter, while 0x2 is kept for invalidateAll.
   */
  private void dirty() {
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setPlan(@Nullable DoctorVisitPlanDTO plan) {
    this.mPlan = plan;
    dirty();
  }

  @Override
  public void setShowBrand(@Nullable Boolean showBrand) {
    this.mShowBrand = showBrand;
    dirty();
  }

  @Override
  public void setShowGift(@Nullable Boolean showGift) {
    this.mShowGift = showGift;
    dirty();
  }

  @Override
  public void setShowSample(@Nullable Boolean showSample) {
    this.mShowSample = showSample;
    dirty();
  }

  @Override
  public void setShowPpm(@Nullable Boolean showPpm) {
    this.mShowPpm = showPpm;
    dirty();
  }

  @Override
  public void setBrandNames(@Nullable String brandNames) {
    this.mBrandNames = brandNames;
    dirty();
  }

  @Override
  public void setProductNames(@Nullable String productNames) {
    this.mProductNames = productNames;
    dirty();
  }

  @Override
  public void setSampleNames(@Nullable String sampleNames) {
    this.mSampleNames = sampleNames;
    dirty();
  }

  @Override
  public void setLockStatus(@Nullable String lockStatus) {
    this.mLockStatus = lockStatus;
    dirty();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces any pending 0x1; both bits lead to the same full rebind.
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
    // Mask 0x3 covers both the variable bit and the full-invalidation bit.
    if ((dirtyFlags & 0x3L) != 0) {
      DoctorVisitPlanDTO plan = mPlan;
      // Shows the doctor's name, or null when the plan or its doctor is missing.
      BindingUtils.setPlainText(mboundView1, plan != null && plan.getDoctor() != null ? plan.getDoctor().getName() : null);
      // mBrandNames fills the dcr_product_brand_tv format string even when it is null. The view's
      // visibility then follows mShowBrand.
      mboundView2.setText(mboundView2.getResources().getString(R.string.dcr_product_brand_tv, mBrandNames));
      BindingUtils.setVisibleIf(mboundView2, mShowBrand);
      // Product names go to the third view, which mShowGift shows or hides. Sample names go to the
      // fourth view, under mShowSample.
      BindingUtils.setPlainText(mboundView3, mProductNames);
      BindingUtils.setVisibleIf(mboundView3, mShowGift);
      BindingUtils.setPlainText(mboundView4, mSampleNames);
      BindingUtils.setVisibleIf(mboundView4, mShowSample);
      // The lock status view has no visibility flag, so it always receives the current text.
      BindingUtils.setPlainText(mboundView5, mLockStatus);
    }
  }
}
