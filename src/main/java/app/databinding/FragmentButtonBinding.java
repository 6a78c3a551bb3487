/*
 * Exposes a button, an included section binding and a fragment container, and keeps an
 * OrderProductViewModel slot that a subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.chemist.OrderProductViewModel;

public abstract class FragmentButtonBinding extends ViewDataBinding {

  protected OrderProductViewModel viewModel;
  // views
  public final Button button;
  public final SectionLayoutBinding section;
  public final FragmentContainerView fragmentContainer;

  /**
   * The section layout arrives as its own binding object, so its inner views are reached through
   * the section field.
   */
  protected FragmentButtonBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final Button button, final SectionLayoutBinding section,
      final FragmentContainerView fragmentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
    this.section = section;
    this.fragmentContainer = fragmentContainer;
  }

  public abstract void setViewModel(final OrderProductViewModel value);
}
