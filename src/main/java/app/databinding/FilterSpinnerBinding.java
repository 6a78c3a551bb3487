package app.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a labelled spinner row; the label is the bound value.
 */
public abstract class FilterSpinnerBinding extends ViewDataBinding {
  public final Spinner spinner;

  /**
   * Protected so the generated subclass can keep the title that setTitle receives.
   */
  protected String mValue;

  protected FilterSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Spinner spinner
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  public abstract void setTitle(@Nullable String title);
}
