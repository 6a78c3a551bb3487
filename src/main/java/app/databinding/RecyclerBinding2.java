package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for a layout that exposes only a recycler view and declares no bound variables.
 */
public abstract class RecyclerBinding2 extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The recycler view comes in already resolved; the constructor only stores it.
   */
  protected RecyclerBinding2(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
