/*
 * Abstract base holding one bindable, nullable Double named amount, which subclasses set through
 * setAmount.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DoubleBinding extends ViewDataBinding {
    @Bindable
    protected Double amount;

    protected DoubleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAmount(@Nullable Double Amount);
}
