/*
 * Binds a SyncSettings item, plus checked, amount and target values, into a checkable row. Each
 * setter stores its value, raises one dirty bit under the lock and schedules a rebind.
 * executeBindings then snapshots and clears the bits and refreshes only the views whose mask
 * overlaps them; bit 0x10, set by invalidateAll, matches every mask. The checkbox, codeText and
 * descriptionText are inherited from CommonCodeBinding, while nameText and amountText are held
 * here.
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
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model2.SyncSettings;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.dalveno.seliconPlus.beacon2.R;

public class CommonCodeItemBinding extends CommonCodeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no ids or included layouts, so mapBindings finds all six views through their tags
    // alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout root;
  private final TextView nameText;
  private final TextView amountText;

  public CommonCodeItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private CommonCodeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CheckBox) bindings[1]
      , (TextView) bindings[3]
      , (TextView) bindings[2]
      );
    this.checkBox.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.nameText = (TextView) bindings[4];
    this.nameText.setTag(null);
    this.amountText = (TextView) bindings[5];
    this.amountText.setTag(null);
    this.codeText.setTag(null);
    this.descriptionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the invalidate-all bit is needed, because every mask in executeBindings includes
        // 0x10, so the next pass refreshes every view.
        mDirtyFlags = 0x10L;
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
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setChecked(boolean checked) {
    this.checked = checked;
    // This lock pairs with the snapshot in executeBindings, so a bit raised while a pass is
    // running is kept for the next pass instead of being lost.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public void setAmount(Double amount) {
    this.amount = amount;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }
  @Override
  public void setTarget(Double target) {
    this.target = target;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(78);
    super.requestRebind();
  }
  @Override
  public void setItem(SyncSettings item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags in one locked step; from here on the pass works on the local
    // copy.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    boolean checked = this.checked;
    java.lang.Double amount = this.amount;
    java.lang.Double target = this.target;
    java.lang.String itemDescription = null;
    java.lang.String codeLabel = null;
    java.lang.String targetText = null;
    SyncSettings item = this.item;
    boolean itemTitleIsNull = false;

    // Mask 0x14 means target or invalidate-all. For example, setTarget alone sets 0x4, so this
    // block runs and the last blocks update amountText only, leaving the checkbox and the other
    // texts untouched.
    if ((dirtyFlags & 0x14L) != 0) {
        targetText = UiHelper.formatDoubleAsInt(getRoot().getContext(), target);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        if (item != null) {
            itemDescription = item.getDescription();
            itemTitle = item.getTitle();
        }

        // itemTitleIsNull is also true when item itself is null, because itemTitle then stays
        // null.
        itemTitleIsNull = itemTitle == null;
        if ((dirtyFlags & 0x18L) != 0) {
            if (itemTitleIsNull) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {
        // a missing title falls back to the placeholder string
        java.lang.String title = itemTitleIsNull ? codeText.getResources().getString(R.string.dummy_string) : itemTitle;
        // Formats the chosen title through the common_code_tv string resource, so codeText gets a
        // non-null label whenever this block runs.
        codeLabel = codeText.getResources().getString(R.string.common_code_tv, title);
    }
    if ((dirtyFlags & 0x11L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        // nameText is shown only while checked is true; it shares this block with the checkbox
        // because both depend on bit 0x1.
        BindingUtils.setVisibleIf(this.nameText, checked);
    }
    if ((dirtyFlags & 0x12L) != 0) {
        BindingUtils.setCurrencyText(this.nameText, amount);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        BindingUtils.setLabelledText(this.amountText, this.amountText.getResources().getString(R.string.string_in_bracket), targetText);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        TextViewBindingAdapter.setText(this.codeText, codeLabel);
        BindingUtils.setPlainText(this.descriptionText, itemDescription);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): checked
      flag 1 (0x2L): amount
      flag 2 (0x4L): target
      flag 3 (0x8L): item
      flag 4 (0x10L): invalidate all
      flag 5 (0x20L): item.title != null
      flag 6 (0x40L): item.title == null
    flag mapping end*/
}
