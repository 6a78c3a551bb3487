/*
 * Displays one leave passed in the arguments and keeps it current. The argument DTO goes into a
 * fragment-scoped UserLeaveViewModel, its id is sent to UserLeaveDetailsTask, and the fetched DTO
 * replaces that value, so the LiveData observer redraws the approval list each time. Approve and
 * reject send the same id with a true or false flag to UserLeaveApproveTask. On success a dialog
 * is shown and the activity-scoped StatusViewModel saving state is set to true, which
 * LeaveListFragment watches to reload its list. Edit hands the current DTO to the request screen
 * in edit mode.
 */
package com.dalveno.generic.ui.leave;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ApprovalListRenderer;
import app.databinding.LeaveDetailLayoutBinding;
import app.leave.StatusViewModel;
import app.leave.UserLeaveViewModel;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import leave.UserLeaveApproveTask;
import leave.UserLeaveDetailsTask;

/**
 * Shows one leave with its approval list and lets the user edit, approve or reject it; results
 * from the approve and details tasks both arrive through onResult.
 */
public class LeaveDetailsFragment extends Fragment implements ResultCallback {

  private LeaveDetailLayoutBinding binding;
  /**
   * Host context captured in onAttach and passed to every task and to the approval renderer.
   */
  private Context context;
  private UserLeaveViewModel viewModel;
  /**
   * Scoped to the activity, so the saving flag set here is seen by the list fragment hosted in the
   * same activity.
   */
  private StatusViewModel activityViewModel;

  public LeaveDetailsFragment() {
    // Required empty public constructor
  }

  // -------------------- UI ACTION METHODS --------------------

  private void approveLeave() {
    updateApproval(true);
  }

  private void openEditLeave() {
    Bundle b = new Bundle();
    // TYPE 2 tells LeaveRequestFragment to prefill from USER_LEAVE_DETAILS and submit through its
    // save task instead of the add task.
    b.putInt("TYPE", 2);
    b.putSerializable("USER_LEAVE_DETAILS", viewModel.getUserLeave().getValue());

    Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_leave_request, b);
  }

  private void rejectLeave() {
    updateApproval(false);
  }

  // -------------------- LOAD ARGS / INPUT --------------------

  private void loadLeaveFromArguments() {
    Bundle bundle = getArguments();
    UserLeaveDTO leave = null;
    if (bundle != null) {
      // Without arguments the view model gets null, and then the details fetch and the approve or
      // reject calls send nothing.
      leave = (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
    }
    viewModel.setUserLeave(leave);
  }

  private void bindClickListeners() {
    binding.actionButton.setOnClickListener(this::onEditClicked);
    binding.buttons.okButton.setOnClickListener(this::onApproveClicked);
    binding.buttons.cancelButton.setOnClickListener(this::onRejectClicked);
  }

  private void loadDetails() {
    fetchLeaveDetails();
  }

  // -------------------- EVENT HANDLERS --------------------

  private void onEditClicked(View v) {
    openEditLeave();
  }

  private void onApproveClicked(View v) {
    approveLeave();
  }

  private void onRejectClicked(View v) {
    rejectLeave();
  }

  // -------------------- RENDER HELPERS --------------------

  private void showApprovals(UserLeaveDTO dto) {
    // Cleared on every emission so the argument DTO and then the fetched DTO don't stack two sets
    // of rows; a null DTO leaves the list empty.
    binding.titleList.container.removeAllViews();
    if (dto != null) {
      ApprovalListRenderer.render(
          context,
          binding.titleList.container,
          dto.getApprovalList()
      );
    }
  }

  // -------------------- TASKS --------------------

  private void updateApproval(Boolean isApproved) {
    UserLeaveApproveTask task = new UserLeaveApproveTask(context, this);
    if (viewModel.getUserLeave().getValue() != null) {
      task.approve(viewModel.getUserLeave().getValue().getId(), isApproved);
    }
  }

  private void fetchLeaveDetails() {
    UserLeaveDetailsTask task = new UserLeaveDetailsTask(context, this);
    if (viewModel.getUserLeave().getValue() != null) {
      task.loadDetails(viewModel.getUserLeave().getValue().getId());
    }
  }

  // -------------------- LIVE DATA OBSERVERS --------------------

  private void observeLeave() {
    observeLeaveData(viewModel.getUserLeave());
  }

  private void observeLeaveData(LiveData<UserLeaveDTO> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::showApprovals);
  }

  // -------------------- RESULT HANDLER --------------------

  @Override
  public void onResult(Result result) {
    if (result == null) return;

    // Both tasks report to this one callback, so the request code decides which branch runs.
    if (CommonUtils.equalsInteger(
        result.getRequestCode(),
        UserLeaveApproveTask.taskId
    )) {
      try {
        // An EmptyResult is turned into an exception so the catch skips the dialog and leaves the
        // saving state alone.
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        Boolean isApproved = (Boolean) result.getData();

        // True picks the approve message, false the reject message, and a value that is neither,
        // such as null, the generic success message.
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            CommonUtils.isTrue(isApproved)
                ? R.string.approve_successful
                : CommonUtils.isFalse(isApproved)
                ? R.string.reject_successful
                : R.string.operation_successful
        );

        // Setting true makes LeaveListFragment clear and reload its list, after which it resets
        // the flag to false.
        activityViewModel.setSavingState(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(),
        UserLeaveDetailsTask.taskId
    )) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
        UserLeaveDTO dto = (UserLeaveDTO) result.getData();
        viewModel.setUserLeave(dto);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  // -------------------- LIFECYCLE --------------------

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    viewModel = new ViewModelProvider(this)
        .get(UserLeaveViewModel.class);
    binding.setModel(viewModel);

    activityViewModel = new ViewModelProvider(requireActivity())
        .get(StatusViewModel.class);

    // The view models must exist before this, and the argument leave is loaded before the fetch
    // because the fetch reads its id from the view model.
    loadLeaveFromArguments();
    loadDetails();
    bindClickListeners();
    // Observing last still renders the argument leave, since LiveData hands its current value to a
    // newly active observer.
    observeLeave();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.leave_details_fragment,
        container,
        false
    );
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The cast requires the host to be HomeActivity; any other host throws ClassCastException
    // here.
    HomeActivity activity = (HomeActivity) requireActivity();
    activity.showBottomNav();
  }
}
