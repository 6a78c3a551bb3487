/*
 * Base for the TA/DA claim details binding. A subclass passes the two included bindings, searchBar
 * and toolbar, which are fixed here, and implements setViewModel to store and bind the
 * SharedTourViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.SharedTourViewModel;

/**
 * Base of the TA/DA claim details binding (ta_da_claim_details_fragment): the approval list and the
 * approve/reject buttons.
 */
public abstract class TaDaClaimDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TitleListBinding searchBar;
  @NonNull
  public final TwoButtonBinding toolbar;

  /**
   * Held for subclasses and written only through the abstract setViewModel.
   */
  @Bindable
  protected SharedTourViewModel mViewModel;

  protected TaDaClaimDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleListBinding searchBar, TwoButtonBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SharedTourViewModel viewModel);
}
