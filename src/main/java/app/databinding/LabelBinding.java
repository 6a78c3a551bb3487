/*
 * Abstract base for a labelled spinner binding: it keeps the spinner view and a bindable label
 * string that subclasses store through setLabel. LeaveRequestFragmentBinding holds one as its
 * included leave type layout and sets the label only on a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a labelled spinner.
 */
public abstract class LabelBinding extends ViewDataBinding {

  @NonNull
  public final Spinner spinner;
  /**
   * Holds the last label passed to setLabel, and is null until then.
   */
  @Bindable
  protected String mLabel;

  protected LabelBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, Spinner spinner) {
    super(bindingComponent, root, localFieldCount);
    this.spinner = spinner;
  }

  public abstract void setLabel(@Nullable String label);
}
