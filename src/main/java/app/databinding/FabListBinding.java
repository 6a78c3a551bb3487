/*
 * Abstract binding for a list screen that pairs a RecyclerView with a floating action button and
 * holds a WeekendRequestListViewModel as its bindable variable. This class only keeps the two view
 * references; a concrete subclass implements setOrders and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.weekend2.WeekendRequestListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabListBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton fab;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Set through setOrders; null is accepted.
   */
  @Bindable
  protected WeekendRequestListViewModel mOrders;

  protected FabListBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      FloatingActionButton fab, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  public abstract void setOrders(@Nullable WeekendRequestListViewModel orders);
}
