/*
 * Runs in the foreground and follows the device location while started, handing each fix to
 * LocationUpdateService.enqueue after logging it through LocationHelper. onStartCommand either
 * stops the service (action STOP_SERVICE) or posts the foreground notification and, once per
 * instance, registers the callback with the fused location client using the application's shared
 * LocationRequest. The non-null locationClient marks a live registration, which onDestroy removes.
 */
package com.dalveno.generic.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.beacon.LocationHelper;
import app.beacon.NotificationHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Foreground service that follows the device's location while the user is signed in. Each fix is
 * queued for {@link LocationUpdateService}, which the 5-minute alarm starts to upload the queue.
 * HomeActivity stops it at logout with the action STOP_SERVICE.
 */
public class LocationMonitoringService extends Service {
    private static final int NOTIFICATION_ID = 2001;

    private FusedLocationProviderClient locationClient;
    /**
     * Called on the main thread, because updates are requested with the main Looper; a result can
     * carry several fixes, and each is logged and queued in order.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                LocationHelper.logLocation(location);
                LocationUpdateService.enqueue(location);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as the system passes when recreating a sticky service, falls through to
        // the normal start path.
        if (intent != null && "STOP_SERVICE".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // The channel helper runs before the notification is built on the
        // "NOTICE_BACKGROUND_PULLER" channel id.
        NotificationHelper.createNotificationChannel(this);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, "NOTICE_BACKGROUND_PULLER")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .build());
        // Later start commands skip this block, so the callback is never registered twice while
        // the client is held.
        if (locationClient == null) {
            DalveNoApplication app = (DalveNoApplication) getApplication();
            // The application builds its LocationRequest lazily; the first start creates it.
            if (app.getLocationRequest() == null) app.createLocationRequest();
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            try {
                locationClient.requestLocationUpdates(app.getLocationRequest(), locationCallback, Looper.getMainLooper());
            } catch (SecurityException e) {
                // Without a location permission nothing is followed; the service stays idle.
                locationClient = null;
            }
        }
        // Asks the system to recreate the service after it is killed, which calls this again with
        // a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Null here means registration never happened or threw, so there is nothing to remove.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
