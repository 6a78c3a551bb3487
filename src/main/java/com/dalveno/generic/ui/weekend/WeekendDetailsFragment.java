/*
 * Shows one weekend request's days and lets the user approve it, reject it or open it for editing.
 * The request arrives as a serializable argument and is stored in the fragment-scoped action
 * ViewModel. It is then re-fetched by WeekendDetailsTask, and a LiveData observer redraws the days
 * and visibility each time the stored request changes. Approve and reject go through
 * WeekendApproveTask. Both tasks answer in onResult, told apart by request code, and a successful
 * approval raises the cleared signal on the activity-scoped shared ViewModel.
 */
package com.dalveno.generic.ui.weekend;

import app.weekend.WeekendApproveTask;
import app.weekend.WeekendDetailsTask;

import app.weekend2.WeekendRequestActionViewModel;
import app.weekend2.WeekendRequestSharedViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.util.CommonUtils;
import app.util.UiHelper;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.databinding.ApproveButtonBinding;

import app.domain.WeekDay;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.io.Serializable;
import java.util.List;

public class WeekendDetailsFragment extends Fragment implements ResultCallback {

    private Context context;
    private WeekendRequestActionViewModel viewModel;
    private WeekendRequestSharedViewModel sharedViewModel;
    private ApproveButtonBinding binding;

    private void approve() {
        updateStatus(true);
    }

    private void openEdit() {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        // TYPE 2 is what WeekendManageFragment reads as edit mode; it then fills its form from
        // this request.
        bundle.putSerializable("WEEKEND_REQUEST_DETAILS", (Serializable) viewModel.getSelectedRequest().getValue());
        NavController nav = Navigation.findNavController(binding.getRoot());
        nav.navigate(R.id.dest_weekend_add, bundle);
    }

    private void reject() {
        updateStatus(false);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        WeekendRequestDTO request = null;
        if (bundle != null) {
            request = (WeekendRequestDTO) bundle.getSerializable("WEEKEND_REQUEST_DETAILS");
        }
        viewModel.setSelectedRequest(request);
    }

    private void setListeners() {
        // The view named approveButton opens the edit screen. The ok and cancel buttons inside
        // approveLayout approve and reject the request.
        binding.approveButton.setOnClickListener(this::onEditClicked);
        binding.approveLayout.okButton.setOnClickListener(this::onApproveClicked);
        binding.approveLayout.cancelButton.setOnClickListener(this::onRejectClicked);
    }

    private void fetchCurrentDetails() {
        fetchDetails(viewModel.getSelectedRequest().getValue());
    }

    private void onEditClicked(View v) {
        openEdit();
    }

    private void onApproveClicked(View v) {
        approve();
    }

    private void onRejectClicked(View v) {
        reject();
    }

    private void showDetails(WeekendRequestDTO requestDto) {
        viewModel.updateVisibility(requestDto);
        showDays(requestDto);
    }

    private void showDays(WeekendRequestDTO requestDto) {
        // Old rows are removed first because the observer fires more than once: for the argument
        // request, then again for the fetched details.
        binding.titleListLayout.container.removeAllViews();
        if (requestDto != null && CommonUtils.isNotEmpty(requestDto.getDayList())) {
            List<String> dayNames = WeekDay.getDisplayList(requestDto.getDayList());
            for (String name : dayNames) {
                TextView textView = new TextView(context);
                textView.setText(name);
                binding.titleListLayout.container.addView(textView);
            }
        } else {
            TextView emptyView = UiHelper.createDummyTextView(context);
            binding.titleListLayout.container.addView(emptyView);
        }
    }

    private void updateStatus(Boolean status) {
        // Nothing is sent when no request is selected, for example when the arguments lacked
        // WEEKEND_REQUEST_DETAILS.
        if (viewModel.getSelectedRequest().getValue() == null) {
            return;
        }
        WeekendApproveTask task = new WeekendApproveTask(context, this);
        // true means approve and false means reject. onResult later reads a Boolean from the
        // result data to choose the success message.
        task.approve(viewModel.getSelectedRequest().getValue().getId(), status);
    }

    private void fetchDetails(WeekendRequestDTO request) {
        WeekendDetailsTask task = new WeekendDetailsTask(context, this);
        // The task object is always created, but loading starts only for a non-null request, whose
        // id identifies what to fetch.
        if (request != null) {
            task.loadDetails(request.getId());
        }
    }

    private void observeDetails() {
        observeDetailsData(viewModel.getSelectedRequest());
    }

    private void observeDetailsData(LiveData<WeekendRequestDTO> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::showDetails);
    }

    // RESPONSE
    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        if (CommonUtils.equalsInteger(result.getRequestCode(), WeekendDetailsTask.requestCode)) {
            try {
                // An EmptyResult is turned into an exception so it ends in the same catch as a bad
                // cast. That catch only logs, and the screen keeps showing its current data.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                WeekendRequestDTO details = (WeekendRequestDTO) result.getData();
                // Setting the LiveData value reaches showDetails through the observer registered
                // in observeDetails.
                viewModel.setSelectedRequest(details);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), WeekendApproveTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                Boolean done = (Boolean) result.getData();
                // WeekendRequestListFragment observes this signal; it reloads its list and resets
                // the signal to false.
                sharedViewModel.setClearedSignal(true);
                // The default message stays when done is neither true nor false, for example when
                // it is null. true picks approve_successful and false picks reject_successful.
                int messageId = R.string.operation_successful;
                if (CommonUtils.isTrue(done)) {
                    messageId = R.string.approve_successful;
                } else if (CommonUtils.isFalse(done)) {
                    messageId = R.string.reject_successful;
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, messageId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // LIFE CYCLE EVENT
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(WeekendRequestActionViewModel.class);
        binding.setModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(WeekendRequestSharedViewModel.class);

        // The order matters. loadArguments must store the request before fetchCurrentDetails reads
        // its id. The observer registered last still gets that stored value, because LiveData
        // delivers the latest value once the view lifecycle starts.
        loadArguments();
        fetchCurrentDetails();
        setListeners();
        observeDetails();
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This context is kept for building the tasks, the day TextViews and the dialogs.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.weekend_details_fragment, container, false);
        // Setting the lifecycle owner lets bound expressions that read LiveData in the model
        // update the layout.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // This screen shows the bottom navigation; the edit form in WeekendManageFragment hides it
        // again.
        super.onResume();
        ((HomeActivity) requireActivity()).showBottomNav();
    }
}
