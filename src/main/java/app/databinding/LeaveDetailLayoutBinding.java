/*
 * Abstract base for the leave details binding. It holds the included approval list binding and the
 * two-button binding, an action button, and a bindable leave view model that a subclass stores
 * through setModel. The constructor only keeps the views and bindings it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.leave.UserLeaveViewModel;

/**
 * Abstract binding of leave_details_fragment: the approval list and approve/reject includes, the
 * edit button and the leave view model.
 */
public abstract class LeaveDetailLayoutBinding extends ViewDataBinding {
  /**
   * Binding of the included title list layout, passed in by the subclass.
   */
  @NonNull
  public final TitleListBinding titleList;
  /**
   * Binding of the included two-button layout.
   */
  @NonNull
  public final TwoButtonBinding buttons;
  @NonNull
  public final Button actionButton;
  /**
   * Null until setModel is called.
   */
  @Bindable
  protected UserLeaveViewModel mModel;

  protected LeaveDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleListBinding titleList, TwoButtonBinding buttons, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleList = titleList;
    this.buttons = buttons;
    this.actionButton = actionButton;
  }

  public abstract void setModel(@Nullable UserLeaveViewModel model);
}
