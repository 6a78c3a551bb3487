/*
 * Shows the device's current position as a single marker on a map and refreshes it as new fixes
 * arrive. setupBase builds and connects a Play services location client, and once connected it
 * asks for high-accuracy updates every ten seconds. Each update stores the coordinates and redraws
 * the map through initMap. Separately, each window focus change runs a location settings check
 * that can show the system dialog to turn location on, and declining that dialog closes the
 * activity. The focus handler, the settings check and its callback share the settingsDialogShown
 * flag so that dialogs do not stack.
 */
package com.dalveno.generic.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.MapActivity;
import app.util.CommonUtils;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.core.content.ContextCompat;

public class MyLocationMapActivity extends MapActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code that ties startResolutionForResult to onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2001;

    // map variables
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;

    // variables
    private ProgressBar progressBar;
    /**
     * 0.0 means no fix yet; initMap draws nothing while either coordinate is zero.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * True while a settings check or its dialog is pending. It blocks further checks until the
     * check succeeds or the window regains focus.
     */
    private boolean settingsDialogShown = false;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_my_location_map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        initLocationClient();
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        progressBar = findViewById(R.id.progress_bar);
    }


    @Override
    protected void initMap() {
        // Nothing is drawn until the map exists. The old marker is cleared before each redraw, so
        // only the latest position shows.
        if (googleMap == null) return;
        googleMap.clear();
        // Skipping null or zero coordinates keeps the progress bar visible until the first real
        // fix arrives.
        if (latitude == null || longitude == null || CommonUtils.equalsDouble(latitude, 0.0) || CommonUtils.equalsDouble(longitude, 0.0))
            return;
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.defaultMarker()));
        // Zoom 14 is applied on every update, so any manual zoom is reset at each new fix.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14.0f));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * <code>initLocationClient</code> method initializes the location client.
     */
    private void initLocationClient() {
        int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        // Both intervals are 10000 ms, so updates come roughly every 10 seconds.
        int interval = 10000; // milliseconds
        int fastestInterval = 10000; // milliseconds

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(priority);
        locationRequest.setInterval(interval);
        locationRequest.setFastestInterval(fastestInterval);

        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();

        // connect is asynchronous, and location updates are requested only once onConnected runs.
        googleApiClient.connect();
    }

    /**
     * <code>requestLocationSettings</code> method requests the location setting in a <code>Dialog</code>.
     */
    private void requestLocationSettings() {
        if (settingsDialogShown) {
            return;
        }
        settingsDialogShown = true;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        pendingResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                // On SUCCESS the flag is reset so that later checks can run. On
                // RESOLUTION_REQUIRED the system dialog opens and its answer comes back to
                // onActivityResult. Other status codes leave the flag set until the window regains
                // focus.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        settingsDialogShown = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(MyLocationMapActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cancelled settings dialog is acted on, by closing the screen; accepting it lets
        // updates continue.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates start only when fine or coarse location permission is already granted. Without
        // either, no fix arrives and the progress bar stays visible.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        // googleApiClient is built in setupBase, so this assumes setupBase has run.
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Any failure here, such as a null location, is printed and the previous position
            // stays on the map.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            initMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the settings dialog closes, clears the flag so the
        // check below runs again and re-prompts if location is still off. Losing focus while a
        // check is pending leaves the flag set, so a second dialog is not stacked.
        if (hasFocus) {
            if (settingsDialogShown) {
                settingsDialogShown = false;
            }
        }
        requestLocationSettings();
    }
}
