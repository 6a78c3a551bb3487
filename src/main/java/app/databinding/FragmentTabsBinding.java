/*
 * Abstract binding base for a tabbed screen whose top part is made of three nested binding
 * objects: a spinner row, a status row and a top filter layout. Only those three are kept as
 * fields, and the view model is supplied through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.chemist.ChemistFilterViewModel;

public abstract class FragmentTabsBinding extends ViewDataBinding {
  @NonNull
  public final FilterSpinnerBinding spinnerLayout;

  @NonNull
  public final ApprovalStatusBindingBase statusLayout;

  @NonNull
  public final FilterTopLayoutBinding topLayout;

  protected FragmentTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterSpinnerBinding spinnerLayout, ApprovalStatusBindingBase statusLayout,
      FilterTopLayoutBinding topLayout, FragmentContainerView firstFragment,
      FragmentContainerView secondFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinnerLayout = spinnerLayout;
    this.statusLayout = statusLayout;
    this.topLayout = topLayout;
  }

  /**
   * Takes a ChemistFilterViewModel, which may be null.
   */
  public abstract void setViewModel(@Nullable ChemistFilterViewModel viewModel);
}
