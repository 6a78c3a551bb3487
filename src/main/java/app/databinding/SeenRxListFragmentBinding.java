/*
 * Declares the abstract binding for a list screen that exposes only its RecyclerView, which the
 * generated subclass hands in and this class keeps in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SeenRxListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  protected SeenRxListFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
