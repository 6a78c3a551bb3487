/*
 * Form that creates or edits one leave. TYPE 2 in the arguments prefills the LeaveFormViewModel
 * from USER_LEAVE_DETAILS and submits through UserLeaveSaveTask, while TYPE 0, TYPE 1 or no
 * arguments submit through UserLeaveAddTask. Leave types come from LeaveTypeFetcher and fill a
 * spinner whose first entry is a placeholder. The spinner and the two date pickers write into the
 * view model, and submit validates those values, builds a UserLeaveDTO and sends it. A successful
 * add or save sets the activity-scoped saving state to true, which makes LeaveListFragment reload,
 * and shows a success dialog.
 */
package com.dalveno.generic.ui.leave;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.DatePickerHelper;
import app.databinding.LeaveRequestFragmentBinding;
import app.leave.LeaveFormViewModel;
import app.leave.StatusViewModel;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.LeaveTypeDTO;
import com.dalveno.generic.dto.UserLeaveDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import leavetype.LeaveTypeFetcher;

import leave.UserLeaveAddTask;
import leave.UserLeaveSaveTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeaveRequestFragment extends Fragment implements ResultCallback {

  private LeaveRequestFragmentBinding binding;
  private Context context;
  private LeaveFormViewModel viewModel;
  private StatusViewModel activityViewModel;
  /**
   * Generated once per fragment instance in onCreate and put on every DTO this form sends, so
   * repeated submits share it.
   */
  private String guid;
  /**
   * 0 or 1 means add and 2 means edit; with any other value submit does nothing.
   */
  private int requestType = 0;

  public LeaveRequestFragment() {
    // Required empty public constructor
  }

  // ---------------------------------
  // UI actions
  // ---------------------------------

  private void updateLeave() {
    // Edit path; the id comes from the view model, where populateFields stored the existing
    // leave's id.
    UserLeaveDTO dto = buildLeaveDto();
    new UserLeaveSaveTask(context, this).save(dto);
  }

  // ---------------------------------
  // Observers
  // ---------------------------------

  private void observeViewModel() {
    observeLeaveTypes(viewModel.getLeaveTypes());
    observeSelectedType(viewModel.getSelectedLeaveType());
    observeStartDate(viewModel.getFromDate());
    observeEndDate(viewModel.getToDate());
  }

  private void observeEndDate(LiveData<Calendar> liveData) {
    liveData.observe(getViewLifecycleOwner(), LeaveRequestFragment::onEndDateChanged);
  }

  private void observeLeaveTypes(LiveData<List<LeaveTypeDTO>> liveData) {
    liveData.observe(getViewLifecycleOwner(), this::populateLeaveTypes);
  }

  private void observeSelectedType(LiveData<LeaveTypeDTO> liveData) {
    liveData.observe(getViewLifecycleOwner(), LeaveRequestFragment::onTypeChanged);
  }

  private void observeStartDate(LiveData<Calendar> liveData) {
    liveData.observe(getViewLifecycleOwner(), LeaveRequestFragment::onStartDateChanged);
  }

  // ---------------------------------
  // Validation & Submit
  // ---------------------------------

  private boolean validateInput() {
    // Checks run in order and only the first failure is toasted: type, start date, end date, then
    // the date order.
    if (viewModel.getSelectedLeaveType().getValue() == null) {
      UiHelper.showToastRes(context, R.string.leave_validation_type);
    } else if (viewModel.getFromDate().getValue() == null) {
      UiHelper.showToastRes(context, R.string.leave_validation_start_date);
    } else if (viewModel.getToDate().getValue() == null) {
      UiHelper.showToastRes(context, R.string.leave_validation_end_date);
    } else if (
        DateUtils.startOfDay(viewModel.getToDate().getValue())
            .before(DateUtils.startOfDay(viewModel.getFromDate().getValue()))
    ) {
      // Dates are compared at the start of their day, so a one-day leave with the end equal to the
      // start passes, while an end one day before the start fails here.
      UiHelper.showToastRes(context, R.string.leave_validation_start_end_date);
    } else {
      return true;
    }
    return false;
  }

  private UserLeaveDTO buildLeaveDto() {
    UserLeaveDTO dto = new UserLeaveDTO();
    // The id field takes leaveTypeId, which populateFields fills with the edited leave's id, not a
    // leave type id.
    dto.setId(viewModel.getLeaveTypeId());
    dto.setGuid(guid);
    dto.setLeaveType(viewModel.getSelectedLeaveType().getValue());
    // Dates are sent as ISO-formatted strings; both are non-null here because validateInput ran
    // first.
    dto.setFromDate(DateUtils.formatIsoDate(viewModel.getFromDate().getValue()));
    dto.setToDate(DateUtils.formatIsoDate(viewModel.getToDate().getValue()));
    // The note is read from the view model's searchText field, which populateFields fills from an
    // edited leave.
    dto.setNote(viewModel.getSearchText().get());
    return dto;
  }

  private void submitForm() {
    // Types 0 and 1 both create a new leave; a validation failure only shows a toast and sends
    // nothing.
    if (requestType == 0 || requestType == 1) {
      if (validateInput()) {
        createLeave();
      }
    } else if (requestType == 2) {
      if (validateInput()) {
        updateLeave();
      }
    }
  }

  // ---------------------------------
  // Binding
  // ---------------------------------

  private void readArguments() {
    Bundle bundle = getArguments();
    // Without arguments requestType stays 0, so the form adds a new leave.
    if (bundle == null) return;

    requestType = bundle.getInt("TYPE", 0);

    if (requestType == 2) {
      UserLeaveDTO dto =
          (UserLeaveDTO) bundle.getSerializable("USER_LEAVE_DETAILS");
      // Prefills before the observers are attached; LiveData still delivers these values once they
      // are.
      populateFields(dto);
    }
  }

  private void bindClickListeners() {
    binding.fromDateView.setOnClickListener(this::showStartDatePicker);
    binding.toDateView.setOnClickListener(this::showEndDatePicker);
    binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
  }

  // ---------------------------------
  // Actions
  // ---------------------------------

  private void loadInitialData() {
    fetchLeaveTypes();
  }

  private void showStartDatePicker(View view) {
    // The picker starts from the current start date, which is null for a new leave, and writes the
    // chosen date back through setFromDate.
    DatePickerHelper.showDatePicker(
        context,
        viewModel.getFromDate().getValue(),
        viewModel::setFromDate
    );
  }

  private void showEndDatePicker(View view) {
    DatePickerHelper.showDatePicker(
        context,
        viewModel.getToDate().getValue(),
        viewModel::setToDate
    );
  }

  private void onSubmitClicked(View view) {
    submitForm();
  }

  private static void onEndDateChanged(Calendar date) {
    // hook if needed
  }

  private static void onTypeChanged(LeaveTypeDTO type) {
    // hook if needed
  }

  private static void onStartDateChanged(Calendar date) {
    // hook if needed
  }

  // ---------------------------------
  // Populate
  // ---------------------------------

  private void populateFields(UserLeaveDTO dto) {
    if (dto == null) return;

    // The setters run in order inside one try, so if parsing the start date throws, the end date
    // and note stay unset while the id and type are already set.
    try {
      viewModel.setLeaveTypeId(dto.getId());
      viewModel.setSelectedLeaveType(dto.getLeaveType());
      viewModel.setFromDate(DateUtils.parseDate(dto.getFromDate()));
      viewModel.setToDate(DateUtils.parseDate(dto.getToDate()));
      viewModel.setSearchText(dto.getNote());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void populateLeaveTypes(List<LeaveTypeDTO> data) {
    // A null list is treated as empty and gets only the placeholder.
    if (data == null) data = new ArrayList<>();
    // The placeholder null is inserted at index 0 unless one is already there, so a list delivered
    // again does not gain a second one; the list itself is modified, e.g. [A, B] becomes [null, A,
    // B].
    if (data.isEmpty() || data.get(0) != null) {
      data.add(0, null);
    }
    List<String> leaveTypes = new ArrayList<>();
    for (LeaveTypeDTO lt : data) {
      // Label index i matches data index i, with the please-select text for the null entry;
      // onItemSelected relies on that match.
      leaveTypes.add(
          lt == null
              ? this.getResources().getString(R.string.common_please_select)
              : UiHelper.nonEmptyOrDummy(context, lt.getName())
      );
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
        context,
        android.R.layout.simple_spinner_dropdown_item,
        leaveTypes
    );
    binding.layoutLeaveType.spinner.setAdapter(adapter);

    int selectedIndex = 0;
    // When editing, the spinner starts on the entry whose label equals the selected type's name.
    if (viewModel.getSelectedLeaveType().getValue() != null) {
      selectedIndex =
          UiHelper.indexOfString(leaveTypes, viewModel.getSelectedLeaveType().getValue().getName());
    }
    // With exactly one real type, e.g. [null, A], that type is preselected at index 1, even if
    // another index was found above.
    if (data.size() == 2) {
      selectedIndex = 1;
    }
    binding.layoutLeaveType.spinner.setSelection(selectedIndex);
    final List<LeaveTypeDTO> leaveTypeFinal = data;
    binding.layoutLeaveType.spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Choosing the placeholder at position 0 sets the selected type to null, which
            // validateInput then rejects.
            viewModel.setSelectedLeaveType(leaveTypeFinal.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {
            // no op
          }
        }
    );
  }

  private void setupViews() {
    // no-op
  }

  // ---------------------------------
  // Tasks
  // ---------------------------------

  private void fetchLeaveTypes() {
    // Its result arrives in onResult under LeaveTypeFetcher.requestId.
    new LeaveTypeFetcher(context, this).execute();
  }

  private void createLeave() {
    UserLeaveDTO dto = buildLeaveDto();
    new UserLeaveAddTask(context, this).add(dto);
  }

  // ---------------------------------
  // ResultCallback
  // ---------------------------------

  @Override
  public void onResult(Result result) {
    if (result == null) return;

    if (CommonUtils.equalsInteger(
        result.getRequestCode(),
        LeaveTypeFetcher.requestId
    )) {
      try {
        // An EmptyResult is turned into an exception so the leave types stay as they were.
        if (result.getData() instanceof EmptyResult) throw new Exception();
        @SuppressWarnings("unchecked")
        List<LeaveTypeDTO> list = (List<LeaveTypeDTO>) result.getData();
        viewModel.setLeaveTypes(list);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(),
        UserLeaveAddTask.taskId
    )) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        // Setting true makes LeaveListFragment, which observes the same activity-scoped flag,
        // clear and reload its list.
        activityViewModel.setSavingState(true);
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.leave_add_successful
        );
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (CommonUtils.equalsInteger(
        result.getRequestCode(),
        UserLeaveSaveTask.taskId
    )) {
      try {
        if (result.getData() instanceof EmptyResult) throw new Exception();
        // Same as the add branch, but with the edit success message.
        activityViewModel.setSavingState(true);
        UiHelper.showDialogHideView(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.edit_successful
        );
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  // ---------------------------------
  // Lifecycle
  // ---------------------------------

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    viewModel = new ViewModelProvider(this).get(LeaveFormViewModel.class);
    binding.setViewModel(viewModel);

    activityViewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);

    readArguments();
    bindClickListeners();
    setupViews();
    observeViewModel();
    loadInitialData();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // context is already set because onAttach runs before onCreate.
    guid = CommonUtils.generateUniqueId(context);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    binding = DataBindingUtil.inflate(inflater, R.layout.leave_request_fragment, container, false);
    binding.setLifecycleOwner(this);
    return binding.getRoot();
  }

  /**
   * Hides the bottom navigation while the form is shown; the list and details screens show it
   * again in their onResume.
   */
  @Override
  public void onResume() {
    super.onResume();
    ((HomeActivity) requireActivity()).hideBottomNav();
  }
}
