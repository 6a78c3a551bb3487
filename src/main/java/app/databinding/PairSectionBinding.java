/*
 * Abstract binding base holding two nested binding objects, a month/year filter and a top layout,
 * set once in the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PairSectionBinding extends ViewDataBinding {
  @NonNull
  public final FilterMonthYearBinding firstItem;

  @NonNull
  public final FilterTopLayoutBinding secondItem;

  protected PairSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterMonthYearBinding firstItem, FilterTopLayoutBinding secondItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }
}
