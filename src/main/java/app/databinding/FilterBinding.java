/*
 * Drives a scroll view whose content layout holds two included layouts, a top filter section and a
 * month/year section. Each has its own binding object, held by the base class as firstPanel and
 * secondPanel. This binding has no variables of its own. Full refreshes, pending checks and the
 * lifecycle owner are forwarded to both panels, and executeBindings only clears its own bits and
 * then runs each panel's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

public class FilterBinding extends TwoPanelBinding{
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 (the content layout) includes filter_top_layout at slot 2 and
        // filter_month_year_layout at slot 3 of the four-slot bindings array.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(
                1,
                new String[]{"filter_top_layout", "filter_month_year_layout"},
                new int[]{2, 3},
                new int[]{R.layout.filter_top_layout, R.layout.filter_month_year_layout}
        );
        viewsWithIds = null;
    }

    /**
     * Bits: 0x1 means the top-layout binding changed, 0x2 the month/year binding changed, and 0x4
     * a full refresh. executeBindings clears them without reading them, so they only keep
     * hasPendingBindings true until the next pass.
     */
    private long mDirtyFlags = -1L;

    // Views
    private final ScrollView scrollView;

    private final LinearLayout contentLayout;

    public FilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, viewsWithIds));
    }

    private FilterBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    )
    {
        // The 2 is the count of observed local fields, matching ids 0 and 1 in onFieldChange. Slot
        // 3 and slot 2 are handed over as the two included bindings.
        super(bindingComponent, root, 2, (FilterMonthYearBinding) bindings[3], (FilterTopLayoutBinding) bindings[2]);
        // Marks each included binding as contained in this one, so its rebinds are carried out
        // through this binding's pass.
        setContainedBinding(firstPanel);
        setContainedBinding(secondPanel);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Children are invalidated before requestRebind, so the scheduled pass finds their bits
        // already set when executeBindingsOn runs them.
        secondPanel.invalidateAll();
        firstPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending for the whole filter view.
        if (secondPanel.hasPendingBindings()) {
            return true;
        }
        if (firstPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        switch (localFieldId) {
            case 0:
                return onChangeFilterTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return onChangeFilterMonthYear((FilterMonthYearBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFilterMonthYear(
            FilterMonthYearBinding FilterMonthYear,
            int fieldId
    ) {
        // Only field id 0 sets a bit. Any other property id from the child returns false and
        // requests no rebind.
        if(fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFilterTopLayout(
            FilterTopLayoutBinding FilterTopLayout,
            int fieldId
    ) {
        if(fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same owner, so any LiveData they observe follows this
        // view's lifecycle.
        secondPanel.setLifecycleOwner(lifecycleOwner);
        firstPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The panels are bound in a fixed order, second then first.
        executeBindingsOn(secondPanel);
        executeBindingsOn(firstPanel);
    }
}
