/*
 * Wraps three included layouts under a LinearLayout root and has no variables of its own. Its only
 * value is the year label, set on the first full pass. Invalidation, pending checks, the lifecycle
 * owner and each pass are forwarded to the includes so they behave as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for weekend_request_list_filter_dialog_fragment: the included filter_top_layout (slot
 * 1), filter_status_layout (slot 2) and spinner_layout (slot 3) under the root; no variables.
 */
public class WeekendRequestListFilterDialogFragmentBinding extends WeekendRequestFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Registered against index 0, the root, with one layout id per include in the same order as
    // their slots.
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_status_layout", "spinner_layout"},
        new int[] {1, 2, 3},
        new int[] {R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.spinner_layout});
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public WeekendRequestListFilterDialogFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root and the three includes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private WeekendRequestListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FilterTopLayoutBinding) bindings[1]
        , (ApprovalStatusBindingBase) bindings[2]
        , (LabelBinding) bindings[3]
        );
    // Making each include a contained binding routes its rebind requests to this binding, whose
    // pass runs theirs.
    setContainedBinding(this.layoutButtons);
    setContainedBinding(this.layoutStatus);
    setContainedBinding(this.layoutYear);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the includes too means the full pass redraws their views, not only the label.
    layoutButtons.invalidateAll();
    layoutStatus.invalidateAll();
    layoutYear.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in any include also counts, since only this binding's pass runs it.
    return layoutButtons.hasPendingBindings() || layoutStatus.hasPendingBindings()
        || layoutYear.hasPendingBindings();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    layoutButtons.setLifecycleOwner(lifecycleOwner);
    layoutStatus.setLifecycleOwner(lifecycleOwner);
    layoutYear.setLifecycleOwner(lifecycleOwner);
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
    // 0x1 is set only by invalidateAll, so the label is looked up again only on full refreshes,
    // including the constructor's first one.
    if ((dirtyFlags & 0x1L) != 0) {
      this.layoutYear.setLabel(getRoot().getResources().getString(R.string.weekend_year));
    }
    // Runs after the label is set, so the year include binds it in the same pass.
    executeBindingsOn(layoutButtons);
    executeBindingsOn(layoutStatus);
    executeBindingsOn(layoutYear);
  }
}
