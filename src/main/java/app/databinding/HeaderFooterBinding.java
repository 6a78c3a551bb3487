/*
 * Declares a binding whose layout includes two nested bindings, a date range header and a filter
 * footer, and exposes them as fields so callers can reach their views. A single
 * IxteBexListFilterViewModel is supplied through setModel, which subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ixtebex.IxteBexListFilterViewModel;

public abstract class HeaderFooterBinding extends ViewDataBinding {

    @NonNull
    public final DateRangeLayoutBinding header;

    @NonNull
    public final FilterTopLayoutBinding footer;

    @Bindable
    protected IxteBexListFilterViewModel mModel;

    /**
     * The header and footer arrive as already built nested binding objects and are stored as
     * given.
     */
    protected HeaderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DateRangeLayoutBinding header, FilterTopLayoutBinding footer,
        FragmentContainerView fragmentContainerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.footer = footer;
    }

    public abstract void setModel(@Nullable IxteBexListFilterViewModel model);
}
