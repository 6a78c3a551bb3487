/*
 * Exposes two buttons, a RecyclerView and a search view, and declares setViewModel for a
 * SearchViewModel that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel;

public abstract class SearchListBinding extends ViewDataBinding {

  // views
  public final Button firstButton;
  public final RecyclerView recyclerView;
  public final SearchView searchView;
  public final Button secondButton;

  /**
   * The arguments come as firstButton, secondButton, recyclerView and searchView, which is not the
   * field order, so callers must follow this parameter list.
   */
  protected SearchListBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button firstButton, final Button secondButton,
      final RecyclerView recyclerView, final SearchView searchView) {
    super(bindingComponent, root, localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  public abstract void setViewModel(final SearchViewModel value);
}
