/*
 * Exposes one RecyclerView and declares setViewModel for a ChamberListViewModel, which a concrete
 * subclass implements; no model field is kept here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.doctor.chamber.ChamberListViewModel;

public abstract class ChamberListBinding extends ViewDataBinding {

  // views
  public final RecyclerView recyclerView;

  protected ChamberListBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(final ChamberListViewModel value);
}
