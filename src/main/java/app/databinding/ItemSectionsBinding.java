/*
 * Abstract data-binding base that groups three included section bindings for a filter dialog: a
 * date range, an approval-status section and a filter top layout. A concrete subclass binds an
 * OrderFilterDialogViewModel to them through setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.order.OrderFilterDialogViewModel;

/**
 * Base binding for date-range, spinner and footer sections, with a fragment container and an
 * OrderFilterDialogViewModel.
 */
public abstract class ItemSectionsBinding extends ViewDataBinding {

    protected ItemSectionsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        DateRangeLayoutBinding firstSection, ApprovalStatusBindingBase secondSection, FilterTopLayoutBinding thirdSection,
        FragmentContainerView fragmentContainerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        // Each section binding is stored as given, so callers can drive its views directly.
        this.thirdSection = thirdSection;
    }

    public abstract void setModel(OrderFilterDialogViewModel model);

    public final DateRangeLayoutBinding firstSection;
    public final ApprovalStatusBindingBase secondSection;
    public final FilterTopLayoutBinding thirdSection;
    /**
     * Protected for the subclass and never assigned here.
     */
    protected OrderFilterDialogViewModel model;
}
