package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model2.EventRecord;

/**
 * Binding base for one saved order row (an order draft kept on the device); it has no view fields.
 */
public abstract class SavedOrderItemBinding extends ViewDataBinding {

  /**
   * This is set only through setSavedOrder, and subclasses read it when binding.
   */
  protected EventRecord savedOrder;

  protected SavedOrderItemBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Implementations store the draft and schedule a rebind.
   */
  public abstract void setSavedOrder(final EventRecord value);
}
