/*
 * Base binding that receives the three included filter bindings from a subclass after layout
 * mapping and exposes them as public final, non-null fields; no variables are declared. The
 * subclass registers the includes and forwards binding work to them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Base of the TA/DA claim filter sheet binding (ta_da_claim_list_filter_dialog_fragment): month
 * and year, status and top-bar includes; the market container is taken but not kept.
 */
public abstract class TaDaClaimListFilterDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilterMonthYearBinding filterMonthYearLayout;
  @NonNull
  public final ApprovalStatusBindingBase spinnerLayout;
  @NonNull
  public final FilterTopLayoutBinding filterTopLayout;

  protected TaDaClaimListFilterDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterMonthYearBinding filterMonthYearLayout, ApprovalStatusBindingBase spinnerLayout,
      FilterTopLayoutBinding filterTopLayout, FragmentContainerView marketContainer) {
    // The local field count is passed through unchanged; the shown subclass passes 3, one per
    // include.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterMonthYearLayout = filterMonthYearLayout;
    this.spinnerLayout = spinnerLayout;
    this.filterTopLayout = filterTopLayout;
  }
}
