package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for filter_month_year_layout: a month spinner row and a year spinner row.
 */
public abstract class FilterMonthYearBinding extends ViewDataBinding {
  /**
   * Both are filter_spinner_layout includes. In the concrete binding the month sits in slot 1 and
   * the year in slot 2.
   */
  public final FilterSpinnerBinding monthSelector;
  public final FilterSpinnerBinding yearSelector;

  protected FilterMonthYearBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FilterSpinnerBinding monthSelector
      , FilterSpinnerBinding yearSelector
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthSelector = monthSelector;
    this.yearSelector = yearSelector;
  }
}
