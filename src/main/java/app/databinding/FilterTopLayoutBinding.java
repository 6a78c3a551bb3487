package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the top bar of a filter sheet: a cancel icon and an apply button.
 */
public abstract class FilterTopLayoutBinding extends ViewDataBinding {
  public final Button applyButton;
  public final ImageView cancelButton;

  /**
   * The concrete binding passes both views from its mapped view array; this base only stores them
   * and binds nothing itself.
   */
  protected FilterTopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button applyButton
      , ImageView cancelButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
  }
}
