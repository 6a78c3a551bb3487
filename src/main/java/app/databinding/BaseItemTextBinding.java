package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.NameCount;

/**
 * Base binding for a header row showing a label and its count.
 */
public abstract class BaseItemTextBinding extends ViewDataBinding {

  @Bindable
  protected NameCount nameCount;

  protected BaseItemTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented per layout. Null is allowed, so subclasses must not assume a label and count are
   * present.
   */
  public abstract void setNameCount(@Nullable NameCount nameCount);
}
