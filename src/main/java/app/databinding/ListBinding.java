/*
 * Wraps a layout whose only bound view is a RecyclerView, passed to ListBindingBase as
 * recyclerView. There are no variables or observed fields, so the full-refresh bit 0x1 from
 * invalidateAll is the only dirty state, and executeBindings merely clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListBinding extends ListBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags = -1L;

    public ListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot only: the RecyclerView is slot 0 of the mapped array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, viewsWithIds));
    }

    private ListBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // No observed fields exist, so child changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here. Clearing the bit only makes hasPendingBindings return false
            // after the first pass.
            mDirtyFlags = 0;
        }
    }
}
