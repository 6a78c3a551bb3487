/*
 * Base binding for a layout that holds only a RecyclerView and keeps a ListEntry variable. The
 * subclass implements setEntry, and getEntry returns whatever is stored in mEntry.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import notice.ListEntry;

/**
 * A layout that is only a RecyclerView, with a {@link ListEntry} variable.
 */
public abstract class RecyclerOnlyBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected ListEntry mEntry;

  protected RecyclerOnlyBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setEntry(@Nullable ListEntry entry);

  @Nullable
  public ListEntry getEntry() {
    // Returns the field directly, so the result is null until a value has been stored.
    return mEntry;
  }
}
