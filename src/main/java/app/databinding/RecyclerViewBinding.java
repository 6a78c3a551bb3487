/*
 * Concrete binding for a layout whose root LinearLayout holds a RecyclerView, which is passed to
 * the base class. The RecyclerView is located by its resource id through the static viewsWithIds
 * table, while the root is found by its binding tag. The rebind cycle only tracks flags:
 * invalidateAll sets them, hasPendingBindings reports them, and executeBindings clears them
 * without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ixtebex.IxteBexListViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * A RecyclerView binding class.
 */
public class RecyclerViewBinding extends BaseRecyclerBinding {

  private static final IncludedLayouts includes = null;
  /**
   * Maps the recycler view's id to array slot 1, so mapBindings places that view in slot 1 by its
   * id.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.recycler_view, 1);
  }

  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;

  public RecyclerViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }

  private RecyclerViewBinding(DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // Slot 1 holds the RecyclerView from the id table, and slot 0 holds the root layout.
    super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(@Nullable IxteBexListViewModel viewModel) {
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
