/*
 * Holds the check box and status text of a list row as public final fields that callers set
 * directly; subclasses supply the views found during mapping.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for a row with a CheckBox and a status text. It has no bindable variables, so
 * callers set the views directly.
 */
public abstract class WeekdaysListItemBindingBase extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView statusText;

    /**
     * Assigns the views right after the superclass constructor, so both fields are set before any
     * subclass code uses them.
     */
    protected WeekdaysListItemBindingBase(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            CheckBox checkBox,
            TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.statusText = statusText;
    }
}
