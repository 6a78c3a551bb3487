/*
 * Declares the views and variables of a removable market row: a remove button and a customer
 * label, plus customer, user and count variables. A subclass implements the setters and binds the
 * values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;

/**
 * Base binding for a removable market row: the market (user), its category (customer) and a
 * count, with a remove button.
 */
public abstract class RemovableBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView removeButton;
  @NonNull
  public final TextView customerLabel;
  @Bindable
  protected RuleLabelRecord customer;
  @Bindable
  protected ReportRecord user;
  /**
   * A boxed Integer, so a count can be absent (null) as well as zero.
   */
  @Bindable
  protected Integer count;

  protected RemovableBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, ImageView removeButton, TextView customerLabel) {
    super(bindingComponent, root, localFieldCount);
    this.removeButton = removeButton;
    this.customerLabel = customerLabel;
  }

  public abstract void setCustomer(@Nullable RuleLabelRecord customer);

  public abstract void setUser(@Nullable ReportRecord user);

  public abstract void setCount(@Nullable Integer count);
}
