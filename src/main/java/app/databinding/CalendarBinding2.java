/*
 * Abstract data-binding base for a date layout that exposes the date TextView and holds a Calendar
 * for subclasses; its constructor accepts title and icon views but keeps only dateView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class CalendarBinding2 extends ViewDataBinding {
    public final TextView dateView;
    protected Calendar date;

    protected CalendarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView title, ImageView icon, TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateView = dateView;
    }

}
