/*
 * Binds a DashboardViewModel to a data-bound layout, fills a two-column grid of tab items, and
 * prompts for today's attendance and for new notices. onAttach stores the context and onCreateView
 * inflates the binding. onActivityCreated, which depends on both, then creates the view models,
 * wires the tiles, observes LiveData and runs refreshDashboard. As the ResultCallback for the
 * notice-board presenter and the date picker, onResult records a picked day's attendance in
 * AttendanceStorage. The all-files-access request started by DashboardGridAdapter returns here
 * through onActivityResult.
 */
package com.dalveno.generic.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import attendance.UserAttendanceReportFragment;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.AttendanceStorage;
import app.beacon.PermissionChecks;
import app.beacon.UpdatePrefs;
import app.databinding.FragmentDashboardBinding;
import app.datepicker.DatePickerHelper;
import app.domain.Permission;
import app.image.ImageFlags;
import app.leave.LeaveReportFragment;
import app.noticeboard.NoticeBoardHasUpdatePresenter;
import app.util.CircleTransform;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.SharedViewModel;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

/**
 * Acts as the ResultCallback for the date picker and the notice-board update check; onResult
 * tells them apart by request code.
 */
public class DashboardFragment extends Fragment implements ResultCallback {

    /**
     * Assigned in onCreateView; every helper that touches views dereferences it, so they may run
     * only after the view exists.
     */
    private FragmentDashboardBinding binding;
    /**
     * Scoped to this fragment. sharedViewModel is scoped to the host activity, so other screens
     * sharing that activity can raise the flag that opens the date picker.
     */
    private DashboardViewModel dashboardViewModel;
    private SharedViewModel sharedViewModel;
    /**
     * The host context saved in onAttach. It is used for dialogs, preferences and the grid
     * adapter, and is cast to Activity to find the nav host.
     */
    private Context context;
    private boolean created = false;
    /**
     * Keeps the new-notice dialog to once per onActivityCreated, even though onResult calls
     * showNoticeDialog again.
     */
    private boolean noticeShown = false;

    /**
     * Without the submit permission nothing happens, and the view model flag is left untouched.
     * Otherwise the view model learns whether today's attendance exists. If it is missing, a
     * cancelable dialog appears: OK goes to the attendance-add screen and Later just closes it.
     */
    private void promptAttendanceSubmit() {
        if (!PermissionChecks.hasPermission(context, Permission.SUBMIT_ATTENDANCE)) {
            return;
        }
        boolean hasSubmiittedAttendance = AttendanceStorage.hasSubmittedToday(context);
        dashboardViewModel.setAttendanceSubmitted(hasSubmiittedAttendance);
        if (!hasSubmiittedAttendance) {
            AlertDialog.Builder builder = new
                    AlertDialog.Builder(context);
            AlertDialog dialog =
                    builder
                            .setTitle(R.string.dialog_title_message)
                            .setMessage(R.string.attendance_submit_request)
                            .setCancelable(true)
                            .setPositiveButton(R.string.action_dialog_ok,
                                    (dialogInterface, which) -> onAttendanceDialogConfirmed(dialogInterface, which))
                            .setNegativeButton(R.string.action_dialog_later, null).create();

            dialog.show();

        }
    }

    /**
     * Called for each value of the view model's image URL. The URL goes through
     * CommonUtils.formatString, ic_user serves as both placeholder and error image, and
     * CircleTransform is applied to the result.
     */
    private void loadProfileImage(String url) {
        Picasso
                .get()
                .load(CommonUtils.formatString(url))
                .placeholder(getResources().getDrawable(R.drawable.ic_user))
                .error(getResources().getDrawable(R.drawable.ic_user))
                .transform(new CircleTransform())
                .into(binding.ivUserProfile);
    }

    /**
     * Puts a LeaveReportFragment into leaveReportContainer, but only when ImageFlags.enabled is
     * set and the view model enables leave. Using replace means a repeated refresh swaps in a new
     * instance instead of stacking another one.
     */
    private void loadAttendanceFragment() {
        if (ImageFlags.enabled && dashboardViewModel.isLeaveEnabled()) {
            LeaveReportFragment fragment = LeaveReportFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.leaveReportContainer.getId(), fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Same pattern as loadAttendanceFragment, placing a UserAttendanceReportFragment in
     * attendanceReportContainer when the view model enables the attendance report.
     */
    private void loadSecondaryFragment() {
        if (ImageFlags.enabled && dashboardViewModel.isAttendanceReportEnabled()) {
            UserAttendanceReportFragment fragment = UserAttendanceReportFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(binding.attendanceReportContainer.getId(), fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Confirming opens the notice list and dismissing clears the stored flag, so both answers
     * clear it. The dialog therefore returns only after the presenter reports a new update.
     */
    private void showNoticeDialog() {
        if (UpdatePrefs.hasUpdate(context) && !noticeShown) {
            UiHelper.showYesNoDialog(
                    context,
                    R.string.dialog_title_message,
                    R.string.new_notice_available,
                    (dialog, which) -> onNoticeDialogConfirmed(dialog, which),
                    (dialog, which) -> onNoticeDialogDismissed(dialog, which));
            noticeShown = true;
        }
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        // The grid has two columns and scrolls vertically. Each refresh builds a new adapter from
        // the view model's current tab items and passes this fragment along, so the adapter can
        // start activities whose results come back here.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new DashboardGridAdapter(context, dashboardViewModel.getTabItems(), this));
    }

    /**
     * Order: refresh the view model, rebuild the grid, prompt for attendance, start the notice
     * presenter (only with VIEW_NOTICE), show any flag already stored, then load the child
     * fragments. The presenter answers later through onResult, which may call showNoticeDialog
     * again.
     */
    private void refreshDashboard() {
        dashboardViewModel.refresh();
        setupRecyclerView();
        promptAttendanceSubmit();
        if (PermissionChecks.hasPermission(context, Permission.VIEW_NOTICE))
            new NoticeBoardHasUpdatePresenter(context, this).execute();
        showNoticeDialog();
        loadSecondaryFragment();
        loadAttendanceFragment();
    }

    private void doNothing() {
    }

    /**
     * All five tiles and the attendance dialog's OK come through here; without SUBMIT_ATTENDANCE
     * nothing happens.
     */
    private void openAttendanceAdd() {
        if (PermissionChecks.hasPermission(getContext(), Permission.SUBMIT_ATTENDANCE)) {
            Navigation.findNavController(binding.getRoot())
                    .navigate(R.id.action_dashboard_to_attendance_add);
        }
    }

    private void openNoticeList() {
        // The stored flag is cleared before navigating, so showNoticeDialog does not offer the
        // same notices again.
        UpdatePrefs.setHasUpdate(context, false);
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_notice_list);
    }

    private void onCheckInClicked(View view) {
        openAttendanceAdd();
    }

    private void onCheckOutClicked(View view) {
        openAttendanceAdd();
    }

    private void onTaskClicked(View view) {
        openAttendanceAdd();
    }

    private void onReportClicked(View view) {
        openAttendanceAdd();
    }

    private void onLeaveClicked(View view) {
        openAttendanceAdd();
    }

    private void showDatePicker() {
        DatePickerHelper dateDialog =
                new DatePickerHelper(context, this);
        // Min and max are both today, so only the current date can be picked; the result comes
        // back through onResult.
        dateDialog.setDisplayMode(1);
        dateDialog.setMinDate(Calendar.getInstance());
        dateDialog.setMaxDate(Calendar.getInstance());
        dateDialog.show();
    }

    private void onAttendanceDialogConfirmed(DialogInterface dialog, int which) {
        openAttendanceAdd();
    }

    private void onNoticeDialogConfirmed(DialogInterface dialog, int which) {
        openNoticeList();
    }

    private void onNoticeDialogDismissed(DialogInterface dialog, int which) {
        UpdatePrefs.setHasUpdate(context, false);
    }

    private void onDateClicked(View view) {
        showDatePicker();
    }

    private void observeText(LiveData<String> liveData) {
        // Both observers are tied to the view lifecycle. They stop when the view is destroyed, and
        // each onActivityCreated registers them again.
        liveData.observe(getViewLifecycleOwner(), s -> loadProfileImage(s));
    }

    private void observeFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), b -> onFlagChanged(b));
    }

    private void observeLiveData() {
        observeText(dashboardViewModel.getUserImageUrl());
        observeFlag(sharedViewModel.getFlag());
    }

    /**
     * Setting the shared flag back to false consumes the event, so redelivering true after
     * re-observing does not open the picker twice; a false value does nothing.
     */
    private void onFlagChanged(Boolean flag) {
        if (flag) {
            showDatePicker();
            sharedViewModel.setFlag(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view models must exist before the listeners, observeLiveData and refreshDashboard
        // use them, and the binding they attach to comes from onCreateView.
        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding.setViewModel(dashboardViewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        dashboardViewModel.loadData();

        // The profile image acts as the check-in tile. It and the other four tiles all lead to
        // openAttendanceAdd, while the date tile opens the picker.
        binding.ivUserProfile.setOnClickListener(this::onCheckInClicked);
        binding.checkOutView.setOnClickListener(this::onCheckOutClicked);
        binding.leaveView.setOnClickListener(this::onLeaveClicked);
        binding.reportView.setOnClickListener(this::onReportClicked);
        binding.taskView.setOnClickListener(this::onTaskClicked);
        binding.dateView.setOnClickListener(this::onDateClicked);

        observeLiveData();

        noticeShown = false;
        refreshDashboard();

        doNothing();

        created = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the all-files-access settings screen
        if (requestCode == 1286) {
            // Only Android R and newer reach this, because there the adapter asks for all-files
            // access before the prescription option. If access is now granted, navigation
            // continues there with TYPE 1 in the arguments; otherwise a warning dialog explains
            // that the access is required.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("TYPE", 1);
                    Navigation
                            .findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                            .navigate(R.id.dest_prescription_option, bundle);
                } else {
                    UiHelper.showOkDialog(context, R.string.dialog_title_warning, R.string.permission_allow_all_file_access);
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false);
        // With the fragment as lifecycle owner, LiveData expressions in the layout update the
        // bound views automatically.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onResult(Result result) {
        // Dispatches on request code: the presenter's callbackId or DatePickerHelper.REQUEST_CODE,
        // and any other code is ignored. In both branches an EmptyResult is turned into an
        // exception, which ends the branch with only a printed stack trace.
        if (result == null) {
            return;
        }

        if (CommonUtils.equalsInteger(result.getRequestCode(),
                NoticeBoardHasUpdatePresenter.callbackId)) {
            // NOTICE BOARD UPDATE
            try {
                if (result.getData() instanceof EmptyResult) {
                    // result can't be processed
                    throw new Exception();
                }
                // Only a Boolean true sets the stored flag; false or other data leave it
                // unchanged. showNoticeDialog still runs, so an earlier stored flag can still be
                // shown.
                if (result.getData() instanceof Boolean
                        && CommonUtils.isTrue((Boolean) result.getData())) {
                    UpdatePrefs.setHasUpdate(context, true);
                }
                showNoticeDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DatePickerHelper.REQUEST_CODE)) {
            // date picker
            try {
                if (result.getData() instanceof EmptyResult) {
                    // result can't be processed
                    throw new Exception();
                }
                // A non-list value throws ClassCastException here and is caught below. From a
                // non-empty list, only the first entry is saved.
                List<UserAttendanceDTO> dtoList = (List<UserAttendanceDTO>) result.getData();
                if (CommonUtils.isNotEmpty(dtoList)) {
                    UserAttendanceDTO dto = dtoList.get(0);
                    // A missing shift is saved under the dummy_string resource text instead of a
                    // null name.
                    String shiftName = dto.getShift() == null ?
                            context.getString(R.string.dummy_string)
                            : dto.getShift().getName();
                    // The ISO attendance time is parsed and stored as millis, together with the
                    // attendance type, shift name and approval text. The view model is then
                    // refreshed.
                    AttendanceStorage
                            .saveAttendance(
                                    context,
                                    DateUtils.toMillis(DateUtils.parseIsoDateTime(dto.getAttendanceTime())),
                                    dto.getAttendanceType(),
                                    shiftName,
                                    UiHelper.getApprovalText(context, dto.getIsApproved()));
                    dashboardViewModel.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a HomeActivity host and throws ClassCastException for any other. The
        // bottom navigation is shown again on every resume.
        HomeActivity homeActivity = (HomeActivity) requireActivity();
        homeActivity.showBottomNav();
    }
}
