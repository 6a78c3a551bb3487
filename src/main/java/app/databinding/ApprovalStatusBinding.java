/*
 * Concrete binding for a layout whose root LinearLayout holds a spinner. It binds no variables, so
 * its rebind cycle only sets and clears a dirty bit. The public constructor has
 * ViewDataBinding.mapBindings fill a two-slot array, with the root at index 0 and the spinner,
 * found by id, at index 1, and it hands the spinner up to ApprovalStatusBindingBase. invalidateAll
 * marks the binding dirty and requests a rebind. executeBindings later resets the flag without
 * touching any view, and hasPendingBindings reports whether that reset is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

public class ApprovalStatusBinding extends ApprovalStatusBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts mDirtyFlags;
    /**
     * Maps the spinner's view id to slot 1 of the binding array, so mapBindings puts it where the
     * private constructor casts it.
     */
    private static final SparseIntArray spinnerApprovalStatus;

    static {
        mDirtyFlags = null;
        spinnerApprovalStatus = new SparseIntArray();
        spinnerApprovalStatus.put(R.id.spinner_approval_status, 1);
    }

    private long dirtyFlagsSet;

    @NonNull
    private final LinearLayout container;

    public ApprovalStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, mDirtyFlags, spinnerApprovalStatus));
    }
    private ApprovalStatusBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (Spinner) bindings[1]
            );
        // All bits start set. invalidateAll at the end of the constructor replaces this value with
        // 1.
        this.dirtyFlagsSet = -1L;

        this.container = (LinearLayout) bindings[0];
        // Clears the tag that was used to locate the root while mapping the layout.
        this.container.setTag(null);

      // The root has to be linked to this binding before invalidateAll requests the first rebind.
      setRootTag(root);
      invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes lock on this, so they cannot interleave with the read and clear in
        // executeBindings.
        synchronized(this) {
                dirtyFlagsSet = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlagsSet != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable fields are registered, because the local field count is 0. No field change
     * ever forces a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag. There is no variable to push into the spinner.
        synchronized(this) {
            dirtyFlagsSet = 0;
        }
    }
}
