/*
 * Lets the user change their password and signs them out once the change is accepted. The inputs
 * live in a ChangePasswordViewModel bound to the layout. A click validates them locally, then
 * ChangePasswordSubmitter sends the old and new passwords with the id made in onCreate and reports
 * back through onResult. A result for its request code whose data is not EmptyResult clears the
 * stored preferences and opens the login screen in a fresh task.
 */
package com.dalveno.generic.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.FragmentChangePasswordBinding;
import app.util.CommonUtils;
import app.util.PreferenceUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.seliconPlus.beacon2.R;

import viewmodel.ChangePasswordViewModel;

import user.ChangePasswordSubmitter;

public class ChangePasswordFragment extends Fragment implements ResultCallback {
    private FragmentChangePasswordBinding binding;
    private ChangePasswordViewModel viewModel;
    /**
     * Set in onAttach and used for toasts, preferences and the submitter; it stays null until the
     * fragment is attached.
     */
    private Context context;
    /**
     * Generated once when the fragment is created and sent with every change request.
     */
    private String guid;

    private void submitIfValid() {
        if (validateInputs()) {
            sendChangeRequest();
        }
    }

    private void bindClicks() {
        binding.btnChangePassword.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitIfValid();
    }

    private void navigateToLogin() {
        // Preferences are cleared before login opens, and the flags clear the task so that back
        // cannot return to the signed-in screens.
        PreferenceUtils.clearPreferences(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * <code>sendChangeRequest</code> method sends the request to change password.
     */
    private void sendChangeRequest() {
        ChangePasswordDTO inputData = new ChangePasswordDTO();
        inputData.setGuid(guid);
        inputData.setOldPassword(viewModel.getOldPassword().getValue());
        inputData.setNewPassword(viewModel.getNewPassword().getValue());
        // The fragment itself is passed as the callback, so the outcome arrives in onResult.
        ChangePasswordSubmitter submitter = new ChangePasswordSubmitter(context, this);
        submitter.changePassword(inputData);
    }


    /**
     * <code>validateInputs</code> method validates the inputs.
     */
    private boolean validateInputs() {
        int resId;
        // Checks run in order and only the first failure is shown. For example, with all fields
        // filled but new "abc" and confirm "abd", the mismatch message appears. Only new and
        // confirm are compared, so the old password may equal the new one.
        if (CommonUtils.isEmptyString(viewModel.getOldPassword().getValue())) {
            resId = R.string.validate_old_password;
        } else if (CommonUtils.isEmptyString(viewModel.getNewPassword().getValue())) {
            resId = R.string.validate_new_password;
        } else if (CommonUtils.isEmptyString(viewModel.getConfirmPassword().getValue())) {
            resId = R.string.validate_confirm_new_password;
        } else if (!CommonUtils.equalsStringNullSafe(viewModel.getNewPassword().getValue(), viewModel.getConfirmPassword().getValue())) {
            resId = R.string.validate_new_password_mismatch;
        } else {
            return true;
        }
        UiHelper.showToastRes(context, resId);
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is already set here because onAttach runs before onCreate.
        this.guid = CommonUtils.generateUniqueId(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.change_password_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment. binding must already exist from onCreateView,
        // which runs earlier.
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
        binding.setViewModel(viewModel);
        bindClicks();
    }

    @Override
    public void onResult(Result result) {
        boolean status = false;
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), ChangePasswordSubmitter.requestCode)) {
            try {
                // Any data that is not EmptyResult counts as success. Otherwise the thrown
                // Exception skips navigation and the user is shown nothing. Null results and
                // results for other request codes are ignored.
                if (!(result.getData() instanceof EmptyResult)) status = true;
                if (!status) throw new Exception();
                navigateToLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is HomeActivity; any other host makes this cast throw
        // ClassCastException.
        HomeActivity activity = ((HomeActivity) requireActivity());
        activity.hideBottomNav();
    }
}
