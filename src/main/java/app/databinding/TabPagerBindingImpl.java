/*
 * Binds a layout whose root is the view pager, with the tab layout found by id and no variables.
 * The constructor maps two slots, hands both views to the base and schedules one pass. That pass
 * only clears dirtyFlags, and since onFieldChange always returns false, only another invalidateAll
 * sets it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab layout plus view pager with no bound values; only the dirty bookkeeping remains.
 */
public class TabPagerBindingImpl extends TabPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public TabPagerBindingImpl(DataBindingComponent component, View root) {
        // Two slots: the root pager at 0 and the tab layout at 1.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private TabPagerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The pager is the root at slot 0; the tabs are found by id at slot 1.
        super(component, root, 0, (TabLayout) bindings[1], (ViewPager) bindings[0]);
        // Overwritten at once by invalidateAll below; it only ensures the flag starts nonzero.
        this.dirtyFlags = -1L;
        this.viewPager.setTag(null);
        // Stores this binding on the root view, after the root's mapping tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        // No local fields are declared, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next pass clears the flag.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means nothing beyond "bind once"; executeBindings just clears it.
            this.dirtyFlags = 1L;
        }
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the tab layout is mapped by id.
        sViewsWithIds.put(R.id.tab_layout, 1);
    }
}
