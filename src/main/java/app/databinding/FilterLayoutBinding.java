/*
 * Declares the binding shape for a filter layout: three final included bindings (date range,
 * approval status and top layout) fixed at construction, plus a protected PaymentFilterViewModel
 * that a concrete binding receives through setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.payment.PaymentFilterViewModel;

public abstract class FilterLayoutBinding extends ViewDataBinding {

    protected PaymentFilterViewModel model;
    public final DateRangeLayoutBinding dateRangeLayout;
    public final ApprovalStatusBindingBase statusLayout;
    public final FilterTopLayoutBinding topLayout;


    protected FilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DateRangeLayoutBinding dateRangeLayout, ApprovalStatusBindingBase statusLayout, FilterTopLayoutBinding topLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateRangeLayout = dateRangeLayout;
        this.statusLayout = statusLayout;
        this.topLayout = topLayout;
    }
    public abstract void setModel(PaymentFilterViewModel Model);

}
