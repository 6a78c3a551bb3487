/*
 * Abstract binding for a filter screen built from four included layouts, each exposed as its own
 * binding object: the spinner, approval status, top bar and checkboxes. It also holds a
 * FilterViewModel data variable set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.doctor.FilterViewModel;

public abstract class TabsBinding extends ViewDataBinding {
  public final FilterSpinnerBinding spinnerLayout;

  public final ApprovalStatusBindingBase statusLayout;

  /**
   * topLayout is typed as FilterTopLayoutBinding, the same base class that CancelDoneBinding
   * extends.
   */
  public final FilterTopLayoutBinding topLayout;

  public final FilterCheckboxLayoutBinding checkboxLayout;

  protected FilterViewModel data;

  protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterSpinnerBinding spinnerLayout, ApprovalStatusBindingBase statusLayout, FilterTopLayoutBinding topLayout,
      FragmentContainerView fragmentOne, FragmentContainerView fragmentTwo,
      FilterCheckboxLayoutBinding checkboxLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinnerLayout = spinnerLayout;
    this.statusLayout = statusLayout;
    this.topLayout = topLayout;
    this.checkboxLayout = checkboxLayout;
  }

  public abstract void setData(FilterViewModel data);
}
