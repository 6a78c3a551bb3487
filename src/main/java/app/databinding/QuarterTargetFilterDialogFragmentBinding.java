/*
 * Builds the quarter target filter dialog from two included layouts and keeps their bindings in
 * step with its own. The constructor maps the root and both includes, registers the children and
 * invalidates everything, so the first pass titles the spinner row from resources. Invalidation,
 * pending checks and the lifecycle owner are passed on to both children, and each pass runs the
 * children after this binding's own step. The binding has no variables, so the single full-rebind
 * bit is the only thing that triggers work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for quarter_target_filter_dialog_fragment: the included apply/cancel bar, then the
 * quarter spinner row, titled from the string resources. Dirty bits: 0x1 full rebind.
 */
public class QuarterTargetFilterDialogFragmentBinding extends QuarterFilterDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    // Three slots: 0 holds the root, 1 the top bar and 2 the spinner row. The includes are
    // registered on slot 0, the root LinearLayout, so the child bindings of both layouts land in
    // slots 1 and 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"filter_top_layout", "filter_spinner_layout"},
        new int[]{1, 2}, new int[]{R.layout.filter_top_layout, R.layout.filter_spinner_layout});
  }

  private final LinearLayout mboundView0;

  public QuarterTargetFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private QuarterTargetFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FilterTopLayoutBinding) bindings[1], (FilterSpinnerBinding) bindings[2]);
    // Registering the children ties them to this binding, so they are rebound as part of its
    // passes.
    setContainedBinding(this.buttons);
    setContainedBinding(this.quarterSpinner);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    buttons.setLifecycleOwner(lifecycleOwner);
    quarterSpinner.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x1 exists. Invalidating the children as well makes the next pass redo their
      // views too, not only the title.
      mDirtyFlags = 0x1L;
    }
    buttons.invalidateAll();
    quarterSpinner.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Own flags are checked first. The children are checked only when this binding is clean, so
    // any dirty child still reports pending work.
    return buttons.hasPendingBindings() || quarterSpinner.hasPendingBindings();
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
    if ((dirtyFlags & 0x1L) != 0) {
      // Runs only after a full invalidation. Because the text comes from string resources, setting
      // it once per invalidation is enough.
      quarterSpinner.setTitle(getRoot().getContext().getString(R.string.target_and_achievement_quarter));
    }
    // The children run after the title is set, so the spinner row binds the new title in this same
    // pass.
    executeBindingsOn(buttons);
    executeBindingsOn(quarterSpinner);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
