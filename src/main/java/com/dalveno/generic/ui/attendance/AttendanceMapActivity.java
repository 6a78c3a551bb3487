/*
 * Plots the attendance records passed in the intent as markers on a Google map and fits the camera
 * to them. onInitData reads the list and calls initMap, which draws only once both the list and
 * googleMap exist. Because initMap may run more than once, it clears the map first so markers are
 * not duplicated.
 */
package com.dalveno.generic.ui.attendance;

import android.os.Bundle;

import app.ui.MapActivity;
import app.util.CommonUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows where each attendance record of ATTENDANCE_LIST_KEY was given, one marker per record with
 * its type and time.
 */
@Deprecated
public class AttendanceMapActivity extends MapActivity {

    private List<UserAttendanceDTO> attendanceList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onInitData() {
        super.onInitData();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // An unchecked cast of the Serializable extra; a missing key leaves the list null and
            // initMap then draws nothing.
            attendanceList = (List<UserAttendanceDTO>) extras.getSerializable("ATTENDANCE_LIST_KEY");
        }
        initMap();
    }

    @Override
    protected void initMap() {
        // Either the records or the map may come first.
        if (CommonUtils.isNotEmpty(attendanceList) && googleMap != null) {
            googleMap.clear();
            List<LatLng> points = new ArrayList<>();
            for (UserAttendanceDTO attendance : attendanceList) {
                // Skips null records and records missing either coordinate, so they get no marker
                // and do not widen the bounds.
                if (attendance == null || attendance.getLatitude() == null || attendance.getLongitude() == null) continue;
                LatLng point = new LatLng(attendance.getLatitude(), attendance.getLongitude());
                points.add(point);
                // Each marker title joins the attendance type and the reformatted attendance time,
                // separated by a colon.
                googleMap.addMarker(new MarkerOptions()
                        .position(point)
                        .title(String.format("%s: %s", attendance.getAttendanceType(), DateUtils.reformatDateTime(attendance.getAttendanceTime())))
                        .icon(BitmapDescriptorFactory.defaultMarker()));
            }
            // When no record had coordinates the list is empty, and the camera stays where it is.
            if (CommonUtils.isNotEmpty(points)) {
                // 16 is the padding in pixels that newLatLngBounds keeps between the outer markers
                // and the map's edges.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(points), 16));
            }
        }
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_field_force_current_location_map);
    }
}
