/*
 * Binds a scrolling filter screen built from three included filter layouts (top, status and
 * spinner) and two fragment containers. The constructor maps seven view slots from the root,
 * registers the includes as contained bindings, then calls invalidateAll. invalidateAll sets dirty
 * bit 0x10, invalidates each include and requests a rebind. executeBindings takes and clears the
 * dirty flags under the lock, sets the spinner title only when bit 0x10 is present, then runs each
 * include's pending bindings. Changes reported by the includes only set bits 0x1, 0x2 or 0x4,
 * which keep hasPendingBindings true without touching any view of this binding.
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

import app.chemist.ChemistFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

public class MarketSegmentBinding extends FragmentTabsBinding {

    /**
     * Slot 1, the LinearLayout, holds the three included layouts at binding slots 2, 3 and 4,
     * matched by layout name.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 7 slots are: 0 the scroll view, 1 the linear layout, 2 to 4 the includes, and 5 and
        // 6 the two fragment containers.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                1, new String[]{"filter_top_layout", "filter_status_layout", "filter_spinner_layout"}, new int[]{2, 3, 4},
                new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_spinner_layout});
        // Views that have an id but no binding expression go here, so mapBindings places them in
        // slots 5 and 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 5);
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 6);
    }

    private final NestedScrollView mboundView0;
    private final LinearLayout mboundView1;
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public MarketSegmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MarketSegmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching onFieldChange cases 0 to 2; the
        // casts pick slots 4, 3 and 2 in the order the superclass constructor expects.
        super(bindingComponent, root, 3
                , (app.databinding.FilterSpinnerBinding) bindings[4]
                , (ApprovalStatusBindingBase) bindings[3]
                , (app.databinding.FilterTopLayoutBinding) bindings[2]
                , (FragmentContainerView) bindings[5]
                , (FragmentContainerView) bindings[6]
        );
        // Registering the includes as contained bindings lets their changes reach onFieldChange
        // under local ids 0 to 2.
        setContainedBinding(this.spinnerLayout);
        setContainedBinding(this.statusLayout);
        setContainedBinding(this.topLayout);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last because it calls invalidateAll on the includes, which must already be assigned
        // by super.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any child-change bits are dropped; 0x10 is
                // the only bit executeBindings acts on.
                mDirtyFlags = 0x10L;
        }
        topLayout.invalidateAll();
        statusLayout.invalidateAll();
        spinnerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each include in turn, and returns true at the first
            // pending one.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (spinnerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topLayout.setLifecycleOwner(lifecycleOwner);
        statusLayout.setLifecycleOwner(lifecycleOwner);
        spinnerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 map to top, status and spinner; any other id is ignored and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBinding((app.databinding.FilterTopLayoutBinding) object, fieldId);
            case 1 :
                return onChangeStatusBinding((ApprovalStatusBindingBase) object, fieldId);
            case 2 :
                return onChangeSpinnerBinding((app.databinding.FilterSpinnerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBinding(app.databinding.FilterTopLayoutBinding TopBinding, int fieldId) {
        // Only fieldId 0, meaning a whole-object change, sets the bit; any other field id is
        // reported as unhandled.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeStatusBinding(ApprovalStatusBindingBase StatusBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSpinnerBinding(app.databinding.FilterSpinnerBinding SpinnerBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ChemistFilterViewModel ViewModel) {
        // The view model is not bound in this layout.
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so bits set while binding runs stay
        // set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is set only after a full invalidation; bits 0x1 to 0x4 from include changes do
        // not set it again.
        if ((dirtyFlags & 0x10L) != 0) {
                this.spinnerLayout.setTitle(getRoot().getResources().getString(R.string.chemist_type));
        }
        // Includes run after the parent, so the spinner title set above takes effect in the same
        // pass.
        executeBindingsOn(topLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(spinnerLayout);
    }
    /* flag mapping
        flag 0 (0x1L): top
        flag 1 (0x2L): status
        flag 2 (0x4L): spinner
        flag 4 (0x10L): null
    flag mapping end*/
}
