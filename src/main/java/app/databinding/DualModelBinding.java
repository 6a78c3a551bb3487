/*
 * Declares the shared shape of a binding that carries two view models and a root LinearLayout. The
 * primary model is a LanteRixListStateViewModel and the secondary a LanteRixListViewModel.
 * Subclasses implement both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import expense.claim.ui.LanteRixListStateViewModel;
import expense.claim.ui.LanteRixListViewModel;

public abstract class DualModelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @Bindable
    protected LanteRixListViewModel mSecondaryModel;

    @Bindable
    protected LanteRixListStateViewModel mPrimaryModel;

    /**
     * Only the root layout is kept as a field; the other arguments go to ViewDataBinding.
     */
    protected DualModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setPrimaryModel(@Nullable LanteRixListStateViewModel primaryModel);

    public abstract void setSecondaryModel(@Nullable LanteRixListViewModel secondaryModel);
}
