/*
 * Declares the binding for one row: a LinearLayout container holding title, value and count text
 * views. It is filled from a MarketRxByRxFromDTO, which concrete subclasses receive through setDto
 * and keep in dto.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketRxByRxFromDTO;

public abstract class MarketRxByRxBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView titleView;

  public final TextView valueView;

  public final TextView countView;

  protected MarketRxByRxFromDTO dto;

  /**
   * The root view and local field count go to ViewDataBinding. The four child views are stored
   * once, in final fields.
   */
  protected MarketRxByRxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView titleView, TextView valueView, TextView countView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleView = titleView;
    this.valueView = valueView;
    this.countView = countView;
  }

  public abstract void setDto(MarketRxByRxFromDTO dto);
}
