/*
 * Binds a layout whose root ViewPager is held along with a TabLayout found by id. It has no
 * variables and no observed fields, so its binding cycle only sets and clears one
 * full-invalidation bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for attendance_summary_fragment: the summary pages and their tab strip.
 */
public class AttendanceSummaryFragmentBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The tab strip is found by id at index 1; the root pager comes back at index 0.
    sViewsWithIds.put(R.id.tab_layout, 1);
  }

  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final TabLayout tabLayout;

  private long mDirtyFlags = -1L;

  public AttendanceSummaryFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AttendanceSummaryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.viewPager = (ViewPager) bindings[0];
    // Only the pager's binding tag is cleared; the tab strip was found by id.
    this.viewPager.setTag(null);
    this.tabLayout = (TabLayout) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x1 is the only flag and means a full invalidation.
      mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No views depend on data; the pass only clears the flag, after which hasPendingBindings
      // returns false.
      mDirtyFlags = 0;
    }
  }
}
