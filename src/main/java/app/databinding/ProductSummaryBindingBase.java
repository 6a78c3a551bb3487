/*
 * Base class that gives code the container view and holds the item variable. The subclass
 * implements setItem and does the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexSummaryViewModel;

/**
 * A container bound to one order summary item.
 */
public abstract class ProductSummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * Change this only through setItem, so that a rebind is requested.
   */
  @Bindable
  protected IxteBexSummaryViewModel mItem;

  /**
   * Stores the container view that the generated subclass finds in the inflated layout;
   * localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ProductSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Null is allowed. Rendering it is up to the subclass.
   */
  public abstract void setItem(@Nullable IxteBexSummaryViewModel item);
}
