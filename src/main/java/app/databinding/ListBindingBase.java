/*
 * Base binding that holds only the RecyclerView of a list layout; subclasses supply the binding
 * logic and pass the view in through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding that only exposes a RecyclerView, with no bound variables.
 */
public abstract class ListBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
