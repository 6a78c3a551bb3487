/*
 * Holds the view references and the view model variable for a filter sheet layout. A generated
 * subclass supplies the views to the constructor and implements setViewModel. The territory row is
 * an included FilterSpinnerBinding. The market picker sits in a FragmentContainerView, so its
 * content comes from a fragment and not from this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.prescription.PrescriptionFilterViewModel;

/**
 * Base binding for the prescription list's filter sheet: date range, approval status, prescription
 * type and market.
 */
public abstract class PrescriptionFilterBindingBase extends ViewDataBinding {

  @NonNull
  public final Button btnApply;
  @NonNull
  public final ImageView btnCancel;
  @NonNull
  public final FragmentContainerView marketFragmentContainer;
  @NonNull
  public final FilterSpinnerBinding layoutTerritory;
  @NonNull
  public final Spinner spinnerStatus;
  @NonNull
  public final TextView tvFromDate;
  @NonNull
  public final TextView tvToDate;
  @Bindable
  protected PrescriptionFilterViewModel mViewModel;

  protected PrescriptionFilterBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, Button btnApply, ImageView btnCancel,
      FragmentContainerView marketFragmentContainer, FilterSpinnerBinding layoutTerritory,
      Spinner spinnerStatus, TextView tvFromDate, TextView tvToDate) {
    super(bindingComponent, root, localFieldCount);
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.marketFragmentContainer = marketFragmentContainer;
    this.layoutTerritory = layoutTerritory;
    this.spinnerStatus = spinnerStatus;
    this.tvFromDate = tvFromDate;
    this.tvToDate = tvToDate;
  }

  public abstract void setViewModel(@Nullable PrescriptionFilterViewModel viewModel);
}
