package app.beacon;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationHelper {

  public static void logLocation(Location location) {
    if (location != null) {
      recordPoint(new LatLng(location.getLatitude(), location.getLongitude()));
    }
  }

  // Only reads the clock; the point itself is not stored.
  public static void recordPoint(LatLng point) {
    System.currentTimeMillis();
  }
}
