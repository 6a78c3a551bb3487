/*
 * Binds one list row to a VendorRecord. setUser stores the record and marks bit 0x1, and
 * executeBindings writes the record's label, code and description into three texts through
 * BindingUtils.setPlainText. No fields are observed, so onFieldChange never handles a change; only
 * setUser or invalidateAll leads to a rebind. The image view is only found by id and gets no value
 * here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model2.VendorRecord;
import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for field_force_list_item: a member's photo, name, code and role.
 */
public class SyvaNorListItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The image has an id but no binding expression, so it reaches slot 4 through this table;
    // mapBindings scans 5 slots.
    sViewsWithIds.put(R.id.iv_user, 4);
  }

  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView codeText;
  @NonNull
  public final TextView roleText;
  @NonNull
  public final ImageView userImage;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  protected VendorRecord mUser;

  /**
   * All bits are set until the constructor's invalidateAll narrows them to 0x2.
   */
  private long mDirtyFlags = -1L;

  public SyvaNorListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SyvaNorListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields: the record is a plain object, and changes inside it are not observed.
    super(bindingComponent, root, 0);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.codeText = (TextView) bindings[2];
    this.codeText.setTag(null);
    this.roleText = (TextView) bindings[3];
    this.roleText.setTag(null);
    this.userImage = (ImageView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void setUser(@Nullable VendorRecord user) {
    this.mUser = user;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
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
    VendorRecord user = mUser;
    // 0x3 covers a new record or a full rebind, and a null record writes null to all three texts.
    // The role text shows the description as it is, with no string resource.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.nameText, user == null ? null : user.getLabel());
      BindingUtils.setPlainText(this.codeText, user == null ? null : user.getCode());
      BindingUtils.setPlainText(this.roleText, user == null ? null : user.getDescription());
    }
  }
  /* flag mapping
      flag 0 (0x1L): user
      flag 1 (0x2L): null
  flag mapping end*/
}
