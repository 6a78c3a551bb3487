/*
 * Binds a market row: the first text view shows the record's label with its code in parentheses
 * when there is a code, and the second shows its description. The two text views are handed to
 * TextDetailBinding, and the root stays private here. setModel sets 0x1 and invalidateAll sets
 * 0x2. executeBindings builds both strings only when one of those bits is set and a model is
 * present, then writes both views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.ReportRecord;

/**
 * Binding for leaf_market_list_item: the market's name and code, then its level name. Dirty bits:
 * 0x1 model, 0x2 invalidate all.
 */
public class LeafMarketListItemBinding extends TextDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  private final LinearLayout mboundView0;

  public LeafMarketListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LeafMarketListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes 1 and 2 become the superclass's firstTextView and secondTextView, so they must be
    // assigned before their tags are cleared below.
    super(bindingComponent, root, 0
      , (TextView) bindings[1]
      , (TextView) bindings[2]
      );
    this.firstTextView.setTag(null);
    this.secondTextView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setModel(@Nullable ReportRecord model) {
    // Writes the model field declared by TextDetailBinding.
    this.model = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ReportRecord model = this.model;
    String name = null;
    String level = null;
    // Both strings are built only when a bit in 0x3 is set and there is a model. Otherwise they
    // stay null.
    if ((dirtyFlags & 0x3L) != 0 && model != null) {
      // Worked case: label "North" with code "N1" gives "North (N1)", and the same label with a
      // null code gives "North".
      name = model.getCode() != null ? model.getLabel() + " (" + model.getCode() + ")" : model.getLabel();
      level = model.getDescription();
    }
    // With a null model, both views are given null text, which clears them.
    if ((dirtyFlags & 0x3L) != 0) {
      this.firstTextView.setText(name);
      this.secondTextView.setText(level);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
