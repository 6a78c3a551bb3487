/*
 * Abstract data-binding base for a list row: it exposes the row's container LinearLayout and title
 * TextView and holds a VeldeTroUsageReportViewModel in mItem.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import veldetro.VeldeTroUsageReportViewModel;

public abstract class ListRowBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView titleView;
    protected VeldeTroUsageReportViewModel mItem;

    protected ListRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout container, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleView = titleView;
    }

    /**
     * Declared as setViewModel, though the base's field for it is named mItem; subclasses supply
     * the implementation.
     */
    public abstract void setViewModel(VeldeTroUsageReportViewModel item);

}
