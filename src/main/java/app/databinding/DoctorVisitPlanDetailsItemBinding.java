/*
 * Declares the views and variables of one plan row for a day, and leaves the binding work to a
 * subclass. The abstract setters pair with the protected fields of the same name, which a subclass
 * reads when it binds. The container is the only view exposed. The show flags are boxed Booleans
 * and every setter accepts null, so a flag can be unset as well as true or false.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

/**
 * Binding base for one plan of a day: the doctor, the brand, gift and sample lines the settings
 * allow, and the plan's lock status.
 */
public abstract class DoctorVisitPlanDetailsItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout container;

  /**
   * This and the fields below stay null until their setters are called.
   */
  @Bindable
  protected DoctorVisitPlanDTO mPlan;
  @Bindable
  protected Boolean mShowBrand;
  @Bindable
  protected Boolean mShowGift;
  @Bindable
  protected Boolean mShowSample;
  @Bindable
  protected Boolean mShowPpm;
  @Bindable
  protected String mBrandNames;
  @Bindable
  protected String mProductNames;
  @Bindable
  protected String mSampleNames;
  @Bindable
  protected String mLockStatus;

  /**
   * The container arrives already located by the subclass's view mapping; this base only keeps it.
   */
  protected DoctorVisitPlanDetailsItemBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
  }

  public abstract void setPlan(@Nullable DoctorVisitPlanDTO plan);

  public abstract void setShowBrand(@Nullable Boolean showBrand);

  public abstract void setShowGift(@Nullable Boolean showGift);

  public abstract void setShowSample(@Nullable Boolean showSample);

  public abstract void setShowPpm(@Nullable Boolean showPpm);

  public abstract void setBrandNames(@Nullable String brandNames);

  public abstract void setProductNames(@Nullable String productNames);

  public abstract void setSampleNames(@Nullable String sampleNames);

  public abstract void setLockStatus(@Nullable String lockStatus);
}
