/*
 * Abstract base of a sheet's binding that holds its views as public final fields: confirm and
 * cancel controls, a category filter, a text input for the max Rx count and a container for a
 * market fragment. It binds no values itself; a concrete subclass supplies the views from its
 * mapped layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base binding for the market-with-category sheet: cancel/done bar, market picker container,
 * category spinner row and the max Rx count field.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
  public final Button confirmButton;
  public final FilterSpinnerBinding filterSpinner;
  public final TextInputLayout maxRxCountLayout;
  public final ImageView cancelButton;
  public final FragmentContainerView marketFragmentContainer;

  /**
   * filterSpinner is a nested binding rather than a view, so callers reach its views through it.
   */
  protected ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , Button confirmButton
      , FilterSpinnerBinding filterSpinner
      , TextInputLayout maxRxCountLayout
      , ImageView cancelButton
      , FragmentContainerView marketFragmentContainer
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.filterSpinner = filterSpinner;
    this.maxRxCountLayout = maxRxCountLayout;
    this.cancelButton = cancelButton;
    this.marketFragmentContainer = marketFragmentContainer;
  }
}
