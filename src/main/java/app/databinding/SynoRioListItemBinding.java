/*
 * Binds one seen-prescription row from a single item: the recorder's name and code, the creation
 * date, a labelled Rx count and an approval text. setItem marks bit 0x1 and invalidateAll sets
 * 0x2, each under the object's lock, before requesting a rebind. executeBindings takes and clears
 * the bits in one locked step. When either bit is set, it rewrites all four text views. A null
 * item or user passes null values on to the formatters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.NameCodeFormatter;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.SynoRioDTO;
import com.dalveno.generic.dto.UserDTO;

/**
 * Binding for seen_rx_list_item: who recorded the seen prescription and when, its Rx count and its
 * approval. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class SynoRioListItemBinding extends SynoRioBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final TextView mboundView4;

  public SynoRioListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root layout at 0 and the four text views at 1 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SynoRioListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(SynoRioDTO synoRio) {
    this.synoRio = synoRio;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Returning inside the synchronized block still releases the lock, so the read cannot
      // interleave with a setter's update of the flags.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      SynoRioDTO item = synoRio;
      // The user is read once, so name and code come from the same object; both are null when the
      // item or its user is missing.
      UserDTO user = item == null ? null : item.getUser();
      // Formatting of name and code is left to NameCodeFormatter, which also receives the nulls.
      mboundView1.setText(NameCodeFormatter.formatNameAndCode(getRoot().getContext(),
          user == null ? null : user.getName(), user == null ? null : user.getCode()));
      BindingUtils.setFormattedDateText(mboundView2, item == null ? null : item.getCreatedAt());
      // The count label is read from resources on every pass and paired with the Rx count, or
      // null, by BindingUtils.setLabelledCountText.
      BindingUtils.setLabelledCountText(mboundView3, getRoot().getContext().getString(com.dalveno.seliconPlus.beacon2.R.string.seen_rx_count),
          item == null ? null : item.getRxCount());
      // getIsApproved is passed on as it stands, with null for a missing item, so setApprovalText
      // handles the no-item case too.
      BindingUtils.setApprovalText(mboundView4, item == null ? null : item.getIsApproved());
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
