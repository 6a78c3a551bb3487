/*
 * Binds a label above a spinner. The label text comes from the LabelBinding variable, and the
 * spinner is handed to the base by id. setLabel marks bit 0x1 and invalidateAll marks 0x2. Either
 * bit makes executeBindings write the stored label into the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds spinner_layout: a label above a spinner. Dirty bits: 0x1 label, 0x2 full invalidation.
 */
public class SpinnerLayoutBinding extends LabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the spinner has an id entry, in slot 2. The root and the label text view fill slots
        // 0 and 1 through their binding tags.
        sViewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.spinner, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SpinnerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SpinnerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The spinner goes to the base class. The label view stays private here, because only this
        // class writes it.
        super(bindingComponent, root, 0
            , (Spinner) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Clearing the binding tags mapBindings used leaves the two views with no leftover tag.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites a pending 0x1. Both bits pass the 0x3 test, so the label is
                // still written.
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
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            // OR keeps a pending full invalidation. Setting the label again before the pass only
            // updates the stored value.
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
            // The flags are swapped under the lock, so a setLabel during the pass schedules
            // another one instead of being lost.
            mDirtyFlags = 0;
        }
        String label = mLabel;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Goes through the library's text adapter rather than calling setText directly.
            // Example: after construction plus setLabel the flags are 0x3, and the stored label is
            // written once.
            TextViewBindingAdapter.setText(this.mboundView1, label);
        }
    }
}
