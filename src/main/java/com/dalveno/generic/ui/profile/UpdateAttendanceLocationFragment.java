/*
 * Collects the device's current coordinates and submits them as the user's attendance location.
 * After the activity is created it binds an AttendanceViewModel, wires the submit button and
 * connects a GoogleApiClient. Once connected, and if either location permission is granted, a
 * fused location client writes fixes into the view model and marks the binding as having a
 * location. Submit checks the stored coordinates and sends them through LocationUpdater; a
 * successful reply starts CurrentUserLoader, whose user is saved to UserSession. onDestroy stops
 * the updates and disconnects the client.
 */
package com.dalveno.generic.ui.profile;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.beacon.UserSession;
import app.databinding.UpdateAttendanceLocationFragmentBindingBase;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import attendance.AttendanceViewModel;

import androidx.core.content.PermissionChecker;

import user.CurrentUserLoader;
import user.LocationUpdater;

public class UpdateAttendanceLocationFragment extends Fragment implements ResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private UpdateAttendanceLocationFragmentBindingBase binding;
    /**
     * Holds the latest coordinates, written by the location callback and read by validation and
     * submit.
     */
    private AttendanceViewModel viewModel;
    private Context context;
    //location
    private LocationRequest locationRequest;
    /**
     * Built only when context is set; connecting it leads to onConnected, where location updates
     * begin.
     */
    private GoogleApiClient googleApiClient;
    /**
     * This and locationCallback stay null until onConnected finds a granted permission, so
     * onDestroy checks for null before removing updates.
     */
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;

    private final String TAG = UpdateAttendanceLocationFragment.class.getSimpleName();

    /**
     * Submits only when both coordinates are present and non-zero; otherwise hasValidLocation has
     * already shown a toast.
     */
    private void submitIfValid() {
        if (!hasValidLocation()) return;
        submitAttendance();
    }

    private void startLocationUpdates() {
        // High accuracy with a 10 * 1000 ms interval and the same fastest interval, so fixes
        // arrive at most about once every 10 seconds.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(10 * 1000);
        if (context != null)
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    private void onSubmitClick(View view) {
        submitIfValid();
    }

    /**
     * Sends the view-model coordinates that hasValidLocation has just checked; the reply returns
     * to onResult under LocationUpdater's request code.
     */
    private void submitAttendance() {
        LocationDTO locationDTO = new LocationDTO();
        locationDTO.setLatitude(viewModel.getLatitude());
        locationDTO.setLongitude(viewModel.getLongitude());
        new LocationUpdater(context, this).updateLocation(locationDTO);
    }

    private void requestAttendanceStatus() {
        // Reloads the current user; the reply arrives in onResult under CurrentUserLoader's
        // request code.
        new CurrentUserLoader(context, this).execute();
    }

    private boolean hasValidLocation() {
        // A coordinate of zero counts as missing. For example, latitude 0.0 with longitude 31.2
        // fails and shows the validation toast.
        if (viewModel.getLatitude() == null || viewModel.getLongitude() == null
                || CommonUtils.equalsDouble(viewModel.getLatitude(), 0.0)
                || CommonUtils.equalsDouble(viewModel.getLongitude(), 0.0)
        ) {
            UiHelper.showToastRes(context, R.string.user_attendance_location_validation);
            return false;
        }
        return true;
    }

    // region Callback

    @Override
    public void onResult(Result result) {
        if (result == null)
            return;
        // After a successful submit, the user is reloaded and a success dialog is shown. An
        // EmptyResult jumps to the catch, so nothing beyond a stack trace happens.
        if (CommonUtils.equalsInteger(result.getRequestCode(), LocationUpdater.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult)
                    throw new Exception();
                requestAttendanceStatus();
                UiHelper.showDialogHideView(context, binding.getRoot(),
                        R.string.dialog_title_success, R.string.submit_successful
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (CommonUtils.equalsInteger(result.getRequestCode(), CurrentUserLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult)
                    throw new Exception();
                // Any non-empty loader data is cast to UserDTO; a ClassCastException would land in
                // the catch below.
                UserDTO user = (UserDTO) result.getData();
                //refresh user
                UserSession.saveUser(context, user);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // endregion Callback

    // region Life Cycle

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // startLocationUpdates runs last, after viewModel exists, because the location callback
        // writes into it.
        super.onActivityCreated(savedInstanceState);
        // region bind viewModel
        viewModel = new ViewModelProvider(this).get(AttendanceViewModel.class);
        binding.setViewModel(viewModel);
        // endregion bind viewModel
        //bind listeners
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        //location updates
        startLocationUpdates();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.update_attendance_location_fragment, container, false);
        // region bind lifecycle owner
        binding.setLifecycleOwner(this);
        // endregion bind lifecycle owner
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed before disconnecting. Either object may be missing if the connection
        // or the permission never came through.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough. With neither, no updates are requested and
        // the coordinates are never set here.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            locationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null)
                        return;
                    for (Location location : locationResult.getLocations()) {
                        if (location == null)
                            continue;
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Each non-zero fix in the batch overwrites the one before, so the last
                        // usable location in the list wins. Zero coordinates are dropped, matching
                        // hasValidLocation.
                        if (CommonUtils.notEqualsDouble(latitude, 0.0) && CommonUtils.notEqualsDouble(longitude, 0.0)) {
                            Log.d(TAG, "lat: " + latitude + ", lng: " + longitude);
                            viewModel.setLatitude(latitude);
                            viewModel.setLongitude(longitude);
                            //mark location available
                            binding.setLocationAvailable(true);
                        }
                    }
                }
            };
            // A null looper makes callbacks run on the calling thread's looper.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    /**
     * Suspension and connection failure are ignored; no reconnect is attempted here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

// endregion Life Cycle
}
