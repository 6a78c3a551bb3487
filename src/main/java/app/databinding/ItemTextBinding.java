/*
 * Concrete binding for a two-TextView row that shows a NameCount's label as plain text and its
 * integer value as count text. setNameCount stores the object in the base-class field, sets dirty
 * bit 0x1 and requests a rebind. executeBindings copies and clears the flags under the lock, reads
 * the label and value, and writes both views through BindingUtils. With no observable fields, a
 * change inside an already set NameCount shows only after setNameCount or invalidateAll runs
 * again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.NameCount;
import app.ui.BindingUtils;

/**
 * A title-value pair layout.
 */
public class ItemTextBinding extends BaseItemTextBinding {

  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Starts at -1, but the constructor's invalidateAll sets it to 2; setNameCount adds bit 0x1.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;
  private final TextView titleView;
  private final TextView valueView;

  public ItemTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Collects three views, the root layout and two TextViews, into slots 0 to 2 by their binding
    // tags.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }

  private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView = (android.widget.TextView) bindings[1];
    this.titleView.setTag(null);
    this.valueView = (android.widget.TextView) bindings[2];
    this.valueView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setNameCount(@Nullable NameCount nameCount) {
    this.nameCount = nameCount;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    // Notifies listeners of the bindable property with id 87, then asks the base class to schedule
    // executeBindings.
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String nameCountLabel = null;
    // Primitive default of 0, so a null NameCount shows a count of 0 while the title view receives
    // null.
    int nameCountValue = 0;
    NameCount nameCount = this.nameCount;

    // Example: right after construction the flags are 2, and 2 & 0x3 = 2, so both views are
    // written even if setNameCount was never called.
    if ((dirtyFlags & 0x3L) != 0) {
      if (nameCount != null) {
        // read nameCount.value
        nameCountValue = nameCount.getValue();
        // read nameCount.label
        nameCountLabel = nameCount.getLabel();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.titleView, nameCountLabel);
      BindingUtils.setCountText(this.valueView, nameCountValue);
    }
  }
}
