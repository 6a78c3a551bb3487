/*
 * Holds the checkbox, label and description views as final fields set once in the constructor,
 * plus checked and model for a subclass to fill and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.KeyedRecord;

/**
 * Base binding for a checkbox row with a label and a description, bound to a KeyedRecord.
 */
public abstract class CommonDialogListItemBinding extends ViewDataBinding {

    protected CommonDialogListItemBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        CheckBox checkBox, TextView labelView, TextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.labelView = labelView;
        this.descriptionView = descriptionView;
    }

    /**
     * Implementations store the value in checked for their bindings to use.
     */
    public abstract void setChecked(boolean checked);
    /**
     * Abstract, so the base never reads model itself; the subclass decides how the record reaches
     * the views.
     */
    public abstract void setModel(KeyedRecord model);

    public final CheckBox checkBox;
    public final TextView labelView;
    public final TextView descriptionView;
    protected boolean checked;
    /**
     * Null until a subclass assigns it.
     */
    protected KeyedRecord model;
}
