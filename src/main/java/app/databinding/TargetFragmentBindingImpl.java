/*
 * Binds a linear layout root that holds a view pager and a tab strip, both found by id. Nothing is
 * bound, so only the dirty flag is managed. The constructor maps three slots, passes the tabs and
 * pager to the base, clears the root's tag and schedules one pass that just resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for target_fragment: the target tabs' pager with its tab strip (a decor child of the
 * pager). Nothing is bound; dirty bit 0x1 is the full invalidation.
 */
public class TargetFragmentBindingImpl extends TargetFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings[1] and bindings[2] casts in the private
    // constructor; swapping them would cast the pager to TabLayout and throw.
    sViewsWithIds.put(R.id.pager, 1);
    sViewsWithIds.put(R.id.tabs, 2);
  }

  private final LinearLayout mboundView0;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TargetFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at 0, the pager at 1 and the tabs at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TargetFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TabLayout) bindings[2]
      , (ViewPager) bindings[1]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Zero local fields are declared, so nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view is written; clearing the flag is what stops hasPendingBindings from returning
      // true.
      mDirtyFlags = 0;
    }
  }
}
