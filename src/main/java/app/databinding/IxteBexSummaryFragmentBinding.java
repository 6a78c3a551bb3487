/*
 * Binds the order summary layout: a tab layout at index 1 and a view pager at index 2, both passed
 * to the superclass, under a root LinearLayout at index 0. The layout has no variables.
 * invalidateAll sets the only bit, 0x1, and executeBindings clears it without touching any view.
 * hasPendingBindings therefore reports only whether a rebind is still queued.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for doctor_order_summary_fragment: the tab layout and the view pager it drives.
 */
public class IxteBexSummaryFragmentBinding extends DoctorOrderSummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The id map holds the only references to these views. mapBindings fills indexes 1 and 2 from
    // it, and the size of 3 covers the root as well.
    sViewsWithIds.put(R.id.tab_layout, 1);
    sViewsWithIds.put(R.id.view_pager, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public IxteBexSummaryFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IxteBexSummaryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing is registered and onFieldChange always returns false.
    super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[2]);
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
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
