/*
 * Collects a chamber id from the arguments, a live location fix and a picked or captured image,
 * then sends all three together as a ChamberDTO. onActivityCreated stores the id in
 * LocationViewModel, then builds and connects a GoogleApiClient. Once connected, and if a location
 * permission is held, fused location updates fill in latitude and longitude and redraw a child
 * MapFragment. Image results pass from onActivityResult through ImageCaptureHelper into
 * imageCallback, which stores the image string as the view model's address. A successful save sets
 * the activity-scoped FlagViewModel flag to true.
 */
package com.dalveno.generic.ui.doctor.chamber;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.chamber.FlagViewModel;
import app.chamber.LocationViewModel;
import androidx.core.content.PermissionChecker;
import app.databinding.UpdateLocationAndImageFragmentBinding;
import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;
import api2.ChamberLocationSaveTask;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ChamberDTO;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Screen that records a chamber's coordinates and an image. It saves both through
 * ChamberLocationSaveTask, and it is also its own result callback and GoogleApiClient listener.
 */
public class UpdateLocationAndImageFragment extends Fragment implements ResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Captured in onAttach, which runs before onActivityCreated, so it is set by the time the
     * location client and the image helpers need it.
     */
    private Context context;
    private FlagViewModel sharedViewModel;
    private LocationViewModel viewModel;
    private ImageCaptureHelper imagePicker;
    private UpdateLocationAndImageFragmentBinding binding;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * The image string from onDataReady is kept in the view model's address LiveData, and
     * validateInputs and saveChamber read it from there as the image; the bitmap is only used for
     * preview.
     */
    private ImageResultCallback imageCallback = new ImageResultCallback() {
        @Override
        public void onDataReady(String image, String name, String filePath) {
            viewModel.postAddress(image);
        }

        @Override
        public void onImageReady(Bitmap bitmap) {
            binding.imageLayout.imageView.setImageBitmap(bitmap);
        }
    };

    public UpdateLocationAndImageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.update_location_and_image_fragment,
                container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel is scoped to this fragment, while sharedViewModel is scoped to the activity,
        // so its flag outlives this screen and is shared with anything else using the activity's
        // provider.
        viewModel = new ViewModelProvider(this).get(LocationViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(FlagViewModel.class);
        // Must run before the user can submit, because validateInputs rejects a null chamber id.
        readArguments();
        startLocationUpdates();
        setClickListeners();
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        // Only results tagged with ChamberLocationSaveTask.requestId are handled. An EmptyResult
        // is thrown into the catch and only logged, so the user gets no message and the flag stays
        // unchanged.
        if (CommonUtils.equalsInteger(result.getRequestCode(), ChamberLocationSaveTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    sharedViewModel.setFlag(true);
                    UiHelper.showDialogHideView(context, binding.getRoot(), R.string.dialog_title_success,
                            R.string.update_successful);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imagePicker stays null until the user taps camera or gallery, and results without
        // RESULT_OK, such as a cancelled capture, are dropped.
        if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && imagePicker != null) {
                imagePicker.handleCameraResult();
            }
        } else if (requestCode == ImageCaptureHelper.REQUEST_GALLERY) {
            // A gallery pick also needs the returned Intent, which carries the chosen item; a
            // camera result is read by the helper without it.
            if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
                imagePicker.handleGalleryResult(data);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location delivery when the fragment goes away, so the callback no longer writes to
        // the view model or replaces the map.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    private void openCamera() {
        // A fresh helper is created for each tap, so onActivityResult always reaches the helper of
        // the most recent request.
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.openCamera();
    }

    private void openGallery() {
        imagePicker = new ImageCaptureHelper(context, this, imageCallback);
        imagePicker.openGallery();
    }

    private void submitIfValid() {
        boolean valid = validateInputs();
        if (valid) {
            saveChamber();
        }
    }

    private void setClickListeners() {
        binding.imageLayout.galleryButton.setOnClickListener(this::onOpenGalleryClick);
        binding.imageLayout.cameraButton.setOnClickListener(this::onOpenCameraClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void startLocationUpdates() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Both intervals are 10000 ms, so with high accuracy updates come about every ten seconds
        // and never faster.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);

        // Tears down any earlier client and update stream first, so calling this again does not
        // leave two sources writing the location.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
        }
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        // Without a context no client is built, and no location ever arrives, so validation later
        // blocks the submit.
        if (context != null) {
            googleApiClient =
                    new GoogleApiClient.Builder(context)
                            .addApi(LocationServices.API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    private void onOpenGalleryClick(View v) {
        openGallery();
    }

    private void onOpenCameraClick(View v) {
        openCamera();
    }

    private void onSubmitClick(View v) {
        submitIfValid();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // At least one of fine or coarse location must already be granted. With neither, it
        // returns quietly, requests no permission, and the map is never shown.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationClient = LocationServices.getFusedLocationProviderClient(context);

        locationCallback =
                new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        if (locationResult == null) {
                            return;
                        }
                        for (Location location : locationResult.getLocations()) {
                            if (location == null) {
                                continue;
                            }
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // Fixes with a latitude or longitude of exactly 0.0 are skipped. Each
                            // accepted fix overwrites the stored pair and replaces the map, so the
                            // last valid fix in a batch wins.
                            if (CommonUtils.notEqualsDouble(latitude, 0.0) && CommonUtils.notEqualsDouble(longitude, 0.0)) {
                                viewModel.setLatitude(latitude);
                                viewModel.setLongitude(longitude);
                                showMapFragment();
                            }
                        }
                    }
                };
        // With a null Looper, callbacks are delivered on the calling thread's Looper.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void showMapFragment() {
        MapFragment mapFragment = MapFragment.newInstance(viewModel.getLatitude(), viewModel.getLongitude());
        FragmentTransaction transaction =
                getChildFragmentManager().beginTransaction();
        transaction.replace(binding.mapContainer.getId(), mapFragment);
        // Location callbacks can arrive after the host has saved its state;
        // commitAllowingStateLoss avoids the exception a plain commit would throw then.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Suspension and connection failure are both ignored; no fix arrives, and validateInputs then
     * refuses the submit.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void saveChamber() {
        ChamberDTO dto = new ChamberDTO();
        dto.setId(viewModel.getChamberId());
        dto.setLatitude(viewModel.getLatitude());
        dto.setLongitude(viewModel.getLongitude());
        // The address LiveData holds the image string produced by imageCallback.
        dto.setImage(CommonUtils.formatString(viewModel.getAddress().getValue()));
        ChamberLocationSaveTask task = new ChamberLocationSaveTask(context, this);
        task.saveChamber(dto);
    }

    private boolean validateInputs() {
        // Checks run in order id, location, image, and each failure shows its own toast and stops
        // at the first missing value.
        if (viewModel.getChamberId() == null) {
            UiHelper.showToastRes(context, R.string.id_validation);
            return false;
        }
        if (CommonUtils.anyNullOrZero(viewModel.getLatitude(), viewModel.getLongitude())) {
            UiHelper.showToastRes(context, R.string.location_validation);
            return false;
        }
        if (CommonUtils.isNullOrEmpty(viewModel.getAddress().getValue())) {
            UiHelper.showToastRes(context, R.string.image_validation);
            return false;
        }
        return true;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // -1 marks a missing "ID". For example, arguments without that key give -1, which
            // becomes null, and a submit then fails with the id toast.
            Long id = arguments.getLong("ID", -1);
            if (id == -1) {
                id = null;
            }
            viewModel.setChamberId(id);
        }
    }
}
