/*
 * Declares the market filter sheet's views, an included top bar binding and a fragment container,
 * plus an EventViewModel variable whose setter a subclass implements; the class holds no logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.market2.EventViewModel;

/**
 * Base binding for the market filter sheet: a top bar above the market picker container.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {
  public final FilterTopLayoutBinding filterTop;
  public final FragmentContainerView marketFragmentContainer;

  protected EventViewModel mViewModel;

  /**
   * Subclasses pass the included top bar binding and the container view found in the layout.
   */
  protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , FilterTopLayoutBinding filterTop
      , FragmentContainerView marketFragmentContainer
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterTop = filterTop;
    this.marketFragmentContainer = marketFragmentContainer;
  }

  public abstract void setViewModel(EventViewModel viewModel);
}
