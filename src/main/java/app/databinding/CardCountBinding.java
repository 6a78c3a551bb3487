/*
 * Writes a nullable Integer count into a TextView inside a CardView. setCount keeps the value in
 * the inherited mCount, sets bit 0x1 and requests a rebind. executeBindings snapshots and clears
 * the flags, then hands the count to BindingUtils.setCountText whenever the count changed or
 * invalidateAll ran.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

public class CardCountBinding extends CardBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final CardView card;

  @NonNull
  private final TextView countText;

  // 0x1: count changed, 0x2: invalidate all
  private long dirtyFlags = -1;

  public CardCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the CardView at 0 and the count TextView at 1, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CardCountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    this.countText = (TextView) bindings[1];
    this.countText.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 so the first pass writes the text even if setCount is never called.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setCount(@Nullable Integer Count) {
    // A null count is stored as is and passed through unchanged to setCountText.
    this.mCount = Count;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Integer Count = mCount;

    // 0x3 matches either the count bit 0x1 or the invalidate bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setCountText(this.countText,
          Count);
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
        // Overwrites rather than ORs, and 0x2 alone still passes the 0x3 mask in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
