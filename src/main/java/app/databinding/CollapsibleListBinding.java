/*
 * Binds an empty-state text and a RecyclerView inside a LinearLayout to one isEmpty flag.
 * setIsEmpty stores the flag, ORs a dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the lock. It then passes isEmpty to the text's visibility and its
 * negation to the list's through BindingUtils.visibleIf. No observable is registered, so the views
 * change only through the setter or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BindingUtils;

import com.dalveno.generic.ui.attendance.AttendanceListViewModel;

public class CollapsibleListBinding extends CollapsibleListBaseBinding {

    // region properties
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView emptyText;
    private final LinearLayout container;

    /**
     * Dirty bits are 0x1 when isEmpty changed and 0x4 for full invalidation. The -1 start value is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CollapsibleListBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are located by their layout tags. Both lookup tables are null, so none is
        // found by id or through an included layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CollapsibleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
        );
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        emptyText = (TextView) bindings[1];
        emptyText.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    // region OVERRIDDEN METHODS
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setOnItemClick(AttendanceListViewModel attendanceListViewModel) {

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean hasData = false;
        boolean isEmpty = this.isEmpty;

        // Mask 0x5 covers the isEmpty bit and the invalidate bit. For example, setIsEmpty(true)
        // leaves 0x1, so hasData becomes false: the empty text gets true and the list gets false.
        if ((dirtyFlags & 0x5L) != 0) {
            hasData = !isEmpty;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtils.visibleIf(emptyText, isEmpty);
            BindingUtils.visibleIf(recyclerView, hasData);
        }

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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // endregion

}
