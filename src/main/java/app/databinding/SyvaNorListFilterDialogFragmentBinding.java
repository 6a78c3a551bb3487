/*
 * Binds the level filter dialog: a root layout, a top bar include at slot 1, a spinner include at
 * slot 2 and a fragment container found by id at slot 3. invalidateAll, setLifecycleOwner and
 * hasPendingBindings are all passed on to both includes. executeBindings sets the spinner title on
 * a full rebind and then runs both includes' own bindings. The stored view model is not read
 * there; setting it only marks bit 0x4 and requests a rebind.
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

import syvanor.SyvaNorFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for field_force_list_filter_dialog_fragment: cancel/apply (filter_top_layout), the
 * market picker's container and the level spinner (filter_spinner_layout). Dirty bits: 0x1 top
 * layout, 0x2 spinner, 0x4 view model, 0x8 full invalidation.
 */
public class SyvaNorListFilterDialogFragmentBinding extends ContainerFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Both includes sit inside slot 0, the root LinearLayout; mapBindings scans 4 slots, 0 to 3.
    sIncludes.setIncludes(0,
        new String[] {"filter_top_layout", "filter_spinner_layout"},
        new int[] {1, 2},
        new int[] {R.layout.filter_top_layout, R.layout.filter_spinner_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.market_fragment_container, 3);
  }

  private final LinearLayout mboundView0;
  @Nullable
  private SyvaNorFilterViewModel mViewModel;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public SyvaNorListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SyvaNorListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local field slots, 0 and 1, matching the two bits onFieldChange can set.
    super(bindingComponent, root, 2
      , (FilterTopLayoutBinding) bindings[1]
      , (FragmentContainerView) bindings[3]
      , (FilterSpinnerBinding) bindings[2]
      );
    setContainedBinding(this.filterTopLayout);
    setContainedBinding(this.filterSpinner);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable SyvaNorFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    filterTopLayout.setLifecycleOwner(lifecycleOwner);
    filterSpinner.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing replaces any pending bits with 0x8, the only bit that writes
      // the title.
      mDirtyFlags = 0x8L;
    }
    filterTopLayout.invalidateAll();
    filterSpinner.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return filterTopLayout.hasPendingBindings() || filterSpinner.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 maps to bit 0x1 and slot 1 to 0x2, and only for a BR._all change; any other id is not
    // handled. These bits only keep the binding pending, because executeBindings acts on 0x8
    // alone.
    if ((localFieldId == 0 || localFieldId == 1) && fieldId == com.dalveno.seliconPlus.beacon2.BR._all) {
      synchronized(this) {
        mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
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
    if ((dirtyFlags & 0x8L) != 0) {
      filterSpinner.setTitle(getRoot().getResources().getString(R.string.field_force_filter_level));
    }
    // Runs after the title is set, so the spinner include applies it in the same pass.
    executeBindingsOn(filterTopLayout);
    executeBindingsOn(filterSpinner);
  }
}
