/*
 * Holds the three password inputs of the change-password form as live values that the form's
 * fields both read and write. The view model does no checking of its own, and it keeps the values
 * across configuration changes as any ViewModel does.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Inputs of the change-password form, two-way bound to its text fields.
 */
public class ChangePasswordViewModel extends ViewModel {
    private final MutableLiveData<String> oldPassword = new MutableLiveData<>();
    private final MutableLiveData<String> newPassword = new MutableLiveData<>();
    private final MutableLiveData<String> confirmPassword = new MutableLiveData<>();

    public MutableLiveData<String> getOldPassword() {
        return oldPassword;
    }

    public MutableLiveData<String> getNewPassword() {
        return newPassword;
    }

    public MutableLiveData<String> getConfirmPassword() {
        return confirmPassword;
    }
}
