/*
 * Abstract base for a code list row: it exposes the check box, code and description views that a
 * concrete binding fills from a SyncSettings item. It also stores that item, which the concrete
 * setItem replaces.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model2.SyncSettings;

/**
 * Base binding for product_quantity_dialog_list_item: a check box, the item's code and its
 * description.
 */
public abstract class CodeItemBindingBase extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;
  @NonNull
  public final TextView codeTextView;
  @NonNull
  public final TextView descriptionTextView;
  @Bindable
  protected SyncSettings item;

  protected CodeItemBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, CheckBox checkBox, TextView codeTextView,
      TextView descriptionTextView) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.codeTextView = codeTextView;
    this.descriptionTextView = descriptionTextView;
  }

  /**
   * The concrete binding stores the item here and schedules the views to be refreshed from it.
   */
  public abstract void setItem(@Nullable SyncSettings item);
}
