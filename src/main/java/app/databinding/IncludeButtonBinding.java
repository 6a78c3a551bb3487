/*
 * Abstract binding for a header made of an included search bar and an included two-button toolbar,
 * with a SharedTourViewModel as its bindable variable. Both includes are exposed as their own
 * binding objects, and a concrete subclass implements setBalance.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.zaltaro.SharedTourViewModel;

/**
 * A simple list-header layout.
 */
public abstract class IncludeButtonBinding extends ViewDataBinding {

  @NonNull
  public final TitleListBinding searchBar;
  @NonNull
  public final TwoButtonBinding toolbar;
  @Bindable
  protected SharedTourViewModel mBalance;

  protected IncludeButtonBinding(@Nullable Object bindingComponent,
      @NonNull View root, int localFieldCount,
      TitleListBinding searchBar, TwoButtonBinding toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  public abstract void setBalance(@Nullable SharedTourViewModel balance);
}
