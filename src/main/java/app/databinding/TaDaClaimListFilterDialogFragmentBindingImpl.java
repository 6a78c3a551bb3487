/*
 * Implements the claim filter binding. The constructor maps six slots, hands the includes and the
 * container to the base, registers the includes as contained bindings and schedules a first pass.
 * Invalidation, the lifecycle owner and pending checks are forwarded to the three includes, and
 * their whole-object changes set bits 1, 2 and 4 in mDirtyFlags. A binding pass clears those bits
 * and runs the includes, which make every visible update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds the market filter screen; all content comes from included layouts and a fragment
 * container.
 */
public class TaDaClaimListFilterDialogFragmentBindingImpl extends TaDaClaimListFilterDialogFragmentBinding {
    /**
     * Filled by the static block at the end of the class, which runs before any instance exists,
     * so mapBindings always sees it set.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept only to clear the mapping tag left by mapBindings.
     */
    private final androidx.core.widget.NestedScrollView scrollView;
    private final LinearLayout filterContainer;

    /**
     * All bits are set at construction; the constructor's invalidateAll narrows this to 8.
     */
    private long mDirtyFlags = -1L;

    public TaDaClaimListFilterDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six views: scroll view, container, three included layouts (slots 2 to 4) and the
        // fragment container (slot 5).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TaDaClaimListFilterDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one per included layout.
        super(bindingComponent, root, 3, (FilterMonthYearBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3],
                (FilterTopLayoutBinding) bindings[2], (FragmentContainerView) bindings[5]);
        // Contained registration ties the included layouts' rebinds and pending state to this
        // binding.
        this.setContainedBinding(this.filterMonthYearLayout);
        this.setContainedBinding(this.spinnerLayout);
        this.setContainedBinding(this.filterTopLayout);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
        this.setRootTag(root);
        // Requests the first pass once every field has been assigned.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 2 are the top, spinner and month-year layouts; changes only set dirty bits.
        switch (localFieldId) {
            case 0:
                return this.onChangeFilterTop((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return this.onChangeSpinner((ApprovalStatusBindingBase) object, fieldId);
            case 2:
                return this.onChangeFilterMonthYear((FilterMonthYearBinding) object, fieldId);
            // Any other id was never registered, so it is ignored.
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included layout needs the owner for its own LiveData observations.
        this.filterTopLayout.setLifecycleOwner(lifecycleOwner);
        this.spinnerLayout.setLifecycleOwner(lifecycleOwner);
        this.filterMonthYearLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This binding sets no values itself; clearing the flags and running the included
            // bindings is the whole pass.
            this.mDirtyFlags = 0L;
        }

        // Included layouts run in declaration order, each binding only its own views.
        this.executeBindingsOn(this.filterTopLayout);
        this.executeBindingsOn(this.spinnerLayout);
        this.executeBindingsOn(this.filterMonthYearLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under this binding's lock; the includes are asked outside it,
            // and each guards its own state.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in any included layout counts as pending here.
        if (this.filterTopLayout.hasPendingBindings()) {
            return true;
        } else if (this.spinnerLayout.hasPendingBindings()) {
            return true;
        } else if (this.filterMonthYearLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-rebind marker; each included layout is also invalidated so all of
            // them redraw.
            this.mDirtyFlags = 8L;
        }

        this.filterTopLayout.invalidateAll();
        this.spinnerLayout.invalidateAll();
        this.filterMonthYearLayout.invalidateAll();
        // Schedules the pass; executeBindings then clears bit 8 and runs the includes.
        this.requestRebind();
    }

    private boolean onChangeFilterTop(FilterTopLayoutBinding layout, int fieldId) {
        // Only field id 0, a whole-object change, marks the layout dirty.
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 1, 2 and 4 only mark pending work: executeBindings does not test them, it
                // clears them and runs all three includes either way.
                this.mDirtyFlags |= 1L;
                // Returning true tells the base class to request a rebind; the month-year handler
                // returns after leaving the lock, with the same effect.
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSpinner(ApprovalStatusBindingBase layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFilterMonthYear(FilterMonthYearBinding layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    static {
        // Six slots, matching the 6 passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The three includes are inside view 1; the month-year layout fills slot 4 used in the
        // constructor.
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_month_year_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_month_year_layout});
        sViewsWithIds = new SparseIntArray();
        // The fragment container is reached by id only, with no expressions bound to it.
        sViewsWithIds.put(R.id.market_fragment_container, 5);
    }
}
