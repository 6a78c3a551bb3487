/*
 * Abstract binding for a list screen that pairs a RecyclerView with a floating action button and
 * holds a LeaveListViewModel as its bindable variable. This class only keeps the two view
 * references; a concrete subclass implements setUiState and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.leave.LeaveListViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabRecyclerBinding extends ViewDataBinding {

  @NonNull
  public final FloatingActionButton fab;
  @NonNull
  public final RecyclerView recyclerView;
  /**
   * Set through setUiState; null is accepted.
   */
  @Bindable
  protected LeaveListViewModel mUiState;

  protected FabRecyclerBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      FloatingActionButton fab, RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  public abstract void setUiState(@Nullable LeaveListViewModel uiState);
}
