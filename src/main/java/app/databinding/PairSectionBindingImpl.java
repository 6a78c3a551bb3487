/*
 * Wraps a scroll view whose container holds a top filter include and a month-year include. Changes
 * in either include only set a bit, and each rebind clears all bits and runs both includes'
 * bindings. The constructor hands the includes to the base class, which exposes them as firstItem
 * and secondItem. invalidateAll, setLifecycleOwner and hasPendingBindings each pass through to
 * both.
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
 * Only hosts two included filter layouts. It has no variables of its own, so the bindings just
 * forward to the includes.
 */
public class PairSectionBindingImpl extends PairSectionBinding {

    /**
     * Four slots: 0 the scroll root, 1 the container, and 2 and 3 the includes placed inside slot
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 top include, 0x2 month-year include, 0x4 full invalidation. The all-ones start
     * value is replaced with 4 by the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollRoot;
    private final LinearLayout filterContainer;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The layout names, slot numbers and layout ids line up by position: slot 2 is
        // filter_top_layout and slot 3 is filter_month_year_layout.
        sIncludes.setIncludes(
                1,
                new String[] {"filter_top_layout", "filter_month_year_layout"},
                new int[] {2, 3},
                new int[] {
                                R.layout.filter_top_layout,
                                R.layout.filter_month_year_layout,
                });
        // No ids are needed beyond the includes, so mapBindings gets null.
        sViewsWithIds = null;
    }

    /**
     * mapBindings returns the four slots that the private constructor casts.
     */
    public PairSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PairSectionBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Index 3 (month-year) is passed before index 2 (top layout), and the local ids follow
        // from that: 0 is the top layout and 1 is month-year.
        super(
                bindingComponent,
                root,
                2,
                (FilterMonthYearBinding) bindings[3],
                (FilterTopLayoutBinding) bindings[2]
                );
        // Makes this binding the container of both includes, so their rebind requests go through
        // it.
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        // Root and container tags are cleared once the views are stored; the root then gets this
        // binding as its tag.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.filterContainer = (LinearLayout) bindings[1];
        this.filterContainer.setTag(null);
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
        // This binding's own bits are checked first, then each include's pending work.
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit that is neither of the two include-change bits, so it marks a full
            // invalidation.
            mDirtyFlags = 4;
        }
        // Both includes are invalidated along with this binding, so the coming pass rebinds
        // everything.
        secondItem.invalidateAll();
        firstItem.invalidateAll();
        requestRebind();
    }

    /**
     * The month-year include sets 0x2, and only for fieldId 0; any other id returns false and
     * queues nothing.
     */
    private boolean onChangeMonthYearLayout(FilterMonthYearBinding monthYearLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the top-layout include and sets 0x1, also only for fieldId 0.
     */
    private boolean onChangeMonthYearFilter(FilterTopLayoutBinding monthYearFilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the top-layout include and slot 1 the month-year include; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMonthYearFilter((FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onChangeMonthYearLayout((FilterMonthYearBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // super first, then both includes, so the whole tree shares one owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // No expressions depend on the flags, so they are only cleared and the includes are
        // rebound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Both includes are rebound on every pass, whichever bit caused it.
        executeBindingsOn(secondItem);
        executeBindingsOn(firstItem);
    }
}
