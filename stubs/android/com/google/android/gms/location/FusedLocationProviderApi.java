// Stand-in for Play services' FusedLocationProviderApi (LocationServices.FusedLocationApi): the
// client-bound form of FusedLocationProviderClient; updates stop once the client disconnects.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates come from the device's LocationManager. After the client disconnects, each provider's
 * updates end only when its next fix arrives, and that fix is dropped.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocationProviderClient.lastLocation(client.getContext());
    }

    /** The same listener again replaces its request. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener old = listeners.remove(listener);
        if (old != null) FusedLocationProviderClient.manager(client.getContext()).removeUpdates(old);
        android.location.LocationListener[] self = new android.location.LocationListener[1];
        self[0] = FusedLocationProviderClient.request(client.getContext(), request, Looper.myLooper(), location -> {
            if (client.isConnected()) {
                listener.onLocationChanged(location);
            } else {
                FusedLocationProviderClient.manager(client.getContext()).removeUpdates(self[0]);
                listeners.remove(listener, self[0]);
            }
        });
        listeners.put(listener, self[0]);
    }
}
