package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;

/**
 * Base binding for market_product_sales_target_with_remaining_list_item: a product target row, by quantity while Enabled, else by amount, with what remains (Amount).
 */
public abstract class MarketTargetBaseBinding extends ViewDataBinding {
  @Bindable
  protected Boolean mEnabled;

  @Bindable
  protected Double mAmount;

  @Bindable
  protected MarketProductSalesTargetDTO mTarget;

  /**
   * localFieldCount sizes the table of observed fields that subclasses register.
   */
  protected MarketTargetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * All three setters accept null. Enabled chooses whether the row shows quantity or amount.
   */
  public abstract void setEnabled(@Nullable Boolean Enabled);

  public abstract void setAmount(@Nullable Double Amount);

  public abstract void setTarget(@Nullable MarketProductSalesTargetDTO Target);
}
