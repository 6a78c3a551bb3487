/*
 * Lets the user attach a photo to an existing site record and capture its current coordinates,
 * then sends the id, latitude, longitude and image text through SiteUpdateTask. On activity
 * creation it reads the serialized "site" argument into a fragment-scoped SiteSearchViewModel,
 * starts a GoogleApiClient connection and wires the gallery, camera and submit buttons. Once
 * connected with a location permission, high-accuracy fixes write latitude and longitude into that
 * view model and redraw a child MapFragment, while picked images write their text into the same
 * view model. Submit validates id, coordinates and image in that order before building the DTO.
 * Location updates and the client are released in onDestroy.
 */
package com.dalveno.generic.ui.site;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.ImageCaptureHelper;
import app.beacon.ImageResultCallback;

import app.util.CircleTransform;
import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.SiteDTO;
import com.dalveno.generic.ui.map.MapFragment;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.squareup.picasso.Picasso;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.site.SiteUpdateTask;

import app.sitelist.SiteSearchViewModel;
import app.sitelist.ToggleViewModel;

import app.model2.SiteRecord;

import app.databinding.ImageAddBindingBase;

import androidx.core.content.ContextCompat;

/**
 * Screen for recording a site's position and photo. It acts as its own GoogleApiClient callback
 * and gets the SiteUpdateTask outcome through onResult.
 */
public class SiteUpdateLocationFragment extends Fragment implements ResultCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set in onCreateView, so every method that touches it needs the view to exist.
     */
    private ImageAddBindingBase binding;

    /**
     * Scoped to this fragment; holds the site, the latest accepted latitude and longitude, and the
     * image text that validation and submit read.
     */
    private SiteSearchViewModel siteViewModel;
    /**
     * Scoped to the host activity, so the flag set after a successful update is visible to
     * anything else that shares this activity's ToggleViewModel.
     */
    private ToggleViewModel sharedViewModel;
    /**
     * Set in onAttach and used for the image helper, the API client, permission checks, toasts and
     * dialogs.
     */
    private Context context;
    /**
     * Replaced on each camera or gallery click, so onActivityResult hands the result to the helper
     * that launched the latest request.
     */
    private ImageCaptureHelper imagePicker;


    // Google API Config
    private LocationRequest locationRequest;
    /**
     * Built in initGoogleApi only when context is set; the fused client and callback stay null
     * until onConnected finds a location permission, which is why teardown checks them for null.
     */
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    /**
     * Camera and gallery pickers share this listener. The bitmap only sets the preview. Only
     * image is stored, and it is the value later validated and sent as the image; the name and
     * path are ignored.
     */
    private ImageResultCallback imagePickerListener = new ImageResultCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {
            binding.section.imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onDataReady(String image, String name, String filePath) {
            siteViewModel.setText(image);
        }
    };

    public SiteUpdateLocationFragment() {
    }

    private void openCamera() {
        imagePicker = new ImageCaptureHelper(context, this, imagePickerListener);
        imagePicker.startCamera();
    }

    private void openGallery() {
        imagePicker = new ImageCaptureHelper(context, this, imagePickerListener);
        imagePicker.startGallery();
    }

    /**
     * Submission stops at the first validation failure, for which validateInput has already shown
     * the toast.
     */
    private void submitIfValid() {
        if (validateInput()) {
            submitSite();
        }
    }

    private void setupClickListeners() {
        binding.section.galleryButton.setOnClickListener((view) -> onGalleryClick(view));
        binding.section.cameraButton.setOnClickListener((view) -> onCameraClick(view));
        binding.button.setOnClickListener((view) -> onSubmitClick(view));
    }

    /**
     * Any earlier callback and client are released first, so calling this again does not leave two
     * update streams writing coordinates. The request asks for high-accuracy fixes with both the
     * normal and fastest interval at 10 000 ms, and connecting leads to onConnected or
     * onConnectionFailed on this fragment.
     */
    private void initGoogleApi() {
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null) googleApiClient.disconnect();
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        locationRequest.setFastestInterval(10 * 1000); // 10 seconds, in milliseconds
        // Without a context no client is built and connect is skipped, so no location updates
        // start.
        if (context != null) googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(SiteUpdateLocationFragment.this)
                .addOnConnectionFailedListener(SiteUpdateLocationFragment.this)
                .build();
        if (googleApiClient != null) googleApiClient.connect();
    }

    private void onGalleryClick(View view) {
        openGallery();
    }

    private void onCameraClick(View view) {
        openCamera();
    }

    private void onSubmitClick(View view) {
        submitIfValid();
    }

    /**
     * The site's getCountry value is the image address handed to Picasso; a blank or absent value
     * leaves the image view untouched. The placeholder shows while loading and the loaded image is
     * cropped to a circle.
     */
    private void showSiteImage(SiteRecord site) {
        if (site != null && CommonUtils.isNotBlank(site.getCountry())) {
            Picasso.get()
                    .load(CommonUtils.formatString(site.getCountry()))
                    .placeholder(R.drawable.baseline_sync_problem_24)
                    .transform(new CircleTransform())
                    .into(binding.section.imageView);
        }
    }

    /**
     * Each call builds a new MapFragment at the current view-model coordinates and replaces
     * whatever is in the frame container. commitAllowingStateLoss lets the replace go through when
     * a location fix arrives after the fragment's state has been saved, where commit would throw.
     */
    private void showMapFragment() {
        MapFragment mapFragment = MapFragment.newInstance(siteViewModel.getLatitude(), siteViewModel.getLongitude());
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(binding.frame.getId(), mapFragment);
        tx.commitAllowingStateLoss();
    }

    /**
     * The id comes from the site's local id, the coordinates from the last accepted fix and the
     * image from the picker text; the outcome arrives later in onResult, matched by
     * SiteUpdateTask.requestCode.
     */
    private void submitSite() {
        SiteDTO dto = new SiteDTO();
        if (siteViewModel.getSite() != null)
            dto.setId(siteViewModel.getSite().getLocalId());
        dto.setLatitude(siteViewModel.getLatitude());
        dto.setLongitude(siteViewModel.getLongitude());
        dto.setImage(CommonUtils.formatString(siteViewModel.getText().getValue()));
        SiteUpdateTask task = new SiteUpdateTask(context, this);
        task.update(dto);
    }

    /**
     * Checks run in order and only the first failure is reported: a site with an id but latitude
     * still 0 gives location_validation and never reaches the image check. A message id of 0 means
     * no failure, so true is returned only when no toast was shown.
     */
    private boolean validateInput() {
        int msg = 0;
        if (siteViewModel.getSite() == null || siteViewModel.getSite().getLocalId() == null) {
            msg = R.string.id_validation;
        } else if (CommonUtils.anyNullOrZero(siteViewModel.getLatitude(), siteViewModel.getLongitude())) {
            msg = R.string.location_validation;
        } else if (CommonUtils.isNullOrEmpty(siteViewModel.getText().getValue())) {
            msg = R.string.image_validation;
        }
        if (msg != 0) UiHelper.showToastRes(context, msg);
        return msg == 0;
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        // Results with other request codes are ignored. An EmptyResult is routed to the catch
        // block, so it is only logged and neither the shared flag nor the success dialog is set.
        if (CommonUtils.equalsInteger(result.getRequestCode(), SiteUpdateTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                sharedViewModel.setFlag(true);
                UiHelper.showDialogHideView(context, binding.getRoot(),
                        R.string.dialog_title_success, R.string.update_successful);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        siteViewModel = new ViewModelProvider(this).get(SiteSearchViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(ToggleViewModel.class);
        Bundle arguments = getArguments();
        // The argument is optional; without arguments setSite is not called, and validation
        // rejects submission if the view model has no site with a local id.
        if (arguments != null) {
            SiteRecord site = (SiteRecord) arguments.getSerializable("site");
            siteViewModel.setSite(site);
        }
        // Location setup runs before the listeners and image load, using the context stored in
        // onAttach.
        initGoogleApi();
        setupClickListeners();
        showSiteImage(siteViewModel.getSite());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the helper, and only if openCamera or openGallery created
        // one in this fragment instance; gallery results also need a non-null intent, while camera
        // results are handled without it.
        if (ImageCaptureHelper.REQUEST_CAMERA == requestCode) {
            if (resultCode == Activity.RESULT_OK && imagePicker != null) {
                imagePicker.handleCameraResult();
            }
        } else if (ImageCaptureHelper.REQUEST_GALLERY == requestCode) {
            if (resultCode == Activity.RESULT_OK && imagePicker != null && data != null) {
                imagePicker.handleGalleryResult(data);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, the client stays connected but
        // no updates are requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) return;
                    // Every location in a batch is applied in turn, so the last valid one is what
                    // remains in the view model and on the map. A fix whose latitude or longitude
                    // equals 0.0 is skipped, so a reading of 12.97, 0.0 leaves the previous
                    // coordinates in place.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double lat = location.getLatitude();
                            double lng = location.getLongitude();
                            if (CommonUtils.notEqualsDouble(lat, 0.0) && CommonUtils.notEqualsDouble(lng, 0.0)) {
                                siteViewModel.setLatitude(lat);
                                siteViewModel.setLongitude(lng);
                                showMapFragment();
                            }
                        }
                    }
                }
            };
            // With a null Looper, callbacks run on the thread that made this call.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned root. The
        // lifecycle owner lets bound LiveData refresh the layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.site_update_location_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed only once a fused client exists, and the client is disconnected only
        // while still connected.
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
        if (googleApiClient != null && googleApiClient.isConnected())
            googleApiClient.disconnect();
    }
}
