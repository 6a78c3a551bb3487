/*
 * Abstract data-binding base that holds an included month-year filter, approval-status section and
 * filter top layout as public final fields, with no model or setters of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class SectionsFragmentBinding extends ViewDataBinding {

    protected SectionsFragmentBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FilterMonthYearBinding firstSection, ApprovalStatusBindingBase secondSection, FilterTopLayoutBinding thirdSection,
        FragmentContainerView fragmentContainerView) {
        // The component, root and observed-field count go to ViewDataBinding before the three
        // sections are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
    }

    public final FilterMonthYearBinding firstSection;
    public final ApprovalStatusBindingBase secondSection;
    public final FilterTopLayoutBinding thirdSection;
}
