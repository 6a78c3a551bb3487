/*
 * Declares a binding that exposes its NestedScrollView and takes two view models. A
 * SharedFilterViewModel arrives through setSummary, with the bindable mSummary field declared here
 * for it, and a CalendarViewModel arrives through setDetails. Subclasses implement both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import attendance.CalendarViewModel;
import attendance.SharedFilterViewModel;

public abstract class ScrollSummaryBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView scrollView;

    @Bindable
    protected SharedFilterViewModel mSummary;

    /**
     * Only the scroll view is kept as a field.
     */
    protected ScrollSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flContent, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    public abstract void setSummary(@Nullable SharedFilterViewModel summary);

    public abstract void setDetails(@Nullable CalendarViewModel details);
}
