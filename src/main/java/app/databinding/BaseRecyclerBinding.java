package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ixtebex.IxteBexListViewModel;

/**
 * Binding base for a screen that is one list, bound to the doctor order list view model.
 */
public abstract class BaseRecyclerBinding extends ViewDataBinding {

  /**
   * Final and non-null: the list view is fixed at construction, so adapters and layout managers
   * can be attached to it once.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected IxteBexListViewModel mViewModel;

  protected BaseRecyclerBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable IxteBexListViewModel viewModel);
}
