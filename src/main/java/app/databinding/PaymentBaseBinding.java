/*
 * Holds the PaymentDTO for one payment row. Subclasses supply setPayment, and getPayment returns
 * the field, which is null until a payment is stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PaymentDTO;

/**
 * Base of the payment row binding (payment_list_item): one PaymentDTO.
 */
public abstract class PaymentBaseBinding extends ViewDataBinding {
  @Bindable
  protected PaymentDTO mPayment;

  protected PaymentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPayment(@Nullable PaymentDTO payment);

  @Nullable
  public PaymentDTO getPayment() {
    return mPayment;
  }
}
