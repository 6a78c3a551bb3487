/*
 * Binds one training activity row. The comment and the time it was logged come from the activity,
 * and a status text shows completed or pending from a separate flag. setActivity and setCompleted
 * each set their own dirty bit, so executeBindings rewrites only the views that depend on what
 * changed. invalidateAll sets a third bit that both groups honour.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.TrainingActivityDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for training_activity_list_item: an activity's comment, when it was logged and whether it
 * is pending or completed. Dirty bits: 0x1 activity, 0x2 completed, 0x4 full rebind.
 */
public class TrainingActivityListItemBinding extends TrainingActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout mboundView0;
  private final ImageView mboundView1;

  public TrainingActivityListItemBinding(DataBindingComponent bindingComponent, View root) {
    // No view is found by id here: all five slots, 0 to 4, come from tags in the layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private TrainingActivityListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes to the superclass and is also kept below as mboundView1, so both fields refer to
    // the same ImageView.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.titleView.setTag(null);
    this.dateView.setTag(null);
    this.statusView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setCompleted(boolean completed) {
    this.mCompleted = completed;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void setActivity(TrainingActivityDTO activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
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
    // 0x5 is the activity bit plus the full-rebind bit. A null activity still calls both helpers,
    // passing null, instead of leaving the views untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtils.setPlainText(titleView, mActivity == null ? null : mActivity.getComment());
      BindingUtils.setFormattedDateText(dateView, mActivity == null ? null : mActivity.getCreatedAt());
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The status depends only on the boolean, so it is shown even when no activity is set. 0x6
      // is the completed bit plus the full-rebind bit.
      statusView.setText(mCompleted ? R.string.training_completed : R.string.training_pending);
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows this to 0x4.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
