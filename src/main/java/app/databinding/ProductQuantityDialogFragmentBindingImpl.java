/*
 * Finds the dialog's views by id and tracks its own pending state, with nothing to bind. The
 * static block gives each id a slot, and mapBindings puts the matching views in those slots. The
 * private constructor hands slots 1 to 4 to the base class and keeps slot 0, the root
 * LinearLayout. invalidateAll in the constructor marks work as pending until the first
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Search dialog binding with no binding expressions; the ids only give the buttons, the search
 * view and the list fixed slots.
 */
public class ProductQuantityDialogFragmentBindingImpl extends ProductQuantityDialogFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the constructor: 1 cancel, 2 done, 3 search
        // view, 4 recycler view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    public ProductQuantityDialogFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProductQuantityDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list before the search view, so slots 4 and 3 are passed
        // in swapped order.
        super(
                bindingComponent,
                root,
                0,
                (Button) bindings[1],
                (Button) bindings[2],
                (RecyclerView) bindings[4],
                (SearchView) bindings[3]);
        // Set after super so the flags start with all bits set; invalidateAll below then replaces
        // them with 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int field) {
        // Nothing is observed, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flags is all that is needed to end the pending
        // state.
        synchronized (this) {
            mDirtyFlags = 0;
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
            // Any nonzero value works here, because the flags are only compared with zero.
            mDirtyFlags = 0x2L;
        }
        // The scheduled rebind runs executeBindings, which sets the flags back to zero.
        requestRebind();
    }

}
