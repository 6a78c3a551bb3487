/*
 * Base binding that gives code the parts of a filter sheet: four included layouts as their own
 * bindings, a second spinner include and a container for the market picker fragment. The subclass
 * passes each include's binding into the constructor. The fields are final, so they stay fixed for
 * the binding's lifetime.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.prescription.ApprovalFilterViewModel;

/**
 * Base of the prescription summary filter sheet (prescription_summary_filter_dialog_fragment): top
 * bar, approval status, date range, prescription type and market level spinners and the market
 * picker's container.
 */
public abstract class PrescriptionSummaryFilterDialogFragmentBinding extends ViewDataBinding {

  // views
  @NonNull
  public final DateRangeLayoutBinding filterDateRange;
  @NonNull
  public final FilterSpinnerBinding filterSpinner;
  @NonNull
  public final ApprovalStatusBindingBase filterStatus;
  @NonNull
  public final FilterTopLayoutBinding filterTop;
  @NonNull
  public final FragmentContainerView marketFragmentContainer;
  /**
   * A second include of the same FilterSpinnerBinding layout, held in its own field so each
   * spinner can be addressed on its own.
   */
  @NonNull
  public final FilterSpinnerBinding filterSpinnerSecond;
  // variables
  @Nullable
  protected ApprovalFilterViewModel mViewModel;

  protected PrescriptionSummaryFilterDialogFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount
      , DateRangeLayoutBinding filterDateRange
      , FilterSpinnerBinding filterSpinner
      , ApprovalStatusBindingBase filterStatus
      , FilterTopLayoutBinding filterTop
      , FragmentContainerView marketFragmentContainer
      , FilterSpinnerBinding filterSpinnerSecond
      ) {
    super(bindingComponent, root, localFieldCount);
    this.filterDateRange = filterDateRange;
    this.filterSpinner = filterSpinner;
    this.filterStatus = filterStatus;
    this.filterTop = filterTop;
    this.marketFragmentContainer = marketFragmentContainer;
    this.filterSpinnerSecond = filterSpinnerSecond;
  }

  public abstract void setViewModel(@Nullable ApprovalFilterViewModel viewModel);
}
