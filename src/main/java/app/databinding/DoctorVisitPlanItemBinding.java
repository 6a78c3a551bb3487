/*
 * Holds the two clickable views of a task row and the variables a concrete binding shows in it:
 * the visit plan, the three name texts, three switches for which sections appear, and whether the
 * create-visit button shows. Every setter is abstract and accepts null, and each pairs with the
 * protected field of the same name that the subclass reads when binding. The boxed Booleans let a
 * flag be unset as well as true or false.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;

/**
 * Views of one today's-task row: the doctor (opens the doctor) and the create-visit button; the
 * plan, its brand/product/sample texts and which of them show.
 */
public abstract class DoctorVisitPlanItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCreateVisit;
  @NonNull
  public final LinearLayout layoutDoctor;
  @Bindable
  protected DoctorVisitPlanDTO mVisitPlan;
  @Bindable
  protected Boolean mBrandEnabled;
  @Bindable
  protected Boolean mSampleEnabled;
  @Bindable
  protected Boolean mGiftEnabled;
  @Bindable
  protected String mBrandNames;
  @Bindable
  protected String mProductNames;
  @Bindable
  protected String mSampleNames;
  @Bindable
  protected Boolean mCreateVisible;

  /**
   * Both views arrive already located by the subclass's view mapping; this base only keeps them.
   */
  protected DoctorVisitPlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCreateVisit, LinearLayout layoutDoctor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateVisit = btnCreateVisit;
    this.layoutDoctor = layoutDoctor;
  }

  public abstract void setVisitPlan(@Nullable DoctorVisitPlanDTO visitPlan);

  public abstract void setBrandEnabled(@Nullable Boolean brandEnabled);

  public abstract void setSampleEnabled(@Nullable Boolean sampleEnabled);

  public abstract void setGiftEnabled(@Nullable Boolean giftEnabled);

  public abstract void setBrandNames(@Nullable String brandNames);

  public abstract void setProductNames(@Nullable String productNames);

  public abstract void setSampleNames(@Nullable String sampleNames);

  public abstract void setCreateVisible(@Nullable Boolean createVisible);
}
