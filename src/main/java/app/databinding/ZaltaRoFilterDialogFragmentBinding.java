/*
 * Binds a filter sheet whose root layout holds two included layouts, a top bar and a month-year
 * picker, and has no values of its own. It keeps the two child bindings from ItemPairBinding in
 * step with it. Lifecycle owner, invalidation, pending checks and binding passes are forwarded to
 * firstItem and secondItem.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binds tour_plan_filter_dialog_fragment: the filter sheet's top bar (cancel, apply) and its month
 * and year pickers, both included layouts.
 */
public class ZaltaRoFilterDialogFragmentBinding extends ItemPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The includes sit directly in the root (index 0) and fill slots 1 and 2 of the three-slot
        // array, in the order of the names given.
        sIncludes.setIncludes(0, new String[] {"filter_top_layout", "filter_month_year_layout"},
                new int[] {1, 2},
                new int[] {R.layout.filter_top_layout, R.layout.filter_month_year_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ZaltaRoFilterDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ZaltaRoFilterDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the month-year binding and slot 1 the top-bar binding, cast to the types
        // ItemPairBinding expects.
        super(bindingComponent, root, 0, (FilterMonthYearBinding) bindings[2], (FilterTopLayoutBinding) bindings[1]);
        // Marking both children as contained sends their rebind requests through this binding.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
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
        // A full rebind here also invalidates both includes, so their own views are rewritten too.
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return firstItem.hasPendingBindings() || secondItem.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children share this owner, so any LiveData they bind is observed with the same
        // lifetime.
        firstItem.setLifecycleOwner(lifecycleOwner);
        secondItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing of its own to write, the pass clears the flag and then runs each child's
        // pending bindings right away.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(firstItem);
        executeBindingsOn(secondItem);
    }
}
