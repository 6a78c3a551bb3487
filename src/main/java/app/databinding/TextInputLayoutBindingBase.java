/*
 * Declares the binding for a labelled text input. Subclasses receive the inflated edit text
 * through the constructor, and the bindable label and value fields hold what the setters store.
 * The value getter reads back only that stored field, so a caller that needs the typed text must
 * read inputField directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract binding for a labelled text input whose label and value are both bindable strings.
 */
public abstract class TextInputLayoutBindingBase extends ViewDataBinding {
    @NonNull
    public final TextInputEditText inputField;

    @Bindable
    protected String mLabel;

    @Bindable
    protected String mValue;

    /**
     * Passes the binding component, root and local field count unchanged to ViewDataBinding. The
     * edit text stays fixed for the binding's lifetime.
     */
    protected TextInputLayoutBindingBase(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final TextInputEditText inputField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
    }

    public abstract void setLabel(@Nullable final String label);

    /**
     * Stores the value that getValue later returns. The implementation may also push it into
     * inputField.
     */
    public abstract void setValue(@Nullable final String value);

    /**
     * Returns the last bound value, not what the user has typed into inputField since then.
     * Returns null until a value is set.
     */
    @Nullable
    public String getValue() {
        return mValue;
    }
}
