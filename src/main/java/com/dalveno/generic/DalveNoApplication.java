/*
 * Keeps a process-wide handle to the application and wires Google Play location services into it.
 * onCreate records the instance, the application context and a TaskExecutors object, and
 * getDatabase hands that object to AppDatabase. Location tracking needs calls in this order:
 * buildApiClient after onCreate (it reads appContext), createLocationRequest before the client
 * connects, then connectApiClient. Once connected, onConnected registers a fused-location callback
 * that logs each fix, but only if location permission is held. setActivity supplies the Activity
 * used for the one-off last-location lookup, and stopLocationUpdates undoes the registration and
 * disconnects.
 */
package com.dalveno.generic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import app.beacon.LocationHelper;
import app.image.TaskExecutors;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.service.LocationUpdateService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class DalveNoApplication extends Application implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Assigned in onCreate, so getInstance returns null to anything running before the application
     * is created.
     */
    private static DalveNoApplication instance;

    private static String TAG = DalveNoApplication.class.getName();

    /**
     * Null until buildApiClient runs; connectApiClient and disconnectApiClient do nothing while it
     * is null.
     */
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private TaskExecutors dbHelper;
    /**
     * Set in onCreate; buildApiClient and startLocationMonitoring pass it on, so they need
     * onCreate to have run first.
     */
    private Context appContext;
    private Context activityContext;
    /**
     * Both are replaced together in onConnected: the client becomes non-null only after a
     * permitted connection, and in that same branch the callback is assigned too, which
     * stopLocationUpdates relies on.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;

    public static DalveNoApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded on
        // platforms without native multidex support.
        MultiDex.install(this);
    }

    /**
     * Connecting is asynchronous: the outcome arrives later in onConnected or onConnectionFailed.
     */
    public void connectApiClient() {
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    public void disconnectApiClient() {
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Each call goes through AppDatabase.getInstance with the executors created in onCreate.
     */
    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, dbHelper);
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    public void setActivity(Context context) {
        this.activityContext = context;
    }

    /**
     * Registers this object for both connection callbacks, so onConnected below runs once
     * connectApiClient succeeds.
     */
    public void buildApiClient() {
        this.apiClient = new GoogleApiClient.Builder(appContext)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void startLocationMonitoring() {
        Intent intent = new Intent(this, LocationMonitoringService.class);
        // From API 26, a service started while the app is in the background must be a foreground
        // service. That service then has to call startForeground shortly after it starts.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(appContext, intent);
        } else {
            startService(intent);
        }
    }

    public void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000 * 60 * 2); // every 2 minutes
        // 120000 ms is the wanted rate. The 60000 ms fastest interval caps how often fixes are
        // delivered, including fixes obtained for other apps.
        locationRequest.setFastestInterval(1000 * 60 * 1);  // 1 minute
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void startLocationUpdateService() {
        Intent intent = new Intent(this, LocationUpdateService.class);
        // Uses a plain startService on every API level, unlike startLocationMonitoring.
        startService(intent);
    }

    public void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        disconnectApiClient();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, nothing is registered and no
        // error is reported.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            if (activityContext instanceof Activity) {
                // An Activity-scoped success listener is removed automatically when that Activity
                // stops.
                fusedLocationClient.getLastLocation().addOnSuccessListener((Activity) activityContext, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        Log.d(TAG, "BizApp getLastLocation(): " + ((location == null) ? "null" : location.toString()));
                    }
                });
            }
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        Log.d(TAG, "BizApp onLocationResult(): " + ((location == null) ? "null" : location.toString()));
                    }
                }
            };
            // A null looper means callbacks are delivered on the calling thread's looper. Each
            // reconnect registers a new callback; the previous one was removed above.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; no retry is scheduled, so a new connectApiClient call is needed to try
        // again.
        Log.d(TAG, "Connection Failed");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for everything started afterwards.
        instance = this;
        appContext = getApplicationContext();

        dbHelper = new TaskExecutors();
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.logLocation(location);
        Log.d(TAG, "onLocationChanged(): " + ((location == null) ? "null" : location.toString()));
    }
}
