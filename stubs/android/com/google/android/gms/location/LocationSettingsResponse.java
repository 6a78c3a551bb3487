// Stand-in for Play services' LocationSettingsResponse: a SettingsClient task's result when the
// device's location settings already serve the request.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
