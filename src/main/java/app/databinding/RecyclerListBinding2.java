/*
 * Exposes an included card binding and a RecyclerView, and keeps a MarketLookupViewModel slot that
 * a subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market2.MarketLookupViewModel;

public abstract class RecyclerListBinding2 extends ViewDataBinding {

  protected MarketLookupViewModel viewModel;
  // views
  public final CardBaseBinding card;
  public final RecyclerView recyclerView;

  /**
   * The card layout arrives as its own binding object, so its views are reached through the card
   * field.
   */
  protected RecyclerListBinding2(final Object bindingComponent, final View root,
      final int localFieldCount, final CardBaseBinding card, final RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.card = card;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(final MarketLookupViewModel value);
}
