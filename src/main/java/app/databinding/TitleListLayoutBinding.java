/*
 * Binds a list's title text and its button's visibility, and holds the row container for callers
 * to fill. Each setter stores its value, sets its own dirty bit under the instance lock and
 * requests a rebind. executeBindings then takes and clears the bits in one step and updates only
 * the views those bits cover. The constructor calls invalidateAll so that the first pass writes
 * both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for title_list_layout. Dirty bits: 0x1 title, 0x2 checked, 0x4 invalidate all.
 */
public class TitleListLayoutBinding extends TitleListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The container has no binding expression, so mapBindings finds it by id and puts it in slot 3
    // of the four-slot array.
    sViewsWithIds.put(R.id.container, 3);
  }

  // views
  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  public TitleListLayoutBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TitleListLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[2]
      , (LinearLayout) bindings[3]
      );
    this.button.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTitle(String title) {
    this.mTitle = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setChecked(boolean checked) {
    this.mChecked = checked;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    // Taking and zeroing the flags under one lock means a setter that runs during this pass sets a
    // fresh bit and gets its own rebind; its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 is the title bit plus the full-rebind bit. After setTitle alone the flags are 0x1, so
    // only the text changes and the button keeps its visibility.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setText(mTitle);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // 0x6 is the checked bit plus the full-rebind bit. GONE takes the button out of the layout,
      // so a hidden button leaves no gap.
      this.button.setVisibility(mChecked ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
