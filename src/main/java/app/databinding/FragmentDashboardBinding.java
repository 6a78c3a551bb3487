/*
 * Keeps two text views in step with a DashboardViewModel's userName and attendanceSubmitted
 * LiveData. setViewModel, invalidateAll and LiveData change callbacks each set a bit in
 * mDirtyFlags; executeBindings takes and clears the bits under the lock, re-registers the LiveData
 * it reads, and writes only the texts whose bits are set. The other views are only located by id
 * and exposed for the fragment to use.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.DashboardViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for fragment_dashboard: the user's name and today's attendance state from
 * {@link DashboardViewModel}, the header actions, the tile grid and the two report containers.
 */
public class FragmentDashboardBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The id-only views take slots 3 to 11; slots 0 to 2 are the root and the two bound text
    // views, found by their binding tags.
    sViewsWithIds.put(R.id.iv_user_profile, 3);
    sViewsWithIds.put(R.id.check_out_view, 4);
    sViewsWithIds.put(R.id.leave_view, 5);
    sViewsWithIds.put(R.id.report_view, 6);
    sViewsWithIds.put(R.id.task_view, 7);
    sViewsWithIds.put(R.id.date_view, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.leave_report_container, 10);
    sViewsWithIds.put(R.id.attendance_report_container, 11);
  }

  @NonNull
  public final ImageView ivUserProfile;
  @NonNull
  public final TextView checkOutView;
  @NonNull
  public final TextView leaveView;
  @NonNull
  public final TextView reportView;
  @NonNull
  public final TextView taskView;
  @NonNull
  public final TextView dateView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final FrameLayout leaveReportContainer;
  @NonNull
  public final FrameLayout attendanceReportContainer;
  @Nullable
  protected DashboardViewModel mViewModel;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  private long mDirtyFlags = -1L;

  public FragmentDashboardBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: the three bound views plus the nine listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentDashboardBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Two observed fields: 0 is the user name, 1 is the attendance-submitted flag.
    super(bindingComponent, root, 2);
    this.ivUserProfile = (ImageView) bindings[3];
    this.checkOutView = (TextView) bindings[4];
    this.leaveView = (TextView) bindings[5];
    this.reportView = (TextView) bindings[6];
    this.taskView = (TextView) bindings[7];
    this.dateView = (TextView) bindings[8];
    this.recyclerView = (RecyclerView) bindings[9];
    this.leaveReportContainer = (FrameLayout) bindings[10];
    this.attendanceReportContainer = (FrameLayout) bindings[11];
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
      // Bit 0x8 lies in both masks, 0xd and 0xe, so a full invalidation refreshes both texts and
      // reattaches both LiveData observers.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  public void setViewModel(@Nullable DashboardViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x4 is also in both masks, so a new view model rereads both LiveData fields.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Nullable
  public DashboardViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the userName LiveData and field 1 the attendanceSubmitted LiveData,
    // matching the ids registered in executeBindings.
    switch (localFieldId) {
      case 0:
        return onChangeFlag(0x1L, fieldId);
      case 1:
        return onChangeFlag(0x2L, fieldId);
    }
    return false;
  }

  private boolean onChangeFlag(long flag, int fieldId) {
    // A LiveData update arrives with fieldId 0, the id for a change of the whole object; any other
    // id is ignored and sets no bit.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock means a change arriving during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DashboardViewModel viewModel = mViewModel;
    LiveData<String> viewModelUserName = null;
    String viewModelUserNameValue = null;
    LiveData<Boolean> viewModelAttendanceSubmitted = null;
    boolean submitted = false;
    String attendanceText = null;

    // 0xd = user name, view model or full rebind
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        viewModelUserName = viewModel.getUserName();
      }
      // Registering null when there is no view model drops the observer left from an earlier view
      // model.
      updateLiveDataRegistration(0, viewModelUserName);
      if (viewModelUserName != null) {
        viewModelUserNameValue = viewModelUserName.getValue();
      }
    }
    // 0xe = attendance flag, view model or full rebind
    if ((dirtyFlags & 0xeL) != 0) {
      if (viewModel != null) {
        viewModelAttendanceSubmitted = viewModel.getAttendanceSubmitted();
      }
      updateLiveDataRegistration(1, viewModelAttendanceSubmitted);
      if (viewModelAttendanceSubmitted != null) {
        // safeUnbox turns a null Boolean into false, so an unset value shows the not-submitted
        // text.
        submitted = ViewDataBinding.safeUnbox(viewModelAttendanceSubmitted.getValue());
      }
      // Both branches yield a resource string, so this block never hands a null text to
      // mboundView2.
      attendanceText = submitted
          ? mboundView2.getResources().getString(R.string.dashboard_attendance_submitted)
          : mboundView2.getResources().getString(R.string.dashboard_attendance_not_submitted);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.mboundView1.setText(viewModelUserNameValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      this.mboundView2.setText(attendanceText);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.userName
      flag 1 (0x2L): viewModel.attendanceSubmitted
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
