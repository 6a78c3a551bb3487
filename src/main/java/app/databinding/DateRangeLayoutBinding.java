/*
 * Declares the binding shape for a date-range layout: two final TextViews fixed at construction,
 * plus protected start and end Calendar values whose abstract setters a concrete binding must
 * supply.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class DateRangeLayoutBinding extends ViewDataBinding {

    protected Calendar startDate;
    protected Calendar endDate;
    public final TextView endDateView;

    public final TextView startDateView;


    protected DateRangeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView endDateView, TextView startDateView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endDateView = endDateView;
        this.startDateView = startDateView;
    }
    public abstract void setStartDate(Calendar StartDate);
    public abstract void setEndDate(Calendar EndDate);

}
