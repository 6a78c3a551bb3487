/*
 * Binds a text label above a Spinner in a filter row. The spinner is located by id: sViewsWithIds
 * maps R.id.spinner to slot 2, mapBindings places it there, and the constructor hands it to the
 * FilterSpinnerBinding base. setTitle stores a String in the inherited mValue and sets bit 0x1.
 * executeBindings then passes that string to BindingUtils.setPlainText on labelText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

public class SpinnerBinding extends FilterSpinnerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The slot number must match the index read in the constructor below and stay inside the array
    // size of 3.
    sViewsWithIds.put(R.id.spinner, 2);
  }

  @NonNull
  private final LinearLayout container;

  @NonNull
  private final TextView labelText;

  // 0x1: value changed, 0x2: invalidate all
  private long dirtyFlags = -1;

  public SpinnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the container at 0, labelText at 1 and the spinner at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SpinnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // Only the two views found by tag have their tags cleared. The spinner was found by id, so
    // nothing needs clearing.
    super(bindingComponent, root, 0
        , (Spinner) bindings[2]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.labelText = (TextView) bindings[1];
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setTitle(@Nullable String Value) {
    // A null title is kept as is and is passed through to setPlainText.
    this.mValue = Value;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String Value = mValue;

    // 0x3 matches either a title change or invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.labelText,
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
        // 0x2 passes the 0x3 mask, so the label is written on the first pass.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
