/*
 * Declares the three included bindings of the weekend request filter dialog as public fields, so
 * callers can reach the buttons, status and year controls; the subclass maps and binds them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding of weekend_request_list_filter_dialog_fragment: cancel/apply, the status
 * spinner and the year spinner, each an included layout.
 */
public abstract class WeekendRequestFilterBinding extends ViewDataBinding {
  @NonNull
  public final FilterTopLayoutBinding layoutButtons;
  @NonNull
  public final ApprovalStatusBindingBase layoutStatus;
  @NonNull
  public final LabelBinding layoutYear;

  /**
   * The includes are only stored here; registering them as contained bindings is left to the
   * subclass.
   */
  protected WeekendRequestFilterBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, FilterTopLayoutBinding layoutButtons, ApprovalStatusBindingBase layoutStatus,
      LabelBinding layoutYear) {
    super(bindingComponent, root, localFieldCount);
    this.layoutButtons = layoutButtons;
    this.layoutStatus = layoutStatus;
    this.layoutYear = layoutYear;
  }
}
