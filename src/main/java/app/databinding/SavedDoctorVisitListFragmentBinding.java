package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.doctorvisit.ProductViewModel;

/**
 * Binding base for the saved doctor visit list: the visits kept on the device.
 */
public abstract class SavedDoctorVisitListFragmentBinding extends ViewDataBinding {
  /**
   * Set once from the mapped views by the subclass constructor and never replaced.
   */
  public final RecyclerView recycler;

  protected ProductViewModel viewModel;

  protected SavedDoctorVisitListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(ProductViewModel viewModel);
}
