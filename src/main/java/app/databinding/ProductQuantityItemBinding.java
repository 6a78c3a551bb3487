package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import app.model3.ReportFilter;

/**
 * Base binding for product_quantity_list_item: a product with its quantity, and the buttons that
 * raise and lower it while the row is editable.
 */
public abstract class ProductQuantityItemBinding extends ViewDataBinding {
  public final Button decreaseButton;
  public final Button increaseButton;
  public final EditText quantityInput;

  protected ReportFilter mItem;
  /**
   * Defaults to false, so on the first full rebind the buttons are hidden and the input is
   * disabled until setEditable(true).
   */
  protected boolean mEditable;

  /**
   * Order is decrease, increase, then input. The two Buttons share a type, so swapping them
   * compiles.
   */
  protected ProductQuantityItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button decreaseButton
      , Button increaseButton
      , EditText quantityInput
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.quantityInput = quantityInput;
  }

  public abstract void setItem(ReportFilter item);

  public abstract void setEditable(boolean editable);
}
