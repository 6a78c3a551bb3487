/*
 * Has no view fields; it only keeps a DeliverySchedule slot for a subclass to set and bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model2.DeliverySchedule;

public abstract class ItemBinding extends ViewDataBinding {

  protected DeliverySchedule deliverySchedule;

  protected ItemBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setDeliverySchedule(final DeliverySchedule value);
}
