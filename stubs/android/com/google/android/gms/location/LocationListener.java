// Stand-in for Play services' LocationListener: receives the fixes FusedLocationApi passes on from
// the device's LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
