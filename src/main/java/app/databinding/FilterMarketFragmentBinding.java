/*
 * Declares the abstract binding for a filter dialog layout. The subclass constructor passes in the
 * three included sub-bindings and the market container once, and they are kept in final fields.
 * Concrete subclasses store a view model through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.melsavan.FilterViewModel;

/**
 * Base binding for seen_rx_list_filter_dialog_fragment: the top bar, status row and date range
 * includes, and the container that holds the market picker.
 */
public abstract class FilterMarketFragmentBinding extends ViewDataBinding {
  public final DateRangeLayoutBinding dateRangeLayout;
  public final ApprovalStatusBindingBase statusLayout;
  public final FilterTopLayoutBinding topLayout;
  public final FragmentContainerView marketFragmentContainer;

  /**
   * Only subclasses write this, through setViewModel; this class never reads it.
   */
  protected FilterViewModel viewModel;

  protected FilterMarketFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , DateRangeLayoutBinding dateRangeLayout
      , ApprovalStatusBindingBase statusLayout
      , FilterTopLayoutBinding topLayout
      , FragmentContainerView marketFragmentContainer
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRangeLayout = dateRangeLayout;
    this.statusLayout = statusLayout;
    this.topLayout = topLayout;
    this.marketFragmentContainer = marketFragmentContainer;
  }

  public abstract void setViewModel(FilterViewModel viewModel);
}
