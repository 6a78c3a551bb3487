/*
 * Binds a filter dialog made of a scroll view, an inner linear layout and two included layouts,
 * with no variables of its own. Its work is to keep the two child bindings, held as header and
 * footer by IncludesBinding, in step with it. Lifecycle owner, invalidation, pending checks and
 * binding passes are all forwarded to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for sample_stock_usage_list_filter_dialog_fragment: the filter's top bar and the month
 * and year rows, both included. It has no values of its own.
 */
public class VeldeTroUsageListFilterDialogFragmentBinding extends IncludesBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = null;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The includes sit inside the view at index 1 and take slots 2 and 3 of the four-slot array
    // that mapBindings fills, in the order of the layout names given.
    sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_month_year_layout"},
        new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout});
  }

  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;

  public VeldeTroUsageListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VeldeTroUsageListFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FilterMonthYearBinding) bindings[3], (FilterTopLayoutBinding) bindings[2]);
    // Registering both children as contained routes their rebind requests through this binding, so
    // one pass here covers them.
    setContainedBinding(this.header);
    setContainedBinding(this.footer);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The children get the same owner, so any LiveData they bind is observed with the same
    // lifetime as this binding's.
    footer.setLifecycleOwner(lifecycleOwner);
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Invalidating the children as well makes a full rebind reach the included rows, not just this
    // binding's own flag.
    footer.invalidateAll();
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work is pending if this binding's flag is set or if either child still has bindings to run.
    return footer.hasPendingBindings() || header.hasPendingBindings();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no values of its own to write, a pass here just clears the flag and then runs each
    // child's pending bindings at once.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(footer);
    executeBindingsOn(header);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
