/*
 * Abstract base for a sales target row binding. It holds the achieved-amount text view plus two
 * bindable variables, the visibility flag and the target DTO, which a concrete subclass stores
 * through its setters and reads when binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketSalesTargetDTO;

/**
 * Base binding for market_sales_target_list_item: a market's sales target row, its title shown
 * while more than one market is listed (visible).
 */
public abstract class MarketSalesTargetBindingBase extends ViewDataBinding {
  public final TextView achievedText;

  @Bindable
  protected Boolean visible;

  @Bindable
  protected MarketSalesTargetDTO salesTarget;

  protected MarketSalesTargetBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView achievedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievedText = achievedText;
  }

  public abstract void setVisible(Boolean visible);

  public abstract void setSalesTarget(MarketSalesTargetDTO salesTarget);
}
