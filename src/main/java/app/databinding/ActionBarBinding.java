/*
 * Holds the three include bindings of the visit filter sheet, assigned once in the constructor,
 * plus the current VisitFilterViewModel in actionItem; setViewModel is abstract, and the subclass
 * stores the model there and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.visit3.VisitFilterViewModel;

/**
 * Base binding for the visit filter sheet: the date range (first), status spinner (second) and
 * cancel/apply bar (third), driven by a VisitFilterViewModel.
 */
public abstract class ActionBarBinding extends ViewDataBinding {

    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DateRangeLayoutBinding first, ApprovalStatusBindingBase second, FilterTopLayoutBinding third) {
        super(_bindingComponent, _root, _localFieldCount);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public abstract void setViewModel(VisitFilterViewModel viewModel);

    public final DateRangeLayoutBinding first;
    public final ApprovalStatusBindingBase second;
    public final FilterTopLayoutBinding third;
    protected VisitFilterViewModel actionItem;
}
