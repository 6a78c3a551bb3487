// Stand-in for Play services maps' GoogleMap: keeps the markers, lines and camera set on it and draws
// them as plain dots and lines on its SupportMapFragment's view (no map tiles).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map draws only plain dots and straight lines on a flat grid. Latitude and longitude scale
 * linearly to pixels here, unlike the Web Mercator projection of Play services maps, so shapes
 * stretch away from the equator.
 */
public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;
    private View view;

    GoogleMap() {
    }

    /**
     * This returns nothing here, whereas Play services returns the Marker it added.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        redraw();
    }

    /** Removes the markers and lines; the camera stays. */
    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    /** Also draws the device's last known fix as a blue dot. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    /** The markers on the map, as the screen set them. */
    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The lines on the map, as the screen set them. */
    public List<PolylineOptions> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    View createView(Context context) {
        view = new MapView(context);
        return view;
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }

    private final class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private double centerLat;
        private double centerLng;
        private double pixelsPerDegree;

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 238, 240));
            placeCamera();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8f);
            for (PolylineOptions line : polylines) {
                paint.setColor(line.getColor());
                List<LatLng> points = line.getPoints();
                for (int i = 1; i < points.size(); i++) {
                    canvas.drawLine(x(points.get(i - 1)), y(points.get(i - 1)), x(points.get(i)), y(points.get(i)), paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            for (MarkerOptions marker : markers) {
                if (marker.getPosition() == null) continue;
                paint.setColor(marker.getIcon().getColor());
                canvas.drawCircle(x(marker.getPosition()), y(marker.getPosition()), 14f, paint);
            }
            if (myLocationEnabled) {
                // The blue dot is the newest last known fix, read again at each draw. It does not
                // follow new fixes until something else redraws the view.
                Location me = LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation()
                        .getResult(RuntimeException.class);
                if (me != null) {
                    paint.setColor(Color.BLUE);
                    LatLng point = new LatLng(me.getLatitude(), me.getLongitude());
                    canvas.drawCircle(x(point), y(point), 10f, paint);
                }
            }
        }

        /** Zoom z shows 256 * 2^z pixels for the whole 360 degrees of longitude. */
        private void placeCamera() {
            if (camera == null) {
                centerLat = 0;
                centerLng = 0;
                pixelsPerDegree = 256 * 2 / 360.0;
            } else if (camera.bounds == null) {
                centerLat = camera.target.latitude;
                centerLng = camera.target.longitude;
                pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360.0;
            } else {
                LatLngBounds b = camera.bounds;
                centerLat = (b.southwest.latitude + b.northeast.latitude) / 2;
                centerLng = (b.southwest.longitude + b.northeast.longitude) / 2;
                // A bounds camera is fitted at each draw from the view's current size. Play
                // services instead throws if newLatLngBounds with padding is applied before the
                // map is laid out.
                double width = Math.max(1, getWidth() - 2 * camera.padding);
                double height = Math.max(1, getHeight() - 2 * camera.padding);
                double latSpan = b.northeast.latitude - b.southwest.latitude;
                double lngSpan = b.northeast.longitude - b.southwest.longitude;
                double maxZoom = 256 * Math.pow(2, 21) / 360.0;
                pixelsPerDegree = Math.min(maxZoom, Math.min(width / Math.max(lngSpan, 1e-9), height / Math.max(latSpan, 1e-9)));
            }
        }

        private float x(LatLng point) {
            return (float) (getWidth() / 2.0 + (point.longitude - centerLng) * pixelsPerDegree);
        }

        private float y(LatLng point) {
            return (float) (getHeight() / 2.0 - (point.latitude - centerLat) * pixelsPerDegree);
        }
    }
}
