/*
 * Abstract binding base for a list section with one LinearLayout container and two independent
 * bindable inputs, a PelreRaListViewModel in mUserData and a FilterSelectionViewModel in
 * mTargetData. Each input is set through its own abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.FilterSelectionViewModel;
import app.zaltaro.PelreRaListViewModel;

public abstract class SelectionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @Bindable
  protected PelreRaListViewModel mUserData;

  @Bindable
  protected FilterSelectionViewModel mTargetData;

  protected SelectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Either argument may be null, as the annotations allow.
   */
  public abstract void setTargetData(@Nullable FilterSelectionViewModel targetData);

  public abstract void setUserData(@Nullable PelreRaListViewModel userData);
}
