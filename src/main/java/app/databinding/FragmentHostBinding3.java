/*
 * Abstract data-binding base for a screen that hosts a fragment container between two included
 * layouts. It exposes the DateRangeLayoutBinding header and FilterTopLayoutBinding footer and
 * holds an AttendanceViewModel for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import attendance.AttendanceViewModel;

public abstract class FragmentHostBinding3 extends ViewDataBinding {
    public final DateRangeLayoutBinding headerBinding;
    public final FilterTopLayoutBinding footerBinding;
    protected AttendanceViewModel viewModel;

    /**
     * The FragmentContainerView is accepted but not kept as a field.
     */
    protected FragmentHostBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                                   DateRangeLayoutBinding headerBinding, FilterTopLayoutBinding footerBinding, FragmentContainerView fragmentContainerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
    }

    public abstract void setViewModel(AttendanceViewModel viewModel);

}
