/*
 * Abstract binding holding a row's three text views, supplied by the subclass constructor, and the
 * bound DcrSummaryByProductDTO. Subclasses implement setDcrSummary and decide how the dto fills
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.DcrSummaryByProductDTO;

/**
 * Base binding for a doctor visit summary row by product: product name, its brand and the
 * quantity.
 */
public abstract class BaseDcrSummaryBinding extends ViewDataBinding {

  public final TextView quantityView;
  public final TextView nameView;
  public final TextView brandView;

  @Bindable
  protected DcrSummaryByProductDTO dto;

  protected BaseDcrSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView quantityView, TextView nameView, TextView brandView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityView = quantityView;
    this.nameView = nameView;
    this.brandView = brandView;
  }

  public abstract void setDcrSummary(@Nullable DcrSummaryByProductDTO dto);
}
