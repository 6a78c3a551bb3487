/*
 * Abstract base that stores the tab strip and pager of the summary screen as public final fields,
 * set once by the constructor from the concrete binding's mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab strip and the pager; this binding has no variables.
 */
public abstract class DoctorVisitSummaryFragmentBindingBase extends ViewDataBinding {
    public final TabLayout tabs;
    public final ViewPager pager;

    /**
     * Both views come from the inflated layout and are stored unchanged.
     */
    protected DoctorVisitSummaryFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                               TabLayout tabs, ViewPager pager) {
        // localFieldCount is passed through unchanged; the subclass passes 0 because it observes
        // nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.pager = pager;
    }

}
