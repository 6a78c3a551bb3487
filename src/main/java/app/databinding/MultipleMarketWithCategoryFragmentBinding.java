/*
 * Binds the market-with-category screen: a root LinearLayout and an included search header, whose
 * root visibility follows showHeader. setShowHeader stores the value and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and reapplies the header's visibility
 * after either a showHeader change or a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

/**
 * Binds multiple_market_with_category_fragment: the header (add icon, market rows), shown while
 * showHeader. Dirty bits: 0x1 showHeader, 0x2 full invalidation.
 */
public class MultipleMarketWithCategoryFragmentBinding extends MultipleMarketBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header's view is slot 1 of the bindings array, and the constructor turns that slot
        // into a SearchHeaderBinding.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.header, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MultipleMarketWithCategoryFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MultipleMarketWithCategoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A SearchHeaderBinding is bound only when slot 1 holds a view; otherwise null is passed
        // as the header.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? SearchHeaderBinding.bind((View) bindings[1]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation sets only 0x2. The 0x3 mask in executeBindings covers that
                // bit, so the header's visibility is reapplied on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setShowHeader(boolean ShowHeader) {
        this.mShowHeader = ShowHeader;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mShowHeader is a primitive, so before any setShowHeader call it is false, and the first
        // pass gives setVisibleIf false.
        boolean showHeader = mShowHeader;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setVisibleIf(this.header.getRoot(), showHeader);
        }
    }
}
