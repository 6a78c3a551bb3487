package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.doctor.FilterViewModel;

/**
 * Binding for four included tab layouts; the two fragment containers are accepted by the
 * constructor but not kept as fields.
 */
public abstract class TabsBinding extends ViewDataBinding {
  public final FilterSpinnerBinding tabOne;

  public final SpinnerBinding2 tabTwo;

  public final FilterTopLayoutBinding tabThree;

  public final CheckBoxBinding3 tabFour;

  /**
   * The filter view model is shared by all four tabs through setData.
   */
  protected FilterViewModel data;

  protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterSpinnerBinding tabOne, SpinnerBinding2 tabTwo, FilterTopLayoutBinding tabThree,
      FragmentContainerView fragmentOne, FragmentContainerView fragmentTwo,
      CheckBoxBinding3 tabFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
  }

  public abstract void setData(FilterViewModel data);
}
