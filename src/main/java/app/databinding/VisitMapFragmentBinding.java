/*
 * Drives a map screen's progress bar from one boolean, loading, kept in ProgressBinding.
 * setLoading stores it, sets bit 0x1 and asks for a rebind, while invalidateAll sets the
 * full-rebind bit 0x2. When either bit was set, executeBindings clears the mask under the lock and
 * sets the bar's visibility from the current value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for visit_map_fragment: the map's container and a progress bar shown while loading.
 */
public class VisitMapFragmentBinding extends ProgressBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The map container has no binding expression, so it is mapped by id into slot 2 for the base
    // class to expose.
    sViewsWithIds.put(R.id.map, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  private long mDirtyFlags = -1L;

  public VisitMapFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root layout 0, progress bar 1 and map container 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VisitMapFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[2], (ProgressBar) bindings[1]);
    // The map container is left alone here, as it was found through the id table.
    this.progressBar.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // loading starts true, so the first pass binds the bar with loading set before any setter
    // runs.
    this.loading = true;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLoading(boolean value) {
    this.loading = value;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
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
    // Both bits lead to the same single write, so a setter call and a full rebind behave alike.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setVisibleIf(this.progressBar, loading);
    }
  }
  /* flag mapping
      flag 0 (0x1L): loading
      flag 1 (0x2L): null
  flag mapping end*/
}
