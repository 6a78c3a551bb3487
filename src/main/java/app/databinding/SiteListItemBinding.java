/*
 * Binds one site list row. setItem stores the SiteRecord in the inherited field, ORs bit 0x1 and
 * requests a rebind. executeBindings then writes the record's title, subtitle, code and street
 * into four labels. The icon is found by id and handed to the superclass, but this binding writes
 * no value to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import app.model2.SiteRecord;

/**
 * Binding for site_list_item: name, address, site type and markets of one site row. Dirty bits:
 * 0x1 item, 0x2 invalidate all.
 */
public class SiteListItemBinding extends ItemSummaryBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the icon at slot 5 is found by id; slots 0 to 4 come from view tags.
    sViewsWithIds.put(R.id.iv_icon, 5);
  }

  // views
  private final LinearLayout mboundView0;

  public SiteListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SiteListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the order 5, 4, 1, 3, 2; ItemSummaryBinding's constructor decides
    // which label each one becomes.
    super(bindingComponent, root, 0
      , (ImageView) bindings[5]
      , (TextView) bindings[4]
      , (TextView) bindings[1]
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      );
    // The four labels and the root have their tags cleared once mapped; the icon, found by id, is
    // left as it is.
    this.labelOne.setTag(null);
    this.labelTwo.setTag(null);
    this.labelThree.setTag(null);
    this.labelFour.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable SiteRecord item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the bits with 0x2, which still passes the 0x3 check.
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
      // The snapshot and the clear happen in one locked step, so a setItem during this pass gets
      // its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SiteRecord item = mItem;
    // A null item gives all four labels null text; mask 0x3 covers both setItem and invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
      // title = name, subtitle = address, code = site type name, street = market labels
      this.labelOne.setText(item != null ? item.getTitle() : null);
      this.labelTwo.setText(item != null ? item.getSubtitle() : null);
      this.labelThree.setText(item != null ? item.getCode() : null);
      this.labelFour.setText(item != null ? item.getStreet() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
