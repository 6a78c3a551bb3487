/*
 * Binds a scroll view that holds two included filter bindings, a top layout and a spinner.
 * Construction maps four slots, hands the includes to the parent class, registers them as children
 * and schedules a full refresh. Child changes arrive through onFieldChange, which routes each one
 * by local field id to a handler that ORs that child's dirty bit. Invalidation, the lifecycle
 * owner and pending checks are forwarded to both children. executeBindings snapshots and clears
 * the flags under the lock, sets the spinner title only on a full refresh, then runs both
 * children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Filter screen that wraps two included bindings, a top layout and a spinner, inside a scroll
 * view. Dirty bits: 0x1 top layout, 0x2 spinner, 0x4 full invalidation.
 */
public class TwoSectionBindingImpl extends TwoSectionBinding {

    /**
     * Shared by all instances and built once in the static block; it tells mapBindings where the
     * two includes go.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings finds views only through binding tags and includes.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4. It is
     * guarded by synchronized(this) wherever it is read or written.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slot 0. It is not passed to the parent class, so its tag is cleared through this reference.
     */
    private final ScrollView mScrollView;
    /**
     * Slot 1, the layout that holds both includes; like the scroll view, it is kept here only so
     * its tag can be cleared.
     */
    private final LinearLayout mContentLayout;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Both includes sit inside the layout at slot 1 and take slots 2 and 3; slot numbers must
        // match the casts in the constructor.
        sIncludes.setIncludes(1
                , new String[]{"filter_top_layout", "filter_spinner_layout"}
                , new int[]{2, 3}
                , new int[]{R.layout.filter_top_layout, R.layout.filter_spinner_layout}
        );

        sViewsWithIds = null;
    }

    public TwoSectionBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
        );
    }

    private TwoSectionBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Passes 2 as the local field count, one per include, matching the two cases in
        // onFieldChange.
        super(
                bindingComponent,
                root,
                2,
                (FilterTopLayoutBinding) bindings[2],
                (FilterSpinnerBinding) bindings[3]
        );

        // Registers the include as a child so its changes reach this binding and its rebinds
        // follow the parent.
        setContainedBinding(firstSection);

        this.mScrollView = (android.widget.ScrollView) bindings[0];
        this.mScrollView.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);

        setContainedBinding(this.secondSection);

        // Tags the root before the first refresh so the binding can be looked up from its root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, since they are executed from this
        // binding.
        if (firstSection.hasPendingBindings()) {
            return true;
        }
        if (secondSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // Children are invalidated too, so a full rebind refreshes their own expressions as well.
        firstSection.invalidateAll();
        secondSection.invalidateAll();
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include needs the owner itself or LiveData inside it is not observed.
        this.firstSection.setLifecycleOwner(lifecycleOwner);
        this.secondSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the top layout and 1 is the spinner; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeFilterTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return onChangeFilterSpinner((FilterSpinnerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 raises bit 0x1 and returns true, which makes ViewDataBinding request a
     * rebind; other ids return false.
     */
    private boolean onChangeFilterTopLayout(FilterTopLayoutBinding FilterTopLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Spinner counterpart of onChangeFilterTopLayout, raising bit 0x2 for fieldId 0.
     */
    private boolean onChangeFilterSpinner(FilterSpinnerBinding FilterSpinner, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags inside one lock means a change that arrives during
        // this run is kept for the next run.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, after a spinner change alone the flags are 0x2, and 0x2 & 0x4 is 0, so the
        // title stays as the last full refresh set it.
        if ((dirtyFlags & 0x4L) != 0) {
            // The spinner label is a constant resource, so it is set only on full invalidation
            // (0x4).
            this.secondSection.setTitle(getRoot().getResources().getString(R.string.common_type));
        }
        // Children run after the label is set so the spinner's own rebind sees the new value.
        executeBindingsOn(this.firstSection);
        executeBindingsOn(this.secondSection);
    }
}
