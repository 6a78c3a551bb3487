/*
 * Declares the payment list screen's binding: the RecyclerView of payment rows, fixed at
 * construction, and a view model field that subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import payment.PaymentListViewModel;

/**
 * Base of the payment list binding (payment_list_fragment): the list of payment rows.
 */
public abstract class PaymentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected PaymentListViewModel mViewModel;

  protected PaymentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable PaymentListViewModel viewModel);
}
