/*
 * Base for a list screen binding. It gives code the included count card's binding and the
 * RecyclerView, and leaves storing the view model to the generated subclass through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.order.ui.ProductListViewModel;

/**
 * Base binding for the product list: a count card over a recycler view.
 */
public abstract class ProductListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final CardBaseBinding countLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected ProductListViewModel viewModel;

  protected ProductListFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, CardBaseBinding countLayout, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.countLayout = countLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable ProductListViewModel viewModel);
}
