/*
 * Shows the title and announcement of the notice held in the view model's LiveData. Setting the
 * view model, a new value in the observed LiveData, and a full invalidation each set their own
 * bit. executeBindings repeats the whole read whenever any of the three is set, and registers the
 * LiveData again so later values keep arriving. The image view at slot 3 goes to the base class,
 * and this binding does not touch it.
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
import androidx.lifecycle.LiveData;

import notice.NoticeDetailsViewModel;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for notice_details_fragment: the title and announcement of the view model's notice and
 * the notice image.
 */
public class NoticeDetailsFragmentBinding extends ImageViewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  private long mDirtyFlags = -1L;

  public NoticeDetailsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NoticeDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves slot 0 for the notice LiveData registered in executeBindings.
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void setViewModel(@Nullable NoticeDetailsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the notice LiveData, is observed. Returning true tells the framework to
    // schedule a rebind.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NoticeDetailsViewModel viewModel = mViewModel;
    LiveData<NoticeBoardDTO> viewModelNotice = null;
    NoticeBoardDTO notice = null;
    String title = null;
    String announcement = null;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelNotice = viewModel.getNotice();
      }
      // Registers the current LiveData under local field 0, so replacing the view model moves
      // observation to the new model's notice. LiveData observation also needs a lifecycle owner
      // on the binding.
      updateLiveDataRegistration(0, viewModelNotice);
      if (viewModelNotice != null) {
        notice = viewModelNotice.getValue();
      }
      if (notice != null) {
        title = notice.getTitle();
        announcement = notice.getAnnouncement();
      }
      // With no model, no LiveData or no value yet, the title and announcement stay null, and
      // TextView shows empty text for both.
      this.mboundView1.setText(title);
      this.mboundView2.setText(announcement);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.notice
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
