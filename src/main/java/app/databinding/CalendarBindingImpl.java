/*
 * Binding that formats one Calendar value into its root TextView. setDate and invalidateAll only
 * record dirty bits and request a rebind; the formatting happens later in executeBindings, which
 * first takes and clears the bits under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Calendar;

import app.ui.BindingUtils;

/**
 * Binds a single date text. 0x1 is the date and 0x2 means rebind everything; 0x3 in
 * executeBindings covers either bit.
 */
public class CalendarBindingImpl extends CalendarBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final TextView dateText;
  /**
   * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x2.
   */
  private long dirtyFlags = -1L;

  public CalendarBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Only one view is mapped, the root TextView in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable fields are tracked, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        );
    this.dateText = (TextView) bindings[0];
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the "all" bit on its own, so the next pass formats the date even if setDate was
        // never called.
        dirtyFlags = 0x2L;
    }
    requestRebind();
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
  public void setDate(Calendar Date) {
    this.date = Date;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Listeners are notified of the date property before the rebind is scheduled, so the text
    // changes on the next pass rather than at once.
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits inside the lock means a setDate racing with this pass leaves
      // 0x1 set for the next one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Calendar date = this.date;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null Calendar is passed straight through to the formatter.
      BindingUtils.setDateTimeText(this.dateText, date);
    }
  }
}
