/*
 * Holds two variables for the claim list page, a PelreRaListViewModel and a
 * FilterSelectionViewModel, but binds no view from them. Each setter records its variable, sets
 * its bit and schedules a pass, and executeBindings only clears the flags. The container view is
 * handed to the superclass so the page can fill it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.FilterSelectionViewModel;
import app.zaltaro.PelreRaListViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for ta_da_claim_list_fragment: the claim rows' container. Dirty bits: 0x1 userData,
 * 0x2 viewModel, 0x4 invalidate all.
 */
public class PelreRaListFragmentBinding extends TaDaClaimListFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The container sits at index 1 of the bindings array, after the root ScrollView at 0, so
    // mapBindings is sized 2.
    sViewsWithIds.put(R.id.ll_container, 1);
  }
  private final ScrollView mboundView0;

  public PelreRaListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PelreRaListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 local fields: nothing is observed, and onFieldChange reports no change for any
    // slot.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[1]
      );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setUserData(@Nullable PelreRaListViewModel userData) {
    // Setting either variable still schedules a pass, even though that pass only clears the bits.
    this.mUserData = userData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable FilterSelectionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    synchronized(this) {
      // Once the bits are cleared, hasPendingBindings reports false until the next setter call or
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
