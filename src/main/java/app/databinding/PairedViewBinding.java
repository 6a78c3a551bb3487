/*
 * Abstract data-binding base that holds two nested bindings, a FilterMonthYearBinding as
 * headerView and a FilterTopLayoutBinding as footerView. It declares no variables or setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PairedViewBinding extends ViewDataBinding {
    public final FilterMonthYearBinding headerView;
    public final FilterTopLayoutBinding footerView;

    protected PairedViewBinding(Object bindingComponent, View root, int localFieldCount,
                                FilterMonthYearBinding headerView,
                                FilterTopLayoutBinding footerView) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.footerView = footerView;
    }
}
