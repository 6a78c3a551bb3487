/*
 * Runs the leave filter dialog. The from and to date texts come from the view model's filter
 * LiveData, while the button row and the status row are included bindings managed alongside this
 * one. setViewModel marks bit 0x2, a new filter value arrives through local field 0 and marks 0x1,
 * and invalidateAll sets 0x4 and also invalidates both children. executeBindings re-reads the
 * LiveData whenever any of the three bits is set, registers it again so later values keep
 * arriving, writes both dates and then runs the children.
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
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.filter.LeaveFilter;
import app.leave.LeaveFilterViewModel;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for leave_list_filter_dialog_fragment: cancel/apply (included filter_top_layout in slot
 * 4), the status spinner (included filter_status_layout in slot 5) and the from and to dates of
 * the filter being edited.
 */
public class LeaveListFilterDialogFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  static {
    // Six slots. The root is 0, the two date texts are 2 and 3, and the two includes inside the
    // root are 4 and 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_status_layout"},
        new int[] {4, 5},
        new int[] {R.layout.filter_top_layout, R.layout.filter_status_layout});
  }

  @NonNull
  public final FilterTopLayoutBinding layoutButtons;
  @NonNull
  public final ApprovalStatusBindingBase layoutStatus;
  @NonNull
  public final TextView fromDateView;
  @NonNull
  public final TextView toDateView;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  protected LeaveFilterViewModel mViewModel;

  /**
   * Fully dirty at first. The constructor's invalidateAll narrows this to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LeaveListFilterDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LeaveListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, used for the filter LiveData.
    super(bindingComponent, root, 1);
    this.layoutButtons = (FilterTopLayoutBinding) bindings[4];
    setContainedBinding(this.layoutButtons);
    this.layoutStatus = (ApprovalStatusBindingBase) bindings[5];
    setContainedBinding(this.layoutStatus);
    this.fromDateView = (TextView) bindings[2];
    this.fromDateView.setTag(null);
    this.toDateView = (TextView) bindings[3];
    this.toDateView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    layoutButtons.invalidateAll();
    layoutStatus.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return layoutButtons.hasPendingBindings() || layoutStatus.hasPendingBindings();
  }

  public void setViewModel(@Nullable LeaveFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each child gets the same owner so that LiveData inside the included rows is observed as
    // well.
    super.setLifecycleOwner(lifecycleOwner);
    layoutButtons.setLifecycleOwner(lifecycleOwner);
    layoutStatus.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0 of local field 0 counts. Anything else leaves the flags as they are.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LeaveFilterViewModel viewModel = mViewModel;
    LiveData<LeaveFilter> filter = null;
    LeaveFilter value = null;
    // 0x7 = filter LiveData (its value re-posted on every property change), view model or full rebind
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        filter = viewModel.getFilter();
      }
      // With no model or no filter, null is passed here, which replaces any earlier registration
      // in slot 0.
      updateLiveDataRegistration(0, filter);
      if (filter != null) {
        value = filter.getValue();
      }
      // Example: with no model, or a filter LiveData that has no value yet, value stays null and
      // both dates are set to null.
      BindingUtils.setDateText(this.fromDateView, value == null ? null : value.getFromDate());
      BindingUtils.setDateText(this.toDateView, value == null ? null : value.getToDate());
    }
    // The children run on every pass, including passes with none of the 0x7 bits set.
    executeBindingsOn(layoutButtons);
    executeBindingsOn(layoutStatus);
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.filter
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
