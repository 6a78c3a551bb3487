/*
 * Wires the visit list layout to the visit view model: its two included layouts, exposed as
 * searchBar and emptyView, the select-all check box and the recycler view. The model's visits,
 * loading and failed LiveData sit in observed slots 0 to 2. A change in any of them reaches
 * onFieldChange, which sets the matching dirty bit, and executeBindings then redoes only the view
 * updates whose mask contains that bit. The included bindings are contained children, so
 * invalidation, the lifecycle owner, pending checks and binding passes are all passed on to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.doctorvisit.DoctorVisitViewModel;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

/**
 * Binding for doctor_visit_list_fragment: the approve/reject-all bar and the select-all box show
 * while the list is in selection mode (model loading) and, for the box, while a visit is still
 * undecided (model failed); the count card shows the number of visits. Dirty bits: 0x1 visits,
 * 0x2 loading, 0x4 failed, 0x8 model, 0x10 full invalidation.
 */
public class DoctorVisitListFragmentBinding extends SearchableListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots: 0 is the root, 1 the check box, 2 and 3 the included layouts placed in the root,
    // and 4 the recycler view found by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"approve_layout", "list_summary_count_layout"},
        new int[] {2, 3},
        new int[] {R.layout.approve_layout, R.layout.list_summary_count_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DoctorVisitListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DoctorVisitListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
      , (TwoButtonBinding) bindings[2]
      , (CheckBox) bindings[1]
      , (CardBaseBinding) bindings[3]
      , (RecyclerView) bindings[4]
      );
    setContainedBinding(this.searchBar);
    setContainedBinding(this.emptyView);
    this.selectAllBox.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable DoctorVisitViewModel model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included bindings get the same owner, so any LiveData they observe follows the same
    // lifecycle as this one.
    searchBar.setLifecycleOwner(lifecycleOwner);
    emptyView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
    }
    searchBar.invalidateAll();
    emptyView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending children count too, so a parent with clear flags still reports work while an
    // included layout is dirty.
    return searchBar.hasPendingBindings() || emptyView.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object change notices for slots 0 to 2 are taken; anything else is reported
    // unhandled and triggers no rebind.
    if (fieldId != com.dalveno.seliconPlus.beacon2.BR._all || localFieldId < 0 || localFieldId > 2) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DoctorVisitViewModel model = mModel;
    LiveData<List<DoctorVisitDTO>> visits = null;
    LiveData<Boolean> loading = null;
    LiveData<Boolean> failed = null;
    if (model != null) {
      visits = model.getVisits();
      loading = model.getLoading();
      failed = model.getFailed();
    }
    // 0x19 covers visits, model and full invalidation, because a new model must swap the observed
    // visits LiveData even when the list itself did not change.
    if ((dirtyFlags & 0x19L) != 0) {
      updateLiveDataRegistration(0, visits);
      List<DoctorVisitDTO> list = visits == null ? null : visits.getValue();
      // A missing model, LiveData or value counts as zero visits.
      emptyView.setCount(list == null ? 0 : list.size());
    }
    if ((dirtyFlags & 0x1eL) != 0) {
      updateLiveDataRegistration(1, loading);
      updateLiveDataRegistration(2, failed);
      // Null values count as false. For example, loading TRUE with failed null enables the bar but
      // keeps the select-all box hidden.
      boolean selecting = loading != null && Boolean.TRUE.equals(loading.getValue());
      boolean undecided = failed != null && Boolean.TRUE.equals(failed.getValue());
      searchBar.setEnabled(selecting);
      BindingUtils.setVisibleIf(selectAllBox, selecting && undecided);
    }
    // The children's pending passes run after their setters above, so the count and the enabled
    // state appear in this same binding pass.
    executeBindingsOn(searchBar);
    executeBindingsOn(emptyView);
  }
}
