/*
 * Base for the TA/DA claim form binding. A subclass passes the form layout and the submit button,
 * which are fixed here for the binding's lifetime, and implements setViewModel to store and bind
 * the ZaltaRoViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.ZaltaRoViewModel;

/**
 * Base of the TA/DA claim form binding (ta_da_claim_fragment): the tour plan rows' container and
 * the submit button.
 */
public abstract class TaDaClaimFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout formLayout;
  @NonNull
  public final Button submitButton;

  /**
   * Held for subclasses and written only through the abstract setViewModel.
   */
  @Bindable
  protected ZaltaRoViewModel mViewModel;

  protected TaDaClaimFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout formLayout, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formLayout = formLayout;
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable ZaltaRoViewModel viewModel);
}
