/*
 * Base for the TA/DA claim list binding. A subclass passes the row container, which is fixed here,
 * and implements the two setters that store and bind the list model and the filter model.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.FilterSelectionViewModel;
import app.zaltaro.PelreRaListViewModel;

/**
 * Base of the TA/DA claim list binding (ta_da_claim_list_fragment): the claim rows' container, the
 * list model and the activity's filter model.
 */
public abstract class TaDaClaimListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * Holds the PelreRaListViewModel given to setUserData; mViewModel holds the
   * FilterSelectionViewModel.
   */
  @Bindable
  protected PelreRaListViewModel mUserData;

  @Bindable
  protected FilterSelectionViewModel mViewModel;

  protected TaDaClaimListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setUserData(@Nullable PelreRaListViewModel userData);

  public abstract void setViewModel(@Nullable FilterSelectionViewModel viewModel);
}
