package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.melsavan.SynoRioDetailViewModel;

/**
 * Base binding for an approval header: an included title list and approve layout inside a
 * container, driven by a SynoRioDetailViewModel.
 */
public abstract class ApprovalHeaderBinding extends ViewDataBinding {

    protected ApprovalHeaderBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TitleListBinding titleListLayout, TwoButtonBinding approveLayout, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleListLayout = titleListLayout;
        this.approveLayout = approveLayout;
        this.container = container;
    }

    public abstract void setModel(SynoRioDetailViewModel model);

    public final TitleListBinding titleListLayout;
    public final TwoButtonBinding approveLayout;
    public final LinearLayout container;
    protected SynoRioDetailViewModel model;
}
