/*
 * Records a check-in or check-out for the current user. Fused location updates fill the view
 * model's latitude and longitude, a shift spinner picks the shift, and the two buttons call
 * saveAttendance with IN or OUT. saveAttendance writes a JSON draft and then either starts the
 * selfie capture, whose result returns through onActivityResult, or goes straight to the note
 * dialog. Both dialog buttons lead to validateAndSubmit, which restores the draft if needed,
 * validates, and hands a freshly built DTO to AttendanceSubmitter. onResult then stores a local
 * record and flags the activity-scoped view model for refresh.
 */
package com.dalveno.generic.ui.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import activity.ActivityViewModel;
import task.AttendanceSubmitter;
import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.AttendanceStorage;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import app.databinding.FilterBaseBinding;
import app.domain.AttendanceType;
import app.model2.TrackingRecord;
import androidx.core.content.PermissionChecker;
import app.util.CommonUtils;
import app.util.UiHelper;

import attendance.AttendanceViewModel;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the ResultCallback for AttendanceSubmitter and as the connection listener for its own
 * GoogleApiClient.
 */
public class AttendanceAddFragment extends Fragment implements ResultCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private final String tag = AttendanceAddFragment.class.getSimpleName();
    private FilterBaseBinding binding;
    private AttendanceViewModel attendanceViewModel;
    private ActivityViewModel activityViewModel;
    private Context context;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * Created in openImagePicker; onActivityResult builds one if it is still null when the camera
     * result arrives.
     */
    private ImageCaptureHelper imagePicker;

    // Reloads the saved draft when the view model no longer holds a complete attendance
    private void restoreDraft() {
        // A reload is needed when either coordinate is missing or zero, or when city or shift is
        // unset.
        if (attendanceViewModel.getLatitude() == null
                || attendanceViewModel.getLongitude() == null
                || CommonUtils.equalsDouble(attendanceViewModel.getLatitude(), 0D)
                || CommonUtils.equalsDouble(attendanceViewModel.getLongitude(), 0D)
                || attendanceViewModel.getCity() == null
                || attendanceViewModel.getShift() == null
        ) {
            // The draft is the JSON that saveAttendance wrote before the selfie step began.
            String json = AttendanceStorage.loadDraft(context);
            try {
                Gson gson = new Gson();
                UserAttendanceDTO item = gson.fromJson(json, UserAttendanceDTO.class);
                // The draft was written before capture, so the current selfie values are copied
                // onto it to keep them from being lost when it replaces the attendance.
                item.setSelfieImage(attendanceViewModel.getAttendance().getSelfieImage());
                item.setSelfieImageType(attendanceViewModel.getAttendance().getSelfieImageType());
                attendanceViewModel.setAttendance(item);
                attendanceViewModel.setLatitude(attendanceViewModel.getAttendance().getLatitude());
                attendanceViewModel.setLongitude(attendanceViewModel.getAttendance().getLongitude());
                attendanceViewModel.setCity(attendanceViewModel.getAttendance().getAttendanceType());
                attendanceViewModel.setShift(attendanceViewModel.getAttendance().getShift());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * restoreDraft runs first so that validation sees the draft values when the view model has
     * lost them.
     */
    private void validateAndSubmit() {
        restoreDraft();
        boolean isValid = validateAttendance();
        if (isValid) {
            submitAttendance();
        }

    }

    /**
     * Location must be present and non-zero. The image check applies only when the city is IN and
     * an image is required for IN, or the city is OUT and an image is required for OUT. For
     * example, city "out" with only the IN flag set fails both tests, so no image is checked.
     */
    private boolean validateAttendance() {
        if (attendanceViewModel.getLatitude() == null ||
                attendanceViewModel.getLongitude() == null ||
                CommonUtils.equalsDouble(attendanceViewModel.getLatitude(), 0D) ||
                CommonUtils.equalsDouble(attendanceViewModel.getLongitude(), 0D)) {
            UiHelper.showToastRes(context, R.string.user_attendance_location_validation);
            return false;
        }
        String remarkType = attendanceViewModel.getCity();
        boolean remarkTypeRequired = attendanceViewModel.isImageRequiredIn();
        remarkTypeRequired = CommonUtils.equalsStringIgnoreCase(remarkType, AttendanceType.IN.name()) && remarkTypeRequired;
        if (!remarkTypeRequired) {
            remarkTypeRequired = attendanceViewModel.isImageRequiredOut();
            remarkTypeRequired = CommonUtils.equalsStringIgnoreCase(remarkType, AttendanceType.OUT.name()) && remarkTypeRequired;
        }
        boolean isImageNeedToCheck = remarkTypeRequired;
        String image = attendanceViewModel.getAttendance().getSelfieImage();

        // The value checked is the one the picker listener stores through setAttendanceType.
        if (isImageNeedToCheck && CommonUtils.isEmptyString(attendanceViewModel.getAttendanceType())) {
            UiHelper.showToastRes(context, R.string.user_attendance_image_validation);
            return false;
        }
        return true;
    }

    /**
     * Uses the same IN/OUT image rule as validateAttendance to decide whether to capture first;
     * the note dialog follows capture through onActivityResult.
     */
    private void proceedWithAttendance() {
        boolean remarkTypeRequired = CommonUtils.equalsStringIgnoreCase(attendanceViewModel.getCity(), AttendanceType.IN.name()) && attendanceViewModel.isImageRequiredIn();
        if (!remarkTypeRequired) {
            remarkTypeRequired = CommonUtils.equalsStringIgnoreCase(attendanceViewModel.getCity(), AttendanceType.OUT.name()) && attendanceViewModel.isImageRequiredOut();
        }
        if (remarkTypeRequired) {
            openImagePicker();
        } else {
            showNoteDialog();
        }
    }

    private void openImagePicker() {
        imagePicker = new ImageCaptureHelper(context, this, imagePickerListener);
        imagePicker.launch();
    }

    /**
     * onDataReady puts the capture's state into attendanceType and image into remark.
     * submitAttendance later sends these as the selfie image and the selfie image type.
     */
    private final ImageResultCallback imagePickerListener = new ImageResultCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {

        }

        @Override
        public void onDataReady(String state, String image, String base64Image) {
            attendanceViewModel.setAttendanceType(state);
            attendanceViewModel.setRemark(image);
        }
    };

    /**
     * The dialog cannot be cancelled, so the user must press OK or Cancel. Both submit; only OK
     * stores the note.
     */
    private void showNoteDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.common_comment);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 0, 20, 0);
        final EditText note = new EditText(context);
        layout.addView(note);
        alert.setView(layout);
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> onNoteConfirmed(note, dialog, which));
        alert.setNegativeButton(R.string.action_dialog_cancel, this::onNoteCancelled);
        alert.show();
    }

    private void onNoteCancelled(DialogInterface dialog, int which) {
        validateAndSubmit();
    }

    private void onNoteConfirmed(EditText layoutNote, DialogInterface dialog, int which) {
        String note = layoutNote.getText().toString();
        // The note is kept in the view model's region field, which submitAttendance sends as the
        // note.
        attendanceViewModel.setRegion(CommonUtils.formatString(note));
        validateAndSubmit();
    }

    /**
     * Builds a new DTO from the view model fields: attendanceType becomes the selfie image, remark
     * becomes the image type, city becomes the attendance type, and region becomes the note. The
     * submitter reports back to onResult.
     */
    private void submitAttendance() {
        UserAttendanceDTO item = new UserAttendanceDTO();
        item.setLatitude(attendanceViewModel.getLatitude());
        item.setLongitude(attendanceViewModel.getLongitude());
        item.setSelfieImage(attendanceViewModel.getAttendanceType());
        item.setSelfieImageType(attendanceViewModel.getRemark());
        item.setAttendanceType(attendanceViewModel.getCity());
        item.setShift(attendanceViewModel.getShift());
        item.setNote(attendanceViewModel.getRegion());
        AttendanceSubmitter submitter = new AttendanceSubmitter(context, this);
        submitter.submit(item);
    }

    @Override
    public void onResult(Result result) {
        // Only results tagged with SUBMIT_REQUEST_CODE are handled.
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), AttendanceSubmitter.SUBMIT_REQUEST_CODE)) {
            try {
                // An EmptyResult is turned into an exception so the catch skips the local save and
                // the success dialog.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The shift code comes from the spinner's current selection, not from the
                // submitted DTO.
                TrackingRecord shift = UiHelper.getSelectedItem(binding.spinnerFilter, attendanceViewModel.getShiftList().getValue());
                String shiftCode = null;
                if (shift != null) {
                    shiftCode = shift.getCode();
                }
                AttendanceStorage.saveAttendance(context, System.currentTimeMillis(), attendanceViewModel.getCity(), shiftCode, UiHelper.getApprovalText(context, null));
                // The flag lives in the activity-scoped view model, so other screens of the same
                // activity can see it.
                activityViewModel.setRefreshRequired(true);
                UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success, R.string.user_attendance_submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests high-accuracy fixes every 10 s, with the fastest interval also 10 s. The client is
     * built only when context is set, and updates start in onConnected.
     */
    private void setupLocationClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.attendance_add_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This view model is scoped to the fragment, while activityViewModel below is scoped to
        // the activity.
        attendanceViewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        binding.setFilterState(attendanceViewModel);
        activityViewModel = new ViewModelProvider(requireActivity()).get(ActivityViewModel.class);
        setupLocationClient();
        attendanceViewModel.getShiftList().observe(getViewLifecycleOwner(), this::populateShiftSpinner);
        // btnCancel records IN and btnDone records OUT. btnDone becomes visible only once a
        // non-zero location fix has arrived.
        binding.btnCancel.setOnClickListener(this::onCheckInClicked);
        binding.btnDone.setOnClickListener(this::onCheckOutClicked);
        setupAttendanceList();
    }

    private void onCheckInClicked(View v) {
        saveAttendance(AttendanceType.IN.name());
    }

    private void onCheckOutClicked(View v) {
        saveAttendance(AttendanceType.OUT.name());
    }


    /**
     * Stores the child list's data, persists it, and recomputes the check state for the spinner's
     * current position.
     */
    private void onAttendanceListLoaded(List<UserAttendanceDTO> list) {
        attendanceViewModel.setAttendanceList(list);
        attendanceViewModel.setBusy(true);
        attendanceViewModel.saveAttendance(list);
        attendanceViewModel.updateCheckState(binding.spinnerFilter.getSelectedItemPosition());
    }

    private void setupAttendanceList() {
        AttendanceListFragment fragment = AttendanceListFragment.newInstance(1);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.attendance_list_container, fragment);
        // commitNow attaches the child fragment at once, so it can serve as the owner of the view
        // model requested below.
        fragmentTransaction.commitNow();

        // Scoped to the child fragment with the same factory argument 1, so this observer and that
        // fragment can share one instance.
        AttendanceListViewModel viewModel = new ViewModelProvider(fragment
                , new AttendanceListViewModel.Factory(1))
                .get(AttendanceListViewModel.class);
        viewModel.getAttendanceList().observe(getViewLifecycleOwner(), this::onAttendanceListLoaded);
    }

    /**
     * Puts a null placeholder at index 0, shown as the "select shift" text. A list that already
     * starts with null gets no second placeholder. For example, [A] becomes [null, A]; its size is
     * 2, so A is selected automatically. An empty list becomes [null] and stays on the
     * placeholder.
     */
    private void populateShiftSpinner(List<TrackingRecord> list) {
        if (list == null) list = new ArrayList<>();
        List<String> codeList = new ArrayList<>();
        if (list.isEmpty() || list.get(0) != null) {
            list.add(0, null);
        }
        for (TrackingRecord item : list) {
            String code = item != null ? UiHelper.nonEmptyOrDummy(context, item.getCode()) : getResources().getString(R.string.attendance_shift_select);
            codeList.add(code);
        }
        // This shadows the field with getContext(), which is null once the fragment is detached;
        // in that case no adapter is set.
        Context context = getContext();
        if (context != null) {
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, codeList);
            binding.spinnerFilter.setAdapter(spinnerAdapter);
            if (list.size() == 2) {
                binding.spinnerFilter.setSelection(1);
            } else {
                binding.spinnerFilter.setSelection(0);
            }
            binding.spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder: the IN button is hidden and the check state
                    // is left unchanged.
                    if (position == 0) {
                        binding.setShowCancel(false);
                    } else {
                        binding.setShowCancel(true);
                        attendanceViewModel.updateCheckState(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Copies location, type and the shift's device id into the attendance, then saves it as a JSON
     * draft before the selfie and note steps, so restoreDraft can rebuild it later.
     */
    private void saveAttendance(String city) {
        attendanceViewModel.setCity(city);
        attendanceViewModel.getAttendance().setLatitude(attendanceViewModel.getLatitude());
        attendanceViewModel.getAttendance().setLongitude(attendanceViewModel.getLongitude());
        attendanceViewModel.getAttendance().setAttendanceType(attendanceViewModel.getCity());
        TrackingRecord item = UiHelper.getSelectedItem(binding.spinnerFilter, attendanceViewModel.getShiftList().getValue());
        // With the placeholder selected, no shift is set on the attendance.
        if (item != null) {
            IxvoTixDTO shift = new IxvoTixDTO();
            shift.setId(item.getDeviceId());
            attendanceViewModel.getAttendance().setShift(shift);
        }
        Gson gson = new Gson();
        AttendanceStorage.saveDraft(context, gson.toJson(attendanceViewModel.getAttendance()));
        proceedWithAttendance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the selfie capture
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (imagePicker == null) {
                    // This constructor takes no fragment; the listener is the same one
                    // openImagePicker passes.
                    imagePicker = new ImageCaptureHelper(context, imagePickerListener);
                }
                // handleResult is called before showNoteDialog, so the note step follows the
                // capture.
                imagePicker.handleResult();
                showNoteDialog();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. Without both, no updates start and the
        // location stays unset, so validation shows the location toast.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) return;
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            // Zero fixes are skipped. Each accepted fix overwrites the previous
                            // one, so the last valid location in a batch wins.
                            if (CommonUtils.notEqualsDouble(lat, 0D) && CommonUtils.notEqualsDouble(lng, 0D)) {
                                Log.d(tag, "lat: " + lat + ", lng: " + lng);
                                attendanceViewModel.setLatitude(lat);
                                attendanceViewModel.setLongitude(lng);
                                binding.setShowDone(true);
                            }
                        }
                    }
                }
            };
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates and disconnects, so callbacks stop reaching the binding and view model
        // after destruction.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }
}
