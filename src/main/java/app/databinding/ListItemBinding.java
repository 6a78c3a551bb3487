/*
 * Binds a layout whose only view, the root, is a RecyclerView exposed as list. No values are
 * bound, so dirty tracking only records whether a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zaldatro.SurveyListViewModel;

public class ListItemBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the RecyclerView root fills slot 0, which the superclass receives as list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit ever set, and it only keeps hasPendingBindings true until the
            // next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // Nothing in this layout is bound to the view model.
    @Override
    public void setViewModel(SurveyListViewModel viewModel) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is the whole pass, and it makes hasPendingBindings return false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
