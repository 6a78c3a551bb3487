/*
 * Declares the two date views and the two Calendar values of the date range view, leaving the
 * setters to the concrete binding that marks them dirty.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

/**
 * Views of view_date_range_layout: the start and end dates of a report's range.
 */
public abstract class ViewDateRangeLayoutBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView startDate;
  @NonNull
  public final TextView endDate;
  @Bindable
  protected Calendar mStartDate;
  @Bindable
  protected Calendar mEndDate;

  /**
   * Parameters come end first, then start; a subclass that passes them the other way round would
   * swap the two views.
   */
  protected ViewDateRangeLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endDate, TextView startDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDate = endDate;
    this.startDate = startDate;
  }

  public abstract void setStartDate(@Nullable Calendar startDate);

  public abstract void setEndDate(@Nullable Calendar endDate);
}
