/*
 * Shows or hides one LinearLayout from a single boolean. setValue stores the value in the
 * inherited mValue, sets dirty bit 0x1 and requests a rebind. executeBindings later takes and
 * clears the flags under the lock and passes the container and value to BindingUtils.setVisibleIf.
 * The constructor ends with invalidateAll, so the first pass runs even if setValue is never
 * called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

public class BooleanBinding extends NoDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;

  // 0x1: value changed, 0x2: invalidate all
  private long dirtyFlags = -1;

  public BooleanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers exactly one view, the root container, into slot 0; no included layouts
    // or id-only views are registered.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private BooleanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.container = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find this view.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setValue(boolean Value) {
    this.mValue = Value;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and resetting in one locked step means a setter running at the same time either
    // lands in this pass or sets a fresh bit that schedules the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean Value = mValue;

    // 0x3 is the value bit plus the invalidate bit. For example, after only setValue the flags are
    // 0x1, and 0x1 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setVisibleIf(this.container,
          Value);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
