package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;

/**
 * Base binding for market_product_sales_of_quarter_target_list_item: a product's quarter target row, by quantity while QuantityVisible, else by amount, with what remains (Percent).
 */
public abstract class MarketProductTargetLayoutBinding extends ViewDataBinding {
  /**
   * Chooses quantity over amount for the row.
   */
  @Bindable
  protected Boolean mQuantityVisible;

  /**
   * What remains of the target.
   */
  @Bindable
  protected Double mPercent;

  @Bindable
  protected MarketProductTargetInQuarterDTO mTarget;

  /**
   * No views are exposed. The row binds only the three variables.
   */
  protected MarketProductTargetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete layout binding stores these values and binds them.
   */
  public abstract void setQuantityVisible(@Nullable Boolean QuantityVisible);

  public abstract void setPercent(@Nullable Double Percent);

  public abstract void setTarget(@Nullable MarketProductTargetInQuarterDTO Target);
}
