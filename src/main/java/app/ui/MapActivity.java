package app.ui;

import android.os.Bundle;

import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * Map Activity
 */
public abstract class MapActivity extends ToolbarActivity implements OnMapReadyCallback {

    /**
     * Map fragment of activity
     */
    protected SupportMapFragment mapFragment;
    /**
     * GoogleMap instance
     */
    protected GoogleMap googleMap;

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        this.mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // initMap runs only once the map is ready. googleMap stays null until then.
        this.mapFragment.getMapAsync(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.initMap();
    }

    /**
     * Initializes map
     */
    protected abstract void initMap();

    /**
     * Returns a bound instance containing all the given points
     *
     * @param points points to be included in bound
     * @return a bound of all points
     */
    protected LatLngBounds buildBounds(List<LatLng> points) {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // null or empty input throws.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (points != null) {
            for (LatLng point : points) {
                builder.include(point);
            }
        }
        return builder.build();
    }
}
