/*
 * Abstract binding holding the count and name text views, supplied by the subclass constructor,
 * and the bound ProductBrandOrRxDcrCalendarDTO. setDto is left to subclasses, which decide how the
 * dto fills the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;

/**
 * Base binding for a brand calendar row: the brand's name and its count.
 */
public abstract class BrandSummaryItemBinding extends ViewDataBinding {

  public final TextView countText;
  public final TextView nameText;

  @Bindable
  protected ProductBrandOrRxDcrCalendarDTO dto;

  protected BrandSummaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
    this.nameText = nameText;
  }

  public abstract void setDto(ProductBrandOrRxDcrCalendarDTO dto);
}
