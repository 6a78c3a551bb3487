/*
 * Abstract binding for a row with an amount TextView and a name TextView. It holds the
 * MonthlyAllowanceDTO passed to setAllowance, an abstract setter that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MonthlyAllowanceDTO;

public abstract class MonthlyAllowanceBinding extends ViewDataBinding {
  public final TextView amountText;

  public final TextView nameText;

  protected MonthlyAllowanceDTO allowance;

  protected MonthlyAllowanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.nameText = nameText;
  }

  public abstract void setAllowance(MonthlyAllowanceDTO allowance);
}
