/*
 * Holds the count variable for a card layout. Subclasses implement setCount and bind from mCount,
 * which may be null because the setter takes a nullable Integer.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a card that shows one count.
 */
public abstract class CardBaseBinding extends ViewDataBinding {

  @Bindable
  protected Integer mCount;

  protected CardBaseBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setCount(@Nullable Integer count);
}
