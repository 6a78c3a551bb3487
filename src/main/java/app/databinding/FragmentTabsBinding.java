package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.chemist.ChemistFilterViewModel;

/**
 * Holds three nested filter bindings. The two fragment container parameters are taken by the
 * constructor but are not kept in any field.
 */
public abstract class FragmentTabsBinding extends ViewDataBinding {
  @NonNull
  public final FilterSpinnerBinding firstFragmentItem;

  @NonNull
  public final SpinnerBinding2 secondFragmentItem;

  @NonNull
  public final FilterTopLayoutBinding thirdFragmentItem;

  /**
   * The fragment containers come last. They are not reachable from this class after construction.
   */
  protected FragmentTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterSpinnerBinding firstFragmentItem, SpinnerBinding2 secondFragmentItem,
      FilterTopLayoutBinding thirdFragmentItem, FragmentContainerView firstFragment,
      FragmentContainerView secondFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFragmentItem = firstFragmentItem;
    this.secondFragmentItem = secondFragmentItem;
    this.thirdFragmentItem = thirdFragmentItem;
  }

  /**
   * Null is allowed. What it clears depends on the subclass.
   */
  public abstract void setChemistFilter(@Nullable ChemistFilterViewModel chemistFilter);
}
