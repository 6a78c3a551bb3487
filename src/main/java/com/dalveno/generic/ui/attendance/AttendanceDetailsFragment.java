/*
 * Shows one attendance record taken from the fragment arguments and lets the user approve or
 * reject it. The selfie loads through Picasso and opens full screen on tap; the location image
 * navigates to the map destination with the record's coordinates. Approve and reject both go
 * through submitApproval to AttendanceApprover. onResult picks the success message and sets the
 * reset trigger on the activity-scoped SharedFilterViewModel.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import task.AttendanceApprover;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.ImageViewerIntents;
import app.databinding.BaseBinding;
import app.util.CommonUtils;
import app.util.UiHelper;

import attendance.SharedFilterViewModel;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

public class AttendanceDetailsFragment extends Fragment implements ResultCallback {
    private BaseBinding binding;
    private Context context;
    private AttendanceDetailsViewModel detailsViewModel;
    private SharedFilterViewModel approvalViewModel;

    private void approve() {
        submitApproval(true);
    }

    private void reject() {
        submitApproval(false);
    }

    private void setupListeners() {
        binding.secondImage.setOnClickListener(this::onLocationClicked);
        binding.filterTop.okButton.setOnClickListener(this::onApproveClicked);
        binding.filterTop.cancelButton.setOnClickListener(this::onRejectClicked);
    }

    private void onLocationClicked(View v) {
        openMap();
    }

    private void onApproveClicked(View v) {
        approve();
    }

    private void onRejectClicked(View v) {
        reject();
    }

    private void onSelfieClicked(UserAttendanceDTO item, View v) {
        ImageViewerIntents.openImage(context, item.getSelfieImage());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_details_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, a null item is passed to the view model factory.
        UserAttendanceDTO item = args != null ? (UserAttendanceDTO) args.getSerializable("ATTENDANCE_KEY") : null;
        detailsViewModel = ViewModelProviders.of(this, new AttendanceDetailsViewModel.Factory(requireActivity().getApplication(), item)).get(AttendanceDetailsViewModel.class);
        binding.setAttendance(detailsViewModel);
        approvalViewModel = new ViewModelProvider(requireActivity()).get(SharedFilterViewModel.class);
        loadSelfie();
        setupListeners();
    }

    private void openMap() {
        UserAttendanceDTO item = detailsViewModel.getAttendance();
        if (item != null) {
            if (item.getLatitude() != null && item.getLongitude() != null) {
                Bundle args = new Bundle();
                args.putDouble("LATITUDE", item.getLatitude());
                args.putDouble("LONGITUDE", item.getLongitude());
                // The nav host is looked up on the hosting activity, which is why context is cast
                // to Activity.
                NavController controller = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
                controller.navigate(R.id.dest_map, args);
            }
        }
    }

    private void loadSelfie() {
        UserAttendanceDTO item = detailsViewModel.getAttendance();
        // The selfie is loaded and made clickable only when its URL is not blank; a failed load
        // shows the sync-problem drawable.
        if (item != null && CommonUtils.isNotBlank(item.getSelfieImage())) {
            Picasso.get()
                    .load(CommonUtils.formatString(item.getSelfieImage()))
                    .error(R.drawable.baseline_sync_problem_24)
                    .into(binding.firstImage);
            binding.firstImage.setOnClickListener(v -> onSelfieClicked(item, v));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The approver reports back to onResult under APPROVE_REQUEST_CODE, with the decision as its
     * data.
     */
    private void submitApproval(Boolean isApproved) {
        AttendanceApprover approver = new AttendanceApprover(context, this);
        approver.submit(detailsViewModel.getAttendance().getId(), isApproved);
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Only results tagged with APPROVE_REQUEST_CODE are handled.
        if (CommonUtils.equalsInteger(result.getRequestCode(), AttendanceApprover.APPROVE_REQUEST_CODE)) {
            try {
                // An EmptyResult is turned into an exception so the catch skips the reset and the
                // dialog.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                Boolean isApproved = (Boolean) result.getData();
                // The reset trigger is set on the activity-scoped view model so other screens of
                // the activity can react.
                approvalViewModel.setResetTrigger(true);
                // If the returned Boolean is neither true nor false, such as null, the generic
                // success title remains.
                int titleRes = R.string.operation_successful;
                if (CommonUtils.isTrue(isApproved)) {
                    titleRes = R.string.attendance_approve_successful;
                } else if (CommonUtils.isFalse(isApproved)) {
                    titleRes = R.string.attendance_reject_successful;
                }
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, titleRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
