/*
 * Shows the route recorded for one user on one day: one marker per location and a polyline joining
 * them in the order the server returned them. onInitViews reads the user id and date from the
 * intent extras. onRefreshData then calls loadTrackingData, which sends them as search criteria.
 * The asynchronous callback handles a 401 with a token refresh, parses the error body of a failed
 * call, and otherwise passes the body on. handleTrackingResponse stores the list in
 * trackingLocations and calls initMap. initMap clears and redraws the map whenever googleMap is
 * set, so an empty result also removes an older route.
 */
package com.dalveno.generic.ui.tracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.ui.MapActivity;
import app.util.CommonUtils;
import app.util.DateUtils;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.response.LocationUserLocationListResponse;
import com.dalveno.generic.response.LocationUserLocationListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import api.LocationApi;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackingMapActivity extends MapActivity {
    /**
     * Null until a response is accepted, and replaced whole by each accepted one, including an
     * empty list.
     */
    private List<TrackingLocationDTO> trackingLocations;
    /**
     * Taken from the extras without a default, so it is null if the caller passed no calendar.
     */
    private Calendar selectedDate;
    /**
     * Boxed so that null can mean "no id given". loadTrackingData sends nothing while it is null.
     */
    private Long syvaNorId;

    private void handleTrackingResponse(LocationUserLocationListResponse response) {
        try {
            validateResponse(response);
            LocationUserLocationListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            List<TrackingLocationDTO> list = data.getContent();
            if (list == null) throw new MissingDataException("Tracking List");
            // An empty list shows a notice but is still stored and drawn, so initMap clears the
            // previous route instead of leaving it on screen.
            if (list.size() == 0) {
                showAlertDialog(R.string.dialog_title_success, R.string.common_no_data);
            }
            this.trackingLocations = list;
            initMap();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void loadTrackingData() {
        // Without an id there is no request and no progress indicator.
        if (syvaNorId == null) return;
        Retrofit client = ApiClientFactory.createApiClient(this);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        searchCriteria.setUserId(syvaNorId);
        // The date is sent as an ISO date string built from selectedDate.
        searchCriteria.setDate(DateUtils.formatIsoDate(selectedDate));
        LocationApi api = client.create(LocationApi.class);
        Call<LocationUserLocationListResponse> call = api.getUserLocationList(searchCriteria);
        showProgress();
        call.enqueue(new Callback<LocationUserLocationListResponse>() {
            @Override
            public void onResponse(
                    Call<LocationUserLocationListResponse> call, Response<LocationUserLocationListResponse> response
            ) {
                hideProgress();
                // On 401 the token is refreshed, the user is told, and the method returns without
                // handling the body or resending the request.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                // A failed call with no body has its error body parsed as the same response type,
                // so a server error message can still reach the dialog. Parse failures are only
                // printed.
                if (!response.isSuccessful() && response.body() == null) {
                    try {
                        String strResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        LocationUserLocationListResponse body = mapper.readValue(strResponse, LocationUserLocationListResponse.class);
                        handleTrackingResponse(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Returning here keeps the error path from also passing the null success body
                    // to handleTrackingResponse.
                    return;
                }
                LocationUserLocationListResponse body = response.body();
                handleTrackingResponse(body);
            }

            @Override
            public void onFailure(Call<LocationUserLocationListResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void initMap() {
        if (googleMap != null) {
            // The map is cleared before the list is checked, so a null or empty list leaves the
            // map blank.
            googleMap.clear();
            if (CommonUtils.isNotEmpty(trackingLocations)) {
                List<LatLng> latLngList = new ArrayList<>();
                for (TrackingLocationDTO location : trackingLocations) {
                    // A null entry adds no marker and no polyline vertex, so the line joins its
                    // neighbours directly.
                    if (location == null) continue;
                    LatLng latLng = new LatLng(
                            location.getLatitude(),
                            location.getLongitude()
                    );
                    latLngList.add(latLng);
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng)
                            .title(String.format("%s", location.getLocationTime()))
                            .icon(BitmapDescriptorFactory.defaultMarker());
                    googleMap.addMarker(markerOptions);
                }
                if (CommonUtils.isNotEmpty(latLngList)) {
                    // The polyline visits the points in list order, so the drawn route follows the
                    // order the server returned them in.
                    googleMap.addPolyline(
                            new PolylineOptions()
                                    .clickable(true)
                                    .addAll(latLngList)
                                    .color(getResources().getColor(R.color.colorMapLine))
                    );
                    LatLngBounds bounds = buildBounds(latLngList);
                    // The camera is fitted to the whole route with 8 pixels of padding.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 8
                    ));
                    // The my-location layer is enabled only when at least one point was drawn and
                    // fine location permission is granted, because setMyLocationEnabled throws a
                    // SecurityException without it.
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast to Calendar, and selectedDate becomes null if the key is absent.
            selectedDate = (Calendar) bundle.getSerializable("CALENDAR_KEY");
            // containsKey is checked first because Bundle.getLong returns 0 for a missing key,
            // which would otherwise be sent as a real user id.
            if (bundle.containsKey("FIELD_FORCE_ID")) {
                syvaNorId = bundle.getLong("FIELD_FORCE_ID");
            }
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // super.onRefreshData runs before the reload.
        loadTrackingData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_tracking_map);
    }
}
