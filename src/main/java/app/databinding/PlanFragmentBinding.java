/*
 * Abstract binding for a plan screen. It exposes three included layout bindings as header, content
 * and footer, and declares a setter for a SummaryFilterViewModel that a concrete subclass
 * implements.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.doctorvisit.SummaryFilterViewModel;

public abstract class PlanFragmentBinding extends ViewDataBinding {
    public final DateRangeLayoutBinding header;
    public final ApprovalStatusBindingBase content;
    public final FilterTopLayoutBinding footer;
    /**
     * Left for subclasses to assign in setPlan; this class never touches it.
     */
    protected SummaryFilterViewModel mPlan;

    protected PlanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  DateRangeLayoutBinding header, ApprovalStatusBindingBase content,
                                  FilterTopLayoutBinding footer, FragmentContainerView doctorVisitFilterFragment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.content = content;
        this.footer = footer;
    }

    public abstract void setPlan(SummaryFilterViewModel plan);
}
