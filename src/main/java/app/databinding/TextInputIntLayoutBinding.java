/*
 * Binds a whole-number input's hint and string value. setHint and setValue store their values and
 * mark bits 0x1 and 0x2. executeBindings puts the hint on the TextInputLayout and writes the value
 * into the input only when the shown text differs. Typing runs the watcher, which updates the
 * value and notifies observers without setting a dirty bit, so a keystroke causes no rebind. No
 * observable fields are registered, so onFieldChange handles nothing.
 */
package app.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds text_input_int_layout: a whole-number input with a hint, its value bound both ways (typed
 * text is stored in mValue and reported as property 25, the value). Dirty bits: 0x1 hint, 0x2
 * value, 0x4 full invalidation.
 */
public class TextInputIntLayoutBinding extends SearchFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes and no id table: mapBindings finds the two tagged views, the layout at slot
        // 0 and the input at slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextInputLayout mboundView0;
    // listeners
    private final TextWatcher inputValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Inverse of value: the typed text becomes the value and observers of it are told.
            mValue = s.toString();
            notifyPropertyChanged(25);
        }
    };
    // variables
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TextInputIntLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private TextInputIntLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[1]
            );
        this.mboundView0 = (TextInputLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.input.setTag(null);
        // Added once. Every text change, including a setText from executeBindings, passes through
        // it.
        this.input.addTextChangedListener(inputValueWatcher);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x4, which both masks in executeBindings include.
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
    public void setHint(@Nullable String Hint) {
        this.hint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers hear of the new value at once, before the rebind writes it into the input.
        notifyPropertyChanged(25);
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
        String hint = this.hint;
        String value = this.mValue;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setHint(hint);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only a different text is written back, so typing keeps the cursor in place.
            String shown = this.input.getText() == null ? null : this.input.getText().toString();
            // Example: a value of "12" with "12" shown writes nothing. A null value writes only if
            // some text is shown, so an empty field is left alone. A write fires the watcher,
            // which stores the input's new text back as the value; for null that text is empty, so
            // the value becomes "".
            if (value == null ? shown != null && !shown.isEmpty() : !value.equals(shown)) {
                this.input.setText(value);
            }
        }
    }
}
