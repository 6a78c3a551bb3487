/*
 * Abstract binding base that keeps three nested binding objects: a month/year filter, a status row
 * and a top filter layout. All three are stored once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ThreeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilterMonthYearBinding firstFragmentItem;

  @NonNull
  public final ApprovalStatusBindingBase secondFragmentItem;

  @NonNull
  public final FilterTopLayoutBinding thirdFragmentItem;

  /**
   * The constructor also receives a FragmentContainerView argument, which is not stored in a
   * field.
   */
  protected ThreeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterMonthYearBinding firstFragmentItem, ApprovalStatusBindingBase secondFragmentItem,
      FilterTopLayoutBinding thirdFragmentItem, FragmentContainerView firstFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstFragmentItem = firstFragmentItem;
    this.secondFragmentItem = secondFragmentItem;
    this.thirdFragmentItem = thirdFragmentItem;
  }
}
