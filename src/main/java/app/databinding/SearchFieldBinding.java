/*
 * Abstract data-binding base for a search input, with hint and value variables set through
 * abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class SearchFieldBinding extends ViewDataBinding {
    public final TextInputEditText input;
    protected String hint;
    protected String mValue;

    protected SearchFieldBinding(Object bindingComponent, View root, int localFieldCount,
                                 TextInputEditText input) {
        super(bindingComponent, root, localFieldCount);
        this.input = input;
    }

    public abstract void setHint(String hint);

    public abstract void setValue(String value);

    /**
     * Returns the stored mValue, which is null until assigned; it does not read the text currently
     * typed in input.
     */
    public String getValue() {
        return mValue;
    }
}
