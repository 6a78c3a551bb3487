/*
 * Declares the abstract base for the filter dialog binding, keeping four included filter bindings
 * in public final fields for the subclass and callers.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base binding for a screen that combines several included filter layouts.
 */
public abstract class SiteListFilterDialogFragmentBindingBase extends ViewDataBinding {
    /**
     * first is the approval status binding and second the top bar; third and fourth are both
     * spinner bindings.
     */
    public final ApprovalStatusBindingBase first;
    public final FilterTopLayoutBinding second;
    public final FilterSpinnerBinding third;
    public final FilterSpinnerBinding fourth;

    /**
     * The container argument is accepted but not stored, so the market container cannot be reached
     * from this binding.
     */
    protected SiteListFilterDialogFragmentBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   ApprovalStatusBindingBase first,
                                   FilterTopLayoutBinding second,
                                   FragmentContainerView container,
                                   FilterSpinnerBinding third,
                                   FilterSpinnerBinding fourth) {
        super(bindingComponent, root, localFieldCount);
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
