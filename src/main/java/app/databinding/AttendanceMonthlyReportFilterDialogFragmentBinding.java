/*
 * Abstract binding base for the attendance monthly report filter dialog. It holds three nested
 * bindings (the button bar, the date range and the status spinner) plus the container that hosts
 * the market picker. It also keeps the filter view model for a subclass to bind. The subclass maps
 * the views and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import attendance.AttendanceFilterViewModel;

/**
 * Base of the binding class for attendance_monthly_report_filter_dialog_fragment: cancel/apply,
 * the date range, the status spinner and the market picker's container.
 */
public abstract class AttendanceMonthlyReportFilterDialogFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FilterTopLayoutBinding buttons;
  @NonNull
  public final DateRangeLayoutBinding dates;
  @NonNull
  public final ApprovalStatusBindingBase status;
  @NonNull
  public final FrameLayout marketFragmentContainer;

  /**
   * Stored by the subclass's setViewModel and read there when bindings run.
   */
  @Bindable
  protected AttendanceFilterViewModel mViewModel;

  protected AttendanceMonthlyReportFilterDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FilterTopLayoutBinding buttons, DateRangeLayoutBinding dates,
      ApprovalStatusBindingBase status, FrameLayout marketFragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.dates = dates;
    this.status = status;
    this.marketFragmentContainer = marketFragmentContainer;
  }

  public abstract void setViewModel(@Nullable AttendanceFilterViewModel viewModel);
}
