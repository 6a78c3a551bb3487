/*
 * Declares the fields of a payment detail binding and leaves binding logic to subclasses. It holds
 * an included two-button toolbar binding, a button, a layout and the summary view model.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.payment.PaymentHolderViewModel;

/**
 * A button list view tile.
 */
public abstract class PaymentDetailBindingBase extends ViewDataBinding {

  @NonNull
  public final TwoButtonBinding includeToolbar;
  @NonNull
  public final Button button;
  @NonNull
  public final LinearLayout layout;
  /**
   * Same type as the one setViewModel takes.
   */
  @Bindable
  protected PaymentHolderViewModel summary;

  /**
   * Stores the views a subclass passes in; localFieldCount goes to ViewDataBinding as the number
   * of observable slots.
   */
  protected PaymentDetailBindingBase(@Nullable Object bindingComponent,
      @NonNull View root, int localFieldCount,
      TwoButtonBinding includeToolbar, Button button, LinearLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.includeToolbar = includeToolbar;
    this.button = button;
    this.layout = layout;
  }

  public abstract void setViewModel(@Nullable PaymentHolderViewModel viewModel);
}
