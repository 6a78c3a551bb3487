/*
 * Base for a labelled check-box binding: it holds the check box view and the label and checked
 * values, which a subclass stores and binds through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a check box.
 */
public abstract class FilterCheckboxLayoutBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkBox;
  @Bindable
  protected String label;
  @Bindable
  protected boolean checked;

  protected FilterCheckboxLayoutBinding(@Nullable Object bindingComponent,
      @NonNull View root,
      int localFieldCount,
      CheckBox checkBox) {
    super(bindingComponent, root, localFieldCount);
    // localFieldCount is passed through unchanged; this class observes nothing itself.
    this.checkBox = checkBox;
  }

  public abstract void setLabel(@Nullable String label);

  public abstract void setChecked(boolean checked);
}
