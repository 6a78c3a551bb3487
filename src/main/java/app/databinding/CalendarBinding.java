/*
 * Abstract binding base that holds one bindable, possibly null Calendar; a concrete subclass
 * supplies setDate and decides how that date reaches the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

/**
 * Binding for a single date.
 */
public abstract class CalendarBinding extends ViewDataBinding {

  @Bindable
  protected Calendar date;

  protected CalendarBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setDate(@Nullable Calendar date);
}
