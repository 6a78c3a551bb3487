/*
 * Wraps the site list layout: a root LinearLayout and a RecyclerView that the caller fills. The
 * view model is only stored. No view depends on it, so the dirty flags exist only to satisfy the
 * binding framework.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import app.sitelist.SiteLoadViewModel;

/**
 * Binding for site_list_fragment: one list; the view model variable drives no view.
 */
public class SiteListFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The list is found by id and put in slot 1. The root, with its binding tag, fills slot 0.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  // views
  private final LinearLayout mboundView0;
  public final RecyclerView recyclerView;

  protected SiteLoadViewModel mViewModel;

  public SiteListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SiteListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The RecyclerView is reached through its id and carries no binding tag, so only the root's
    // tag needs clearing.
    this.recyclerView = (RecyclerView) bindings[1];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable SiteLoadViewModel viewModel) {
    // Stores the model without setting a flag or requesting a rebind, because no binding
    // expression reads it.
    this.mViewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because nothing is bound. The flag only makes hasPendingBindings
        // report true until the first pass.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass. No view is written, and this ends the pending state
    // set by invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
