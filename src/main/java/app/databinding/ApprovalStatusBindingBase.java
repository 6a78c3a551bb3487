/*
 * Abstract data-binding base that exposes one spinner view; a subclass maps the inflated layout,
 * passes the spinner and its observed-field count up, and supplies the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a layout that holds a single spinner.
 */
public abstract class ApprovalStatusBindingBase extends ViewDataBinding  {

    // views
    @NonNull
    public final Spinner spinner;

    /**
     * localFieldCount is the number of observed fields the subclass tracks.
     */
    protected ApprovalStatusBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , Spinner spinner
        ) {
        super(bindingComponent, root, localFieldCount);
        this.spinner = spinner;
    }
}
