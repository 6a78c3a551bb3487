/*
 * Holds the change-password screen's submit button, its three password fields and a
 * ChangePasswordViewModel variable. A subclass assigns the views through the constructor and
 * implements setViewModel, and getViewModel returns whatever mViewModel currently holds.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodel.ChangePasswordViewModel;

/**
 * Views of change_password_fragment: the three password inputs, two-way bound to
 * {@link ChangePasswordViewModel}, and the submit button.
 */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChangePassword;
  @NonNull
  public final EditText etOldPassword;
  @NonNull
  public final EditText etNewPassword;
  @NonNull
  public final EditText etConfirmPassword;
  @Bindable
  protected ChangePasswordViewModel mViewModel;

  /**
   * The inputs arrive as confirm, new, old, the reverse of the field declarations, so a subclass
   * must pass them in exactly that order.
   */
  protected FragmentChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnChangePassword, EditText etConfirmPassword,
      EditText etNewPassword, EditText etOldPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChangePassword = btnChangePassword;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
  }

  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }
}
