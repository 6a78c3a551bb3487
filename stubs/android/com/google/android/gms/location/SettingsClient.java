// Stand-in for Play services' SettingsClient: answers from LocationManager.isProviderEnabled; when a
// provider the requests need is off, the error opens the device's location settings screen.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * The Task returned here is already finished. When a needed provider is off, its resolution opens
 * the system location settings screen rather than Play services' in-app dialog.
 */
public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        Status status = check(request);
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(status));
    }

    Status check(LocationSettingsRequest request) {
        LocationManager manager = FusedLocationProviderClient.manager(context);
        for (LocationRequest locationRequest : request.requests) {
            for (String provider : FusedLocationProviderClient.providers(manager, locationRequest)) {
                if (!manager.isProviderEnabled(provider)) {
                    return new Status(CommonStatusCodes.RESOLUTION_REQUIRED,
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            }
        }
        return new Status(CommonStatusCodes.SUCCESS, null);
    }
}
