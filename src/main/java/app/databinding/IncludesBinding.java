/*
 * Abstract binding that only joins two included layouts, a month-year filter as header and a top
 * filter layout as footer, each exposed as its own binding object; it has no bindable variable of
 * its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludesBinding extends ViewDataBinding {

  @NonNull
  public final FilterMonthYearBinding header;
  @NonNull
  public final FilterTopLayoutBinding footer;

  protected IncludesBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      FilterMonthYearBinding header, FilterTopLayoutBinding footer) {
    super(bindingComponent, root, localFieldCount);
    this.header = header;
    this.footer = footer;
  }
}
