/*
 * Abstract data-binding base that only exposes three included section bindings: a month-year
 * filter, an approval-status section and a filter top layout. It declares no model or setters, so
 * all data goes through those sections.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class SectionsBinding extends ViewDataBinding {

    protected SectionsBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FilterMonthYearBinding firstSection, ApprovalStatusBindingBase secondSection, FilterTopLayoutBinding thirdSection,
        FragmentContainerView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
    }

    public final FilterMonthYearBinding firstSection;
    public final ApprovalStatusBindingBase secondSection;
    public final FilterTopLayoutBinding thirdSection;
}
