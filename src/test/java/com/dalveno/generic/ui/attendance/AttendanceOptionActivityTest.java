/*
 * Robolectric end-to-end test against a stub server. It seeds one check-in for user 1 at 09:00
 * today and a batch of two location points for the same user, signs in as a manager, then walks
 * from the option screen to the attended users list, one member's day, the approve button, the
 * check-in map and the day's route, building each screen from the intent the previous one started.
 * Each step waits on TestServer.await because data arrives from the server asynchronously.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.tracking.TrackingMapActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older attendance screens: attended users of today, one member's day, its map and route. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceOptionActivityTest {

    @Test
    public void managerApprovesAMemberCheckInFromTheAttendedUsersList() throws Exception {
        StubServer server = TestServer.start();
        ObjectNode in = JsonNodeFactory.instance.objectNode();
        in.put("AttendanceType", "IN");
        // The pattern pins the time to 09:00:00 of today's date, so the record belongs to today
        // whenever the test runs.
        in.put("AttendanceTime", new SimpleDateFormat("yyyy-MM-dd'T'09:00:00", Locale.US).format(new Date()));
        in.put("Latitude", 23.81).put("Longitude", 90.41);
        // The seeded record's id is kept to read its approval flag back from the server later.
        long id = server.add("attendance", in, server.records("user").get(1L));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ObjectNode batch = JsonNodeFactory.instance.objectNode();
        // Two points two hours apart; the route later shows them as two markers, with the 11:00
        // point second on its polyline.
        batch.putArray("Locations")
                .add(JsonNodeFactory.instance.objectNode().put("Latitude", 23.80).put("Longitude", 90.40).put("LocationTime", today + "T09:00:00"))
                .add(JsonNodeFactory.instance.objectNode().put("Latitude", 23.82).put("Longitude", 90.42).put("LocationTime", today + "T11:00:00"));
        server.add("location", batch, server.records("user").get(1L));
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);

        AttendanceOptionActivity option = Robolectric.buildActivity(AttendanceOptionActivity.class).setup().visible().get();
        option.findViewById(R.id.btn_attendance_user_list).performClick();
        Intent listIntent = shadowOf(option).getNextStartedActivity();
        assertEquals(AttendanceListActivity.class.getName(), listIntent.getComponent().getClassName());

        AttendanceListActivity users = Robolectric.buildActivity(AttendanceListActivity.class, listIntent).setup().visible().get();
        ListView userList = users.findViewById(R.id.list);
        // Only the one user with a check-in today is listed.
        TestServer.await(() -> userList.getAdapter().getCount() == 1);
        assertEquals("Rahim Uddin", ((UserDTO) userList.getAdapter().getItem(0)).getName());
        shadowOf(userList).performItemClick(0);
        Intent dayIntent = shadowOf(users).getNextStartedActivity();
        assertEquals(AttendanceDetailsListActivity.class.getName(), dayIntent.getComponent().getClassName());

        AttendanceDetailsListActivity day = Robolectric.buildActivity(AttendanceDetailsListActivity.class, dayIntent).setup().visible().get();
        ListView records = day.findViewById(R.id.list);
        // Waiting on the child count as well makes sure a row view exists to click into.
        TestServer.await(() -> records.getAdapter().getCount() == 1 && records.getChildCount() == 1);
        // the check-in carries no selfie: no picture is shown or opened
        assertEquals(View.GONE, records.getChildAt(0).findViewById(R.id.iv_user).getVisibility());
        records.getChildAt(0).findViewById(R.id.btn_approve).performClick();
        // Approval is checked on the server record rather than on the screen; the await ends once
        // the field is present.
        TestServer.await(() -> server.records("attendance").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("attendance").get(id).path("IsApproved").asBoolean());

        day.findViewById(R.id.btn_attendance_location).performClick();
        Intent mapIntent = shadowOf(day).getNextStartedActivity();
        AttendanceMapActivity mapActivity = Robolectric.buildActivity(AttendanceMapActivity.class, mapIntent).setup().visible().get();
        // A one-element array lets the map callback, which runs later, hand its map out of the
        // lambda.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> map[0] != null && map[0].getMarkers().size() == 1);
        // The single marker sits at the check-in's longitude, not at a location point's.
        assertEquals(90.41, map[0].getMarkers().get(0).getPosition().longitude, 0.0001);

        // the member's route of the day
        day.findViewById(R.id.btn_tracking).performClick();
        Intent routeIntent = shadowOf(day).getNextStartedActivity();
        TrackingMapActivity routeActivity = Robolectric.buildActivity(TrackingMapActivity.class, routeIntent).setup().visible().get();
        GoogleMap[] route = new GoogleMap[1];
        ((SupportMapFragment) routeActivity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> route[0] = m);
        // One marker per location point; index 1 on the polyline is the 11:00 point at 23.82.
        TestServer.await(() -> route[0] != null && route[0].getMarkers().size() == 2);
        assertEquals(23.82, route[0].getPolylines().get(0).getPoints().get(1).latitude, 0.0001);
    }
}
