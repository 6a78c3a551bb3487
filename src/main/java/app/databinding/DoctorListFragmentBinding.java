/*
 * Connects the doctor list layout's root frame, recycler view and floating action button to the
 * fields of DoctorListBinding, and keeps the dirty-flag bookkeeping that data binding expects. No
 * view reads a variable, so a pass through executeBindings only clears the flags. As a result,
 * setViewModel and invalidateAll just mark the binding dirty and request a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.DoctorListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds doctor_list_fragment. The layout has no binding expressions: the rows come from the
 * adapter, so the view model is only kept. Dirty bits: 0x1 view model, 0x2 full invalidation.
 */
public class DoctorListFragmentBinding extends DoctorListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array that mapBindings fills: slot 1 becomes
        // the recycler view and slot 2 the button, while slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.recycler_view, 1);
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.fab_button, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DoctorListFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DoctorListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, so onFieldChange never has a slot to
        // handle.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the binding marker tag from the root frame once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-invalidation bit rather than ORing it in; a
                // pending 0x1 is simply absorbed, since the pass below reads neither bit.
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
    public void setViewModel(@Nullable DoctorListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bit keeps hasPendingBindings true until the next executeBindings clears it, even
        // though that pass draws nothing.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
