/*
 * Binds a title text and a check box from two values. setLabel and setChecked store the value, set
 * bit 0x1 or 0x2, notify property listeners and schedule a rebind. executeBindings then updates
 * only the view whose bit, or the rebind-all bit 0x4, is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.ui.BindingUtils;

/**
 * Binds a title and a check box. Dirty bits: 0x1 is the label, 0x2 is the checked state and 0x4
 * means rebind everything.
 */
public class FilterCheckboxLayoutBindingImpl extends FilterCheckboxLayoutBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final LinearLayout container;
  private final TextView titleText;
  /**
   * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
   */
  private long dirtyFlags = -1L;

  public FilterCheckboxLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three views are mapped: index 0 is the container, 1 is the title and 2 is the check box.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FilterCheckboxLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange never has work to do.
    super(bindingComponent, root, 0, (CheckBox) bindings[2]
        );
    // Clears the tags the layout inflater set, so these views are not mistaken for unbound ones
    // later.
    this.checkBox.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    // Called last, after every view is assigned, so the first pass refreshes both views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the "all" bit is set, and each bind mask includes it, so one flag forces every view
        // to refresh.
        dirtyFlags = 0x4L;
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
  public void setChecked(boolean Checked) {
    this.checked = Checked;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // 12 here and 82 in setLabel are the ids passed to notifyPropertyChanged so that listeners on
    // this binding hear of the change; the views change only in the scheduled pass.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  public void setLabel(String Label) {
    this.label = Label;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The dirty flags are copied and reset under the lock, so a setter that runs during binding
    // leaves its bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Values are read into locals after the flags, so a pass uses the values that are current at
    // that moment.
    String label = this.label;
    boolean checked = this.checked;
    // 0x6 is the checked bit (0x2) combined with the "all" bit (0x4).
    if ((dirtyFlags & 0x6L) != 0) {
      // For example, setChecked(true) alone sets 0x2, so the check box updates and the title is
      // left untouched.
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
    }
    // 0x5 is the label bit (0x1) combined with the "all" bit (0x4).
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtils.setPlainText(this.titleText, label);
    }
  }
}
