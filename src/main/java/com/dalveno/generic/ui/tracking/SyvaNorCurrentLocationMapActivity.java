/*
 * Fetches the last known position of every tracked entry and shows each one as a marker on a
 * Google map. onRefreshData calls loadLastLocations, which sends an empty search request through
 * Retrofit and waits for the asynchronous callback. A 401 starts a token refresh and nothing more.
 * A failed call with no body has its error body parsed with Jackson. Any parsed body goes to
 * handleLastLocationResponse, which stores the list in lastLocations and calls initMap to draw the
 * markers and fit the camera. initMap does nothing until the list is non-empty and googleMap is
 * set, so it can run before either is ready.
 */
package com.dalveno.generic.ui.tracking;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.base.TokenManager;
import app.beacon.ApiClientFactory;
import app.ui.MapActivity;
import app.util.CommonUtils;

import app.exception.MissingDataException;

import com.dalveno.generic.dto.LastLocationDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.LocationLastLocationListResponse;
import com.dalveno.generic.response.LocationLastLocationListResponseData;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import api.LocationApi;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SyvaNorCurrentLocationMapActivity extends MapActivity {
    /**
     * Stays null until a response passes handleLastLocationResponse, and each accepted response
     * replaces it whole. initMap reads it to draw the markers.
     */
    private List<LastLocationDTO> lastLocations;

    /**
     * Every failure here, from validateResponse or from a missing data or list, is caught and its
     * message shown in an error dialog. lastLocations keeps its old value, so the map goes on
     * showing the previous markers.
     */
    private void handleLastLocationResponse(LocationLastLocationListResponse response) {
        try {
            validateResponse(response);
            LocationLastLocationListResponseData data = response.getData();
            if (data == null) throw new MissingDataException("Data");
            List<LastLocationDTO> list = data.getContent();
            if (list == null) throw new MissingDataException("List");
            // The list is stored before initMap runs because initMap reads the field rather than
            // taking a parameter.
            this.lastLocations = list;
            initMap();
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, ex.getMessage());
        }
    }

    private void loadLastLocations() {
        Retrofit client = ApiClientFactory.createApiClient(this);
        LocationApi api = client.create(LocationApi.class);
        // The criteria object is sent with no fields set, so the request carries no filter.
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        Call<LocationLastLocationListResponse> call = api.getLastLocationList(searchCriteria);
        // Progress is shown before the call is queued, and both callbacks hide it before doing
        // anything else.
        showProgress();
        call.enqueue(new Callback<LocationLastLocationListResponse>() {
            @Override
            public void onResponse(
                    Call<LocationLastLocationListResponse> call, Response<LocationLastLocationListResponse> response
            ) {
                hideProgress();
                // On 401 the token is refreshed and the user is told, then the method returns
                // without handling the body or resending the request. A failed refresh is only
                // printed.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                // When the call failed and Retrofit gave no body, the error body is read as the
                // same response type, so a server error message can still reach the error dialog
                // through handleLastLocationResponse. If reading or parsing fails, the exception
                // is only printed and no dialog appears.
                if (!response.isSuccessful() && response.body() == null) {
                    try {
                        String strResponse = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        LocationLastLocationListResponse body =
                                mapper.readValue(strResponse, LocationLastLocationListResponse.class);
                        handleLastLocationResponse(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    LocationLastLocationListResponse body = response.body();
                    handleLastLocationResponse(body);
                }
            }

            @Override
            public void onFailure(Call<LocationLastLocationListResponse> call, Throwable t) {
                hideProgress();
                // Covers network and conversion failures, where no HTTP response exists. The
                // throwable's message is shown as it is.
                showMessageDialog(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    @Override
    protected void initMap() {
        if (CommonUtils.isNotEmpty(lastLocations) && googleMap != null) {
            // Clearing first keeps a reload from stacking new markers on top of the old ones.
            googleMap.clear();
            List<LatLng> latLngList = new ArrayList<>();
            for (LastLocationDTO location : lastLocations) {
                // A null entry gets no marker and adds no point to the bounds.
                if (location == null) continue;
                LatLng latLng = new LatLng(
                        location.getLatitude(),
                        location.getLongitude()
                );
                latLngList.add(latLng);
                // The title joins name and time, for example a name "Van 3" at "10:42" becomes
                // "Van 3: 10:42".
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .title(String.format("%s: %s", location.getName(), location.getLocationTime()))
                        .icon(BitmapDescriptorFactory.defaultMarker());
                googleMap.addMarker(markerOptions);
            }
            // latLngList is empty if every entry was null, and bounds are only built when at least
            // one point exists.
            if (CommonUtils.isNotEmpty(latLngList)) {
                LatLngBounds bounds = buildBounds(latLngList);
                // The camera is fitted to contain every marker, with 16 pixels of padding around
                // the bounds.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 16));
            }
            // The my-location layer is switched on only when fine location permission is granted,
            // because setMyLocationEnabled throws a SecurityException without it.
            if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadLastLocations();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_field_force_current_location_map);
    }
}
