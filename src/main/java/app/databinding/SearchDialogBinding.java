/*
 * Binds a search dialog layout with cancel and done buttons, a search view and a recycler view,
 * but binds no data. No layouts are included and no observable slots exist. The dirty flags serve
 * only to make hasPendingBindings report work until the first executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;

import com.dalveno.seliconPlus.beacon2.R;

public class SearchDialogBinding extends SearchListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four views are found by id at indices 1 to 4 and passed to the superclass; index 0 is
        // the root linear layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_cancel, 1);
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    private final LinearLayout layoutRoot;
    private long mDirtyFlags = -1;

    public SearchDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchDialogBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, matching the empty switch in
        // onFieldChange, which therefore always returns false.
        super(
                bindingComponent,
                root,
                0,
                (Button) bindings[1],
                (Button) bindings[2],
                (RecyclerView) bindings[4],
                (SearchView) bindings[3]);
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(SearchViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, a pass only clears the flags, after which hasPendingBindings
        // returns false.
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
            // Any nonzero value marks the binding dirty; 0x2 keeps hasPendingBindings true until
            // the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
