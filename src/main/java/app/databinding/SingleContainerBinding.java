/*
 * Declares a binding over a root LinearLayout that takes a DcrSummarySharedViewModel through
 * setModel. Subclasses implement the setter, and the bindable mModel field is declared here for
 * it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DcrSummarySharedViewModel;

public abstract class SingleContainerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @Bindable
    protected DcrSummarySharedViewModel mModel;

    protected SingleContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setModel(@Nullable DcrSummarySharedViewModel model);
}
