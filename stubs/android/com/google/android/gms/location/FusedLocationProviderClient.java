// Stand-in for Play services' FusedLocationProviderClient: hands on to the device's LocationManager
// (GPS and network providers for high accuracy, network otherwise).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Fixes come straight from the device's LocationManager. getLastLocation returns an already
 * finished Task holding the newest last known fix of any provider. Each LocationResult holds one
 * location.
 */
public class FusedLocationProviderClient {
    private final Context context;
    private final Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        return new Task<>(lastLocation(context), null);
    }

    /** A null looper delivers on the calling thread's looper; the same callback again replaces its request. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        listeners.put(callback, request(context, request, looper,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)))));
    }

    public void removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener = listeners.remove(callback);
        if (listener != null) manager(context).removeUpdates(listener);
    }

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The device's providers that serve the request's priority. */
    static List<String> providers(LocationManager manager, LocationRequest request) {
        List<String> wanted = new ArrayList<>();
        // Only PRIORITY_HIGH_ACCURACY adds GPS here. Every other priority, including low or no
        // power ones, uses the network provider alone.
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) wanted.add(LocationManager.GPS_PROVIDER);
        wanted.add(LocationManager.NETWORK_PROVIDER);
        wanted.retainAll(manager.getAllProviders());
        return wanted;
    }

    /** The newest last known fix of any provider, or null. */
    static Location lastLocation(Context context) {
        LocationManager manager = manager(context);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }

    static android.location.LocationListener request(Context context, LocationRequest request, Looper looper,
                                                     Consumer<Location> target) {
        LocationManager manager = manager(context);
        android.location.LocationListener listener = target::accept;
        // LocationManager is asked for the faster of the two intervals, so updates can arrive at
        // the fastest interval. Play services aims for about the requested interval instead.
        long minTime = Math.min(request.interval, request.fastestInterval);
        for (String provider : providers(manager, request)) {
            manager.requestLocationUpdates(provider, minTime, 0f, listener,
                    looper != null ? looper : Looper.myLooper());
        }
        return listener;
    }
}
