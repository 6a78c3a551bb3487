/*
 * Exposes one TextInputEditText and keeps hint and error strings. A subclass implements setHint
 * and setError.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class TextInputBinding extends ViewDataBinding {

  protected String hint;
  protected String error;
  // views
  public final TextInputEditText input;

  protected TextInputBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final TextInputEditText input) {
    super(bindingComponent, root, localFieldCount);
    this.input = input;
  }

  /**
   * Returns the stored error string as it is, or null before any value has been stored.
   */
  public String getError() {
    return this.error;
  }

  public abstract void setHint(final String value);

  public abstract void setError(final String value);

}
