/*
 * Abstract data-binding base that groups included date-range, approval-status and filter-top
 * section bindings under a ListFilterViewModel, which a concrete subclass binds through setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.doctorvisit.ListFilterViewModel;

public abstract class ProductSectionBinding extends ViewDataBinding {

    protected ProductSectionBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        DateRangeLayoutBinding firstSection, ApprovalStatusBindingBase secondSection, FilterTopLayoutBinding thirdSection,
        FragmentContainerView container) {
        // The superclass takes the component, root and observed-field count; the section bindings
        // are then stored so each can be reached directly to drive its own views.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
    }

    public abstract void setModel(ListFilterViewModel model);

    public final DateRangeLayoutBinding firstSection;
    public final ApprovalStatusBindingBase secondSection;
    public final FilterTopLayoutBinding thirdSection;
    protected ListFilterViewModel model;
}
