/*
 * Abstract data-binding base that pairs an action button with a MarketEditViewModel; a concrete
 * subclass implements setModel and binds the model to the button.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.market2.MarketEditViewModel;

public abstract class ButtonFragmentBinding extends ViewDataBinding {

    protected ButtonFragmentBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Button actionButton, FragmentContainerView fragmentContainerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setModel(MarketEditViewModel model);

    public final Button actionButton;
    /**
     * Protected for the subclass and never written here.
     */
    protected MarketEditViewModel model;
}
