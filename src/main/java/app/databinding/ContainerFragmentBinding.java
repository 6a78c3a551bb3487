/*
 * Holds two included bindings, a filter top layout and a filter spinner, around a fragment
 * container, and declares setViewModel for a SyvaNorFilterViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import syvanor.SyvaNorFilterViewModel;

public abstract class ContainerFragmentBinding extends ViewDataBinding {

  // views
  public final FilterTopLayoutBinding filterTopLayout;
  public final FilterSpinnerBinding filterSpinner;

  /**
   * The included layouts arrive as binding objects, so their views are reached through these two
   * fields.
   */
  protected ContainerFragmentBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final FilterTopLayoutBinding filterTopLayout,
      final FragmentContainerView fragmentContainer, final FilterSpinnerBinding filterSpinner) {
    super(bindingComponent, root, localFieldCount);
    this.filterTopLayout = filterTopLayout;
    this.filterSpinner = filterSpinner;
  }

  public abstract void setViewModel(final SyvaNorFilterViewModel value);
}
