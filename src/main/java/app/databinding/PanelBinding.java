package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexViewModel;

/**
 * Abstract binding for a panel with content and footer areas under an included
 * ChamberHeaderBinding toolbar.
 */
public abstract class PanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ChamberHeaderBinding toolbarInclude;

    @Bindable
    protected IxteBexViewModel mViewModel;

    /**
     * toolbarInclude comes first in the parameters but is assigned last. The order of assignment
     * has no effect here.
     */
    protected PanelBinding(
            final Object _bindingComponent,
            final View _root,
            final int _localFieldCount,
            final ChamberHeaderBinding toolbarInclude,
            final LinearLayout contentLayout,
            final LinearLayout footerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.toolbarInclude = toolbarInclude;
    }

    /**
     * Accepts null. The subclass decides how the panel reacts when no view model is set.
     */
    public abstract void setViewModel(@Nullable IxteBexViewModel viewModel);
}
