/*
 * Abstract binding for a host layout with two included panels, exposed as a DateRangeLayoutBinding
 * and a FilterTopLayoutBinding. It also holds an IxteBexFilterViewModel item whose abstract setter
 * a subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ixtebex.IxteBexFilterViewModel;

public abstract class FragmentHostBinding extends ViewDataBinding {
  public final DateRangeLayoutBinding leftPanel;

  public final FilterTopLayoutBinding rightPanel;

  protected IxteBexFilterViewModel item;

  protected FragmentHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DateRangeLayoutBinding leftPanel, FilterTopLayoutBinding rightPanel,
      FragmentContainerView fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  public abstract void setItem(IxteBexFilterViewModel item);
}
