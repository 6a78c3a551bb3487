/*
 * Base holder for a row binding with one LinearLayout reference and a bindable
 * DcrSummarySharedViewModel. The concrete subclass supplies the root layout through the protected
 * constructor and implements setItem to attach or clear the view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DcrSummarySharedViewModel;

/**
 * Abstract binding for a row whose root LinearLayout is bound to a DcrSummarySharedViewModel.
 */
public abstract class LinearItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @Bindable
    protected DcrSummarySharedViewModel mItem;

    protected LinearItemBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final LinearLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setItem(@Nullable DcrSummarySharedViewModel item);
}
