// Stand-in for Play services' LocationCallback: receives the fixes FusedLocationProviderClient
// passes on from the device's LocationManager.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
