/*
 * Binds the included title_list_layout: executeBindings gives it the market string resource as its
 * title and passes on the checked flag stored by setChecked. The include is both a contained
 * binding and local field 0. Lifecycle owner, invalidation, pending-state checks and execution are
 * all forwarded to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

public class MarketTitleBinding extends SwitchLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 change reported by the include, 0x2 checked set, 0x4 full invalidation,
     * which the constructor sets.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The title_list_layout include sits inside the root at index 0, and its binding takes
        // index 1.
        sIncludes.setIncludes(0, new String[]{"title_list_layout"},new int[]{1},new int[]{R.layout.title_list_layout});
        sViewsWithIds = null;
    }
    private final LinearLayout mboundView0;

    public MarketTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MarketTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TitleListBinding) bindings[1]
            );
        // toggleSwitch is the superclass field filled from bindings[1], so it can be registered as
        // a child only after super returns.
        setContainedBinding(this.toggleSwitch);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((TitleListBinding) variable, variableId);
        }
        return false;
    }
    private boolean onTitleChanged(TitleListBinding View, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toggleSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = this.checked;

        // The title changes only on full invalidation, so it is loaded once after construction and
        // again after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.toggleSwitch.setTitle(getRoot().getResources().getString(R.string.market));
        }
        // Example: setChecked(true) gives dirtyFlags 0x2. 0x2&0x4 is 0, so the title is not reset,
        // and 0x2&0x6 is 2, so the switch gets true. Bit 0x1 is in neither mask, so a change from
        // the include only leads to executeBindingsOn.
        if ((dirtyFlags & 0x6L) != 0) {
            this.toggleSwitch.setChecked(checked);
        }
        executeBindingsOn(toggleSwitch);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toggleSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        toggleSwitch.invalidateAll();
        requestRebind();
    }
}
