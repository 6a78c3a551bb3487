/*
 * Shows one visit's check-in and check-out positions as markers on a Google map. The visit arrives
 * as a serializable "visit" argument and is handed to a VisitMapViewModel through its factory in
 * onActivityCreated. onCreateView asks the child map fragment for the map asynchronously. When the
 * map is ready, onMapReady reads the visit back from the ViewModel, clears the binding's loading
 * flag and places the markers.
 */
package com.dalveno.generic.ui.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ProgressBinding;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class VisitMapFragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap map;
    private VisitMapViewModel viewModel;
    private ProgressBinding binding;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        VisitDTO visit = null;
        // Without a bundle, or without the "visit" key, the visit stays null, and onMapReady then
        // adds no markers and leaves the camera where it is.
        if (bundle != null && bundle.containsKey("visit")) {
            visit = (VisitDTO) bundle.getSerializable("visit");
        }
        // ViewModelProvider calls the factory only when no VisitMapViewModel is stored for this
        // fragment yet. A retained instance therefore keeps the visit it was first built with.
        VisitMapViewModel.VisitMapViewModelFactory factory = new VisitMapViewModel.VisitMapViewModelFactory(requireActivity().getApplication(), visit);
        viewModel = new ViewModelProvider(this, factory).get(VisitMapViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.visit_map_fragment, viewGroup, false);
        binding.setLifecycleOwner(this);
        // The map is a child fragment declared in the inflated layout under the id map. If it is
        // not found, getMapAsync is never called and onMapReady never runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        return binding.getRoot();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        binding.setLoading(false);
        VisitDTO visit = viewModel.getVisit();
        if (visit!=null) {
            // Each point is drawn only when CommonUtils.anyNullOrZero rejects neither its latitude
            // nor its longitude, so a visit without a check-out gets just the check-in marker.
            if (!CommonUtils.anyNullOrZero(visit.getCheckInLatitude(), visit.getCheckInLongitude())) {
                LatLng checkInLocation = new LatLng(visit.getCheckInLatitude(), visit.getCheckInLongitude());
                this.map.addMarker(new MarkerOptions().position(checkInLocation));
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(checkInLocation, 14.0f));
            }
            if (!CommonUtils.anyNullOrZero(visit.getCheckOutLatitude(), visit.getCheckOutLongitude())) {
                LatLng checkOutLocation = new LatLng(visit.getCheckOutLatitude(), visit.getCheckOutLongitude());
                this.map.addMarker(new MarkerOptions().position(checkOutLocation));
                // The camera moves again after the check-in step. When both points exist, the
                // final view centres on the check-out point at zoom 14.
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(checkOutLocation, 14.0f));
            }
        }
    }
}
