/*
 * Binds a scroll layout whose inner container includes a filter-top layout and a month-year filter
 * layout, and forwards every binding step to those two child bindings. The public constructor maps
 * the view tree into a four-slot array and the private one pulls the children and plain views out
 * of it, ending in invalidateAll. A change reported by either child sets a dirty bit, and
 * executeBindings clears the bits and runs the children's pending bindings, so this class writes
 * no view values itself.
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

public class FilterScrollBinding extends PairedViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout container;
    private long dirtyFlags;

    static {
        // Slot 1, the container, hosts both includes, which land in slots 2 and 3 of the mapped
        // array; slot 0 is the root scroll view.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_month_year_layout"}, new int[]{2, 3}, new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout});
        sViewsWithIds = null;
    }

    public FilterScrollBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private FilterScrollBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 2, (FilterMonthYearBinding) bindings[3], (FilterTopLayoutBinding) bindings[2]);
        this.dirtyFlags = -1L;
        setContainedBinding(this.headerView);
        setContainedBinding(this.footerView);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // The -1 set above lasts only until this call replaces it with the single full-rebind bit
        // 4.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.footerView.setLifecycleOwner(owner);
        this.headerView.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // Field 1 is the month-year child and field 0 the filter-top child; any other id reports
        // no change.
        if (fieldId == 1) {
            return onFilterMonthYearChanged((FilterMonthYearBinding) object, localFieldId);
        }
        if (fieldId == 0) {
            return onFilterTopChanged((FilterTopLayoutBinding) object, localFieldId);
        }
        return false;
    }

    private boolean onFilterMonthYearChanged(FilterMonthYearBinding obj, int localFieldId) {
        // Only local field 0 counts as a change; other ids leave the flags untouched and return
        // false.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    private boolean onFilterTopChanged(FilterTopLayoutBinding obj, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read because every case, a child change or a
            // full invalidation, ends in the same two child executions.
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.footerView);
        ViewDataBinding.executeBindingsOn(this.headerView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, checked only after this binding's
        // own bits are found clear.
        if (this.footerView.hasPendingBindings()) {
            return true;
        }
        return this.headerView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bits 1 and 2, since the full rebind covers both
            // children anyway.
            this.dirtyFlags = 4L;
        }
        this.footerView.invalidateAll();
        this.headerView.invalidateAll();
        super.requestRebind();
    }
}
