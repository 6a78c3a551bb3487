/*
 * Abstract data-binding base that exposes an included filter top layout and an included filter
 * spinner binding as public final fields, with no model or setters, so callers drive each section
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoSectionBinding extends ViewDataBinding {

    protected TwoSectionBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        FilterTopLayoutBinding firstSection, FilterSpinnerBinding secondSection) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSection = firstSection;
        this.secondSection = secondSection;
    }

    public final FilterTopLayoutBinding firstSection;
    public final FilterSpinnerBinding secondSection;
}
