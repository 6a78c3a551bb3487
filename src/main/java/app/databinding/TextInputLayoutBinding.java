/*
 * Binds an included text input. Setters store the label or value, set their bit and request a
 * rebind. executeBindings takes and clears the flags under the lock, then writes the label as the
 * outer layout's hint and the value as the edit text's text, each only when its own bit or the
 * full-invalidation bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds text_input_layout: label is the input's hint, value its text. Dirty bits: 0x1 label, 0x2
 * value, 0x4 full invalidation.
 */
public class TextInputLayoutBinding extends TextInputLayoutBindingBase {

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
    private final TextInputLayout mboundView0;
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextInputLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the TextInputLayout root at 0 and its edit text at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextInputLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[1]
            );
        this.inputField.setTag(null);
        this.mboundView0 = (TextInputLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only 0x4, which both masks in executeBindings include, so the first pass writes the
        // hint and the text even when both are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // The field is written before the lock is taken; the pass reads it only after taking and
        // clearing the flags.
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable String Value) {
        // Same order as setLabel: store the value, then set bit 0x2 and request the rebind.
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            mDirtyFlags = 0;
        }
        // Values are read after the flags are taken, so a setter that runs during the pass either
        // lands here or sets its bit again for the next pass.
        String label = mLabel;
        String value = mValue;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Reached when bit 0x1 or 0x4 is set (mask 0x5). Example: setValue alone leaves 0x2,
            // and 0x2 & 0x5 = 0, so the hint is skipped.
            this.mboundView0.setHint(label);
        }
        // Mask 0x6 covers the value bit 0x2 and the full bit 0x4; setLabel alone gives 0x1 & 0x6 =
        // 0 and leaves the text as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // rebind does not disturb text the user is editing.
            TextViewBindingAdapter.setText(this.inputField, value);
        }
    }
}
