/*
 * Gives data-bound layouts that hold only a root LinearLayout a typed reference to that root, with
 * no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout made of its root LinearLayout only.
 */
public abstract class RootLayoutBindingBase extends ViewDataBinding {

  /**
   * Set once in the constructor from the subclass's view lookup, and never null.
   */
  @NonNull
  public final LinearLayout rootLayout;

  protected RootLayoutBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, LinearLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
  }
}
