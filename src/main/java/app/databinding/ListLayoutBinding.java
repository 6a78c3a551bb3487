/*
 * Abstract binding for a list header layout that exposes one LinearLayout and holds a
 * ListHeaderViewModel as its bindable variable; a concrete subclass implements setHeader.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.ListHeaderViewModel;

public abstract class ListLayoutBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout layout;
  @Bindable
  protected ListHeaderViewModel mHeader;

  protected ListLayoutBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      LinearLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.layout = layout;
  }

  public abstract void setHeader(@Nullable ListHeaderViewModel header);
}
