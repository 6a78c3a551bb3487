/*
 * Holds an approve button and a container layout, and keeps two view model slots, a list model and
 * a filter model, which subclasses set through separate setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import veldetro.VeldeTroAllocationFilterViewModel;
import veldetro.VeldeTroAllocationListViewModel;

public abstract class ButtonLayoutBinding extends ViewDataBinding {

  protected VeldeTroAllocationListViewModel list;
  protected VeldeTroAllocationFilterViewModel filter;
  // views
  public final Button btnApprove;
  public final LinearLayout container;

  protected ButtonLayoutBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button btnApprove, final LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.btnApprove = btnApprove;
    this.container = container;
  }

  /**
   * The two setters take different models: setFilterViewModel takes the filter model and setSecond
   * takes the list model.
   */
  public abstract void setFilterViewModel(final VeldeTroAllocationFilterViewModel value);

  public abstract void setSecond(final VeldeTroAllocationListViewModel value);
}
