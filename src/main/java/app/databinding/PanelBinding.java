/*
 * Declares the views that a concrete panel binding fills and the bindable IxteBexViewModel it
 * reads. The protected constructor forwards the component, root and observed-field count to
 * ViewDataBinding, then stores the nested image binding and both linear layouts.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexViewModel;

/**
 * Abstract binding for a panel with detail rows and additional fields above an included image
 * layout.
 */
public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout detailListLayout;

    @NonNull
    public final LinearLayout additionalFieldsLayout;

    @NonNull
    public final ImageLayoutBinding imageLayout;

    @Bindable
    protected IxteBexViewModel mViewModel;

    /**
     * The nested image binding comes before the two layouts here, unlike in the field order, so a
     * subclass must pass arguments in this signature's order.
     */
    protected PanelBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ImageLayoutBinding imageLayout,
            final LinearLayout detailListLayout,
            final LinearLayout additionalFieldsLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailListLayout = detailListLayout;
        this.additionalFieldsLayout = additionalFieldsLayout;
        this.imageLayout = imageLayout;
    }

    public abstract void setViewModel(@Nullable IxteBexViewModel viewModel);
}
