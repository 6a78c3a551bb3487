/*
 * Gives subclasses the two child bindings of the quarter filter dialog, the apply/cancel bar and
 * the quarter spinner row. The constructor only stores the child bindings the subclass's view
 * lookup produced.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for quarter_target_filter_dialog_fragment: the apply/cancel bar and a quarter
 * spinner row.
 */
public abstract class QuarterFilterDialogBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The subclass registers, invalidates and runs both children
   * together with its own binding.
   */
  public final FilterTopLayoutBinding buttons;
  public final FilterSpinnerBinding quarterSpinner;

  protected QuarterFilterDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FilterTopLayoutBinding buttons
      , FilterSpinnerBinding quarterSpinner
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.quarterSpinner = quarterSpinner;
  }
}
