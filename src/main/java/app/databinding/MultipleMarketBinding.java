package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a market list with a header: the header's icon adds a market and its container
 * holds the rows.
 */
public abstract class MultipleMarketBinding extends ViewDataBinding {

  @NonNull
  public final SearchHeaderBinding header;
  /**
   * Subclasses hide the header's root while this is false.
   */
  @Bindable
  protected boolean mShowHeader;

  /**
   * The header binding comes from the subclass's view lookup.
   */
  protected MultipleMarketBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, SearchHeaderBinding header) {
    super(bindingComponent, root, localFieldCount);
    this.header = header;
  }

  /**
   * Schedules the header's visibility to be applied on the next binding pass.
   */
  public abstract void setShowHeader(boolean showHeader);
}
