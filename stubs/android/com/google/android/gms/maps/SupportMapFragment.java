// Stand-in for Play services maps' SupportMapFragment: a fragment whose view is its GoogleMap's plain
// drawing; getMapAsync hands that map over on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.createView(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Play services throws IllegalStateException when this is called off the main thread; this
        // stub does no check.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
