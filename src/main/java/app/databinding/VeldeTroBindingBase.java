/*
 * Holds the allocated link text, the stock rows' container and the allocations view model for a
 * stock list screen. Subclasses implement setSecond to store and bind that view model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import veldetro.VeldeTroAllocationsViewModel;

/**
 * Base binding for sample_stock_list_fragment: the "allocated" link and the stock rows' container.
 */
public abstract class VeldeTroBindingBase extends ViewDataBinding {
  public final TextView tvAllocated;
  public final LinearLayout container;

  /**
   * Protected so that a subclass's setSecond and binding code can read it.
   */
  protected VeldeTroAllocationsViewModel viewModel;

  protected VeldeTroBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , TextView tvAllocated
      , LinearLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAllocated = tvAllocated;
    this.container = container;
  }

  public abstract void setSecond(VeldeTroAllocationsViewModel viewModel);
}
