/*
 * Binding for the visit-plan details screen that only maps views. The constructor finds the list,
 * three buttons, floating button and scroll view by id and hands them to the base class. The model
 * and fragment setters just store their values and set no bit and request no rebind, so nothing in
 * the layout is driven by them. invalidateAll sets bit 0x1, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.visitplan2.DoctorVisitPlanViewModel;
import app.visitplan2.VisitPlanManageViewModel;

import com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanDetailsFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for doctor_visit_plan_details_fragment: the day's plans, the approve, save and
 * unapprove buttons and the button that adds doctors. The screen sets its buttons itself.
 */
public class DoctorVisitPlanDetailsFragmentBinding extends DoctorVisitPlanDetailsFragmentBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 6 are found by id and slot 0 is the root, which gives the seven bindings mapped
    // in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nested_scroll_view, 1);
    sViewsWithIds.put(R.id.list, 2);
    sViewsWithIds.put(R.id.first_button, 3);
    sViewsWithIds.put(R.id.second_button, 4);
    sViewsWithIds.put(R.id.third_button, 5);
    sViewsWithIds.put(R.id.fab, 6);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public DoctorVisitPlanDetailsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DoctorVisitPlanDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order matters. Slots 3, 4 and 5 become the first, second and third button, slot 6
    // the floating button, slot 2 the list and slot 1 the scroll view.
    super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[4], (Button) bindings[5],
        (FloatingActionButton) bindings[6], (RecyclerView) bindings[2], (NestedScrollView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setSecondModel(@Nullable DoctorVisitPlanViewModel secondModel) {
    // Stores the model only. No flag is set and no rebind is requested, which also holds for the
    // other two setters.
    this.mSecondModel = secondModel;
  }

  @Override
  public void setFirstModel(@Nullable VisitPlanManageViewModel firstModel) {
    this.mFirstModel = firstModel;
  }

  @Override
  public void setFragment(@Nullable DoctorVisitPlanDetailsFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 only makes hasPendingBindings true until the next execution; no view depends on
      // it.
      mDirtyFlags = 0x1L;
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
    // Nothing is bound, so a pass only clears the flags.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
