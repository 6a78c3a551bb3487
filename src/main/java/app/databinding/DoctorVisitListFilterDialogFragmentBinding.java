/*
 * Binds the visit-list filter dialog, which is built from three included layouts plus a fragment
 * container. setModel stores the ListFilterViewModel and marks bit 0x2. executeBindings then
 * observes the model's selection LiveData as local field 0, so each new filter value reaches
 * onFieldChange, sets bit 0x1 and causes another pass. Each pass copies the filter's from and to
 * dates into the date-range section and executes all three included bindings. Lifecycle owner,
 * invalidation and pending checks are forwarded to the three sections.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.doctorvisit.ListFilterViewModel;
import app.filter.DoctorVisitFilter;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for doctor_visit_list_filter_dialog_fragment: cancel/apply (filter_top_layout), the date
 * range of the filter being edited (filter_date_range_layout), the status spinner
 * (filter_status_layout) and the market picker's container. Dirty bits: 0x1 selection LiveData,
 * 0x2 model, 0x4 full invalidation.
 */
public class DoctorVisitListFilterDialogFragmentBinding extends ProductSectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five bound slots in all: the root at 0, the three includes at 1 to 3, and the market
    // container at 4 through its id.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_date_range_layout", "filter_status_layout"},
        new int[] {1, 2, 3},
        new int[] {R.layout.filter_top_layout, R.layout.filter_date_range_layout, R.layout.filter_status_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 4);
  }

  private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DoctorVisitListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DoctorVisitListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved for the selection LiveData. The super constructor takes the
    // includes in section order, whatever their slot order: date range (slot 2) first, status
    // (slot 3) second, top bar (slot 1) third.
    super(bindingComponent, root, 1
      , (DateRangeLayoutBinding) bindings[2]
      , (ApprovalStatusBindingBase) bindings[3]
      , (FilterTopLayoutBinding) bindings[1]
      , (FragmentContainerView) bindings[4]
      );
    // Registering the includes as contained bindings makes the framework treat them as children of
    // this binding.
    setContainedBinding(this.firstSection);
    setContainedBinding(this.secondSection);
    setContainedBinding(this.thirdSection);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable ListFilterViewModel model) {
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Each section gets the same lifecycle owner, so LiveData observed inside the sections follows
    // this binding's lifecycle.
    firstSection.setLifecycleOwner(lifecycleOwner);
    secondSection.setLifecycleOwner(lifecycleOwner);
    thirdSection.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The child bindings are invalidated too, so a full invalidation repaints the included layouts
    // and not just this root.
    firstSection.invalidateAll();
    secondSection.invalidateAll();
    thirdSection.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any section counts, so a caller waiting for bindings also waits for the
    // includes.
    return firstSection.hasPendingBindings() || secondSection.hasPendingBindings()
        || thirdSection.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-object change on field 0, the selection LiveData, is handled. Returning true
    // asks the framework to schedule a rebind.
    if (localFieldId == 0 && fieldId == com.dalveno.seliconPlus.beacon2.BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ListFilterViewModel model = this.model;
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<DoctorVisitFilter> selection = model == null ? null : model.getSelection();
      // Registering again on each pass moves the observer when the model or its LiveData changes.
      // A null selection just drops the old registration.
      updateLiveDataRegistration(0, selection);
      DoctorVisitFilter filter = selection == null ? null : selection.getValue();
      // With no model, no selection or no value yet, both dates are set to null.
      firstSection.setStartDate(filter == null ? null : filter.getFromDate());
      firstSection.setEndDate(filter == null ? null : filter.getToDate());
    }
    // Runs outside the dirty check, so the sections apply their own pending changes every time
    // this binding executes.
    executeBindingsOn(firstSection);
    executeBindingsOn(secondSection);
    executeBindingsOn(thirdSection);
  }
}
