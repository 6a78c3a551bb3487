/*
 * Abstract base for a selectable product row: it exposes the check box, code and description
 * views. It also stores the checked state, amount, target and SyncSettings item, which concrete
 * bindings render through the four abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model2.SyncSettings;

/**
 * Base of the product row with a check box, code, description, quantity and bracketed stock
 * (order_product_dialog_list_item).
 */
public abstract class CommonCodeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView codeText;
    @NonNull
    public final TextView descriptionText;
    // variables
    protected boolean checked;
    /**
     * A boxed Double, so a missing amount or target can be null rather than zero.
     */
    @Nullable
    protected Double amount;
    @Nullable
    protected Double target;
    @Nullable
    protected SyncSettings item;

    protected CommonCodeBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , CheckBox checkBox
        , TextView codeText
        , TextView descriptionText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.codeText = codeText;
        this.descriptionText = descriptionText;
    }

    /**
     * checked is a primitive field, so it reads false until this method is called.
     */
    public abstract void setChecked(boolean checked);

    public abstract void setAmount(@Nullable Double amount);

    public abstract void setTarget(@Nullable Double target);

    public abstract void setItem(@Nullable SyncSettings item);
}
