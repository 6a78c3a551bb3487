/*
 * Holds the views of one sync-screen row with no bound variables. The title, progress bar and two
 * status images are located by id and exposed as public final fields. The dirty-flag methods
 * follow the usual data-binding pattern, but executeBindings only clears the flag, so a rebind
 * never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for sync_list_item: one dataset's row on the sync screen, its title with a spinner, a
 * completed and a failed mark; there are no variables.
 */
public class SyncListItemBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // None of these four views has a binding expression, so each is looked up by id into slots 1
    // to 4.
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.pb_downloading, 2);
    sViewsWithIds.put(R.id.iv_completed, 3);
    sViewsWithIds.put(R.id.iv_failed, 4);
  }

  // views
  private final LinearLayout mboundView0;
  public final TextView tvTitle;
  public final ProgressBar pbDownloading;
  public final ImageView ivCompleted;
  public final ImageView ivFailed;

  public SyncListItemBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0 plus the four views registered by id above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SyncListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tvTitle = (TextView) bindings[1];
    this.pbDownloading = (ProgressBar) bindings[2];
    this.ivCompleted = (ImageView) bindings[3];
    this.ivFailed = (ImageView) bindings[4];
    this.mboundView0 = (LinearLayout) bindings[0];
    // Only the root's tag is cleared; the four id-mapped views keep theirs.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit stands for invalidate all, since there are no variables to track.
        mDirtyFlags = 0x1L;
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
    synchronized(this) {
      // Clearing the flag lets hasPendingBindings report false after the rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
