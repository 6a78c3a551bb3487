/*
 * Declares the abstract row binding that keeps one nullable OrderVisit in a protected field, which
 * subclasses read during their binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model2.OrderVisit;

/**
 * Binding with no exposed views that shows one OrderVisit.
 */
public abstract class SavedDoctorVisitListItemBindingBase extends ViewDataBinding  {

    // variables
    @Nullable
    protected OrderVisit item;

    /**
     * The local field count goes straight to ViewDataBinding; the subclass shown passes 0.
     */
    protected SavedDoctorVisitListItemBindingBase(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * A null item is allowed; subclasses store it and schedule a rebind.
     */
    public abstract void setItem(@Nullable OrderVisit item);
}
