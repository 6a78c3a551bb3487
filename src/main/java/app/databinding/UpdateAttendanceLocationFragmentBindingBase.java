/*
 * Declares the location screen's binding. The submit button is fixed at construction, while the
 * view model and the location flag live in bindable fields that subclasses fill through the
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import attendance.AttendanceViewModel;

/**
 * Views of update_attendance_location_fragment: the location state and the submit button.
 */
public abstract class UpdateAttendanceLocationFragmentBindingBase extends ViewDataBinding {
  @NonNull
  public final Button submitButton;
  @Bindable
  protected AttendanceViewModel mViewModel;
  @Bindable
  protected boolean mLocationAvailable;

  protected UpdateAttendanceLocationFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
  }

  public abstract void setViewModel(@Nullable AttendanceViewModel viewModel);

  public abstract void setLocationAvailable(boolean locationAvailable);

  /**
   * Returns the stored flag, which stays false until setLocationAvailable is called, because a
   * boolean field defaults to false.
   */
  public boolean getLocationAvailable() {
    return mLocationAvailable;
  }
}
