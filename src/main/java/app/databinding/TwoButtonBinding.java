/*
 * Abstract binding that exposes an OK Button and a cancel Button, plus an enabled flag that reads
 * false until it is set. setEnabled is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {
  public final Button okButton;

  public final Button cancelButton;

  protected boolean enabled;

  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button okButton, Button cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setEnabled(boolean enabled);
}
