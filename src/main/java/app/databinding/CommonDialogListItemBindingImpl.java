/*
 * Binds one checkable list row to a KeyedRecord and a checked flag. Each setter stores its value,
 * sets a dirty bit under the lock and requests a rebind. executeBindings later takes and clears
 * the bits in one locked step and updates only the views whose masks match. The record's name goes
 * to both text views, and the check box visibility follows the inverse of the checked flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.KeyedRecord;
import app.ui.BindingUtils;

/**
 * A checkable row bound to a KeyedRecord. Bit 0x1 is the model, 0x2 the checked flag, and 0x4 a
 * full rebind.
 */
public class CommonDialogListItemBindingImpl extends CommonDialogListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRoot;
    // variables
    private long mDirtyFlags = -1L;

    public CommonDialogListItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of slots mapBindings fills, indices 0 to 3, which matches the casts
        // in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CommonDialogListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings array order is root 0, check box 1, then index 3 and index 2 for the
        // parent's two text slots.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        this.checkBox.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.labelView.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        // The field starts at -1, but this call overwrites it with 0x4, so the first pass sees the
        // full-rebind bit plus any setter bits set after construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so there is never an observable change to react
        // to.
        return false;
    }

    @Override
    public void setChecked(boolean Checked) {
        // This is a primitive field, so before setChecked is called it holds false and the check
        // box starts visible.
        this.checked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 72 is distinct from id 87 used by setModel, so observers can tell the two
        // variables apart.
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable KeyedRecord model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // A setter that runs while binding is in progress leaves its bit for the next pass
            // instead of having it lost.
            mDirtyFlags = 0;
        }

        // field
        KeyedRecord model = this.model;
        boolean uChecked = this.checked;
        // binding
        String label = null;
        boolean notChecked = false;
        // 0x5 = model + full rebind. A null model clears both text views.
        if ((dirtyFlags & 0x5L) != 0) {
            if (model != null) {
                label = model.getName();
            }
        }
        // 0x6 = checked + full rebind. The check box is shown only while the row is unchecked.
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: setChecked(true) sets 0x2, so notChecked is false and setVisibleIf receives
            // false. setChecked(false) makes it receive true again.
            notChecked = (!uChecked);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtils.setVisibleIf(this.checkBox, notChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // No other KeyedRecord getter is read, so both views always show the same name string.
            BindingUtils.setPlainText(this.labelView, label);

            BindingUtils.setPlainText(this.descriptionView, label);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from construction until the first executeBindings, because
            // invalidateAll leaves 0x4 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is part of both masks, so the first pass sets every view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
