/*
 * Exposes a RecyclerView and keeps a SiteLoadViewModel slot that a concrete subclass fills through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.sitelist.SiteLoadViewModel;

public abstract class RecyclerTextBinding extends ViewDataBinding {

  protected SiteLoadViewModel viewModel;
  // views
  public final RecyclerView recyclerView;

  protected RecyclerTextBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final RecyclerView recyclerView, final TextView text) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(final SiteLoadViewModel value);
}
