/*
 * Builds the month/year filter row from two included spinner bindings and gives each one its title
 * from string resources. Work on the parent is passed down: invalidateAll, setLifecycleOwner and
 * hasPendingBindings also reach both child bindings, and executeBindings sets the titles before
 * running each child's own pass.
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
 * Binding for filter_month_year_layout: two included spinner rows, the month first and the year
 * second, titled from the string resources. Dirty bits: 0x1 full rebind.
 */
public class FilterMonthYearLayoutBinding extends FilterMonthYearBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    // Three binding slots; setIncludes says the root in slot 0 holds two filter_spinner_layout
    // includes, mapped to slots 1 and 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"filter_spinner_layout", "filter_spinner_layout"},
        new int[]{1, 2}, new int[]{R.layout.filter_spinner_layout, R.layout.filter_spinner_layout});
  }

  private final LinearLayout mboundView0;

  public FilterMonthYearLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FilterMonthYearLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes monthSelector and slot 2 yearSelector, so the include order in the layout
    // decides which row gets which title.
    super(bindingComponent, root, 0, (FilterSpinnerBinding) bindings[1], (FilterSpinnerBinding) bindings[2]);
    // As contained bindings, the children's rebind requests go through this binding.
    setContainedBinding(this.monthSelector);
    setContainedBinding(this.yearSelector);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    monthSelector.setLifecycleOwner(lifecycleOwner);
    yearSelector.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The layout has no variables, so one bit is enough: it only marks that the titles must be
      // set.
      mDirtyFlags = 0x1L;
    }
    monthSelector.invalidateAll();
    yearSelector.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return monthSelector.hasPendingBindings() || yearSelector.hasPendingBindings();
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
    // Titles are written only after a full invalidation, which the constructor triggers once;
    // later passes just run the children.
    if ((dirtyFlags & 0x1L) != 0) {
      monthSelector.setTitle(getRoot().getContext().getString(R.string.filter_month));
      yearSelector.setTitle(getRoot().getContext().getString(R.string.filter_year));
    }
    // The children run after their titles are set, so the new titles reach their views in this
    // same pass.
    executeBindingsOn(monthSelector);
    executeBindingsOn(yearSelector);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
