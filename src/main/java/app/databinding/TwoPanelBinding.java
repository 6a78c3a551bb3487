/*
 * Joins a month-year filter binding and a top-layout filter binding as two nested panels, with no
 * variable of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoPanelBinding extends ViewDataBinding {
  public final FilterMonthYearBinding firstPanel;

  public final FilterTopLayoutBinding secondPanel;

  /**
   * monthYearBinding becomes firstPanel and topLayoutBinding becomes secondPanel.
   */
  protected TwoPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterMonthYearBinding monthYearBinding, FilterTopLayoutBinding topLayoutBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstPanel = monthYearBinding;
    this.secondPanel = topLayoutBinding;
  }
}
