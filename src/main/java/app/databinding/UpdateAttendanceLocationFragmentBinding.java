/*
 * Binds a root linear layout, a status text and a submit button to a location flag.
 * setLocationAvailable stores the flag, raises bit 0x2, notifies observers and requests a rebind.
 * executeBindings then picks the status string and sets the button's enabled state from that same
 * value. invalidateAll raises 0x4 instead, which falls within the same mask, so both views are
 * refreshed. Flags are snapshotted and cleared under a lock on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import attendance.AttendanceViewModel;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for update_attendance_location_fragment: shows whether a location fix has arrived and
 * enables the submit button once it has.
 */
public class UpdateAttendanceLocationFragmentBinding extends UpdateAttendanceLocationFragmentBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  private long mDirtyFlags = -1L;

  public UpdateAttendanceLocationFragmentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps three slots: 0 is the root layout, 1 the status text and 2 the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private UpdateAttendanceLocationFragmentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: nothing is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (Button) bindings[2]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.submitButton.setTag(null);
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
  public void setViewModel(@Nullable AttendanceViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public void setLocationAvailable(boolean locationAvailable) {
    // The value is stored before the bit is raised, so a rebind that sees 0x2 reads the new value.
    this.mLocationAvailable = locationAvailable;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(88);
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
    // Read once, so the text and the enabled state below use one value. For example, false gives
    // the waiting text and a disabled button.
    boolean locationAvailable = mLocationAvailable;
    // 0x6 combines the setter's bit 0x2 with the full-refresh bit 0x4.
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView1.setText(locationAvailable ? R.string.location_available : R.string.waiting_for_location);
      this.submitButton.setEnabled(locationAvailable);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): locationAvailable
      flag 2 (0x4L): null
  flag mapping end*/
}
