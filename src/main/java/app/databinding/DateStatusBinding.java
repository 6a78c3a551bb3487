/*
 * Abstract binding for a status row driven by three bindable values: a name, a Calendar date and a
 * loading flag. Each value has its own abstract setter, and the concrete subclass turns them into
 * view updates inside the stored LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

public abstract class DateStatusBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layout;
  @Bindable
  protected String name;
  @Bindable
  protected Calendar date;
  /**
   * Primitive, so it reads as false until setLoading is first called.
   */
  @Bindable
  protected boolean loading;

  protected DateStatusBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      LinearLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.layout = layout;
  }

  public abstract void setName(@Nullable String name);

  public abstract void setDate(@Nullable Calendar date);

  public abstract void setLoading(boolean loading);
}
