/*
 * Binds a layout whose root LinearLayout holds the two buttons handed to TwoButtonBinding. The
 * only variable, enabled, drives the root's visibility through BindingUtils.setVisibleIf. Setters
 * mark a dirty bit and request a rebind. executeBindings copies and clears the bits under the
 * lock, then applies them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

/**
 * Binds approve_layout: an approve (ok) and a reject (cancel) button, shown only while enabled,
 * that is while the user may decide the item. Dirty bits: 0x1 enabled, 0x2 full invalidation.
 */
public class ApproveLayoutBinding extends TwoButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ApproveLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views: the root at index 0 and the two buttons at indexes 1 and
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ApproveLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (Button) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags that mapBindings used to find these views are cleared once the views
        // are held.
        this.mboundView0.setTag(null);
        this.okButton.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than combined, since the full-invalidation bit
                // already covers an enabled change still pending.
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
    public void setEnabled(boolean Enabled) {
        // The value is stored before the bit is set, so the next pass reads the new value.
        this.enabled = Enabled;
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
            // Clearing under the lock means a setter called during this pass schedules a fresh
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean enabled = this.enabled;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for bit 0x1, bit 0x2 or both; for example, flags 0x1 after setEnabled(true)
            // make the root visible.
            BindingUtils.setVisibleIf(this.mboundView0, enabled);
        }
    }
}
