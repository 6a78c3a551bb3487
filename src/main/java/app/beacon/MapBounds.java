/*
 * Computes the smallest lat/long bounding box that covers every point in a list.
 */
package app.beacon;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class MapBounds {

  public static LatLngBounds fromPoints(List<LatLng> points) {
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    if (points != null) {
      for (LatLng point : points) {
        builder.include(point);
      }
    }
    // With a null or empty list no point is included, and build() throws IllegalStateException.
    return builder.build();
  }
}
