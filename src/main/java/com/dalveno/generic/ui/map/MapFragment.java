/*
 * Hosts a SupportMapFragment in a FrameLayout made in code and marks one point on it. The
 * coordinates are read from the arguments when the view is created, the container gets an id kept
 * across recreation, the child map is placed into it in onViewCreated, and onMapReady adds the
 * marker and moves the camera.
 */
package com.dalveno.generic.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.util.CommonUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map with one marker at the LATITUDE / LONGITUDE arguments (a point with a missing or zero
 * coordinate gets none), centred on it. Used inside location screens and as the map destination.
 */
public class MapFragment extends Fragment implements OnMapReadyCallback {
    private Double latitude;
    private Double longitude;
    private int mapContainerId = View.NO_ID;

    public static MapFragment newInstance(Double latitude, Double longitude) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        // An absent key leaves its field null, and then no marker is drawn.
        if (latitude != null) args.putDouble("LATITUDE", latitude);
        if (longitude != null) args.putDouble("LONGITUDE", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("LATITUDE")) latitude = args.getDouble("LATITUDE");
            if (args.containsKey("LONGITUDE")) longitude = args.getDouble("LONGITUDE");
        }
        FrameLayout mapContainer = new FrameLayout(inflater.getContext());
        // Reusing the saved id gives the new container the id it had before, so a child fragment
        // restored into that container id can find it.
        if (savedInstanceState != null) {
            mapContainerId = savedInstanceState.getInt("MAP_CONTAINER_ID", mapContainerId);
        }
        // generateViewId gives an id that does not clash with the ids of layout resources.
        if (mapContainerId == View.NO_ID) mapContainerId = View.generateViewId();
        mapContainer.setId(mapContainerId);
        return mapContainer;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("MAP_CONTAINER_ID", mapContainerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = new SupportMapFragment();
        // replace drops any child already in the container, and commitNow attaches the new map
        // before getMapAsync is called on it.
        getChildFragmentManager().beginTransaction().replace(view.getId(), mapFragment).commitNow();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Without a point the map keeps its default camera.
        if (CommonUtils.anyNullOrZero(latitude, longitude)) return;
        LatLng point = new LatLng(latitude, longitude);
        map.addMarker(new MarkerOptions().position(point));
        // The camera zoom is fixed at 15.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15.0f));
    }
}
