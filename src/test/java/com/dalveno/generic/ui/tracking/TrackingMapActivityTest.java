/*
 * Checks that the tracking map, opened by a signed-in manager for one field-force member and the
 * current day, draws only that day's stored locations. The test stores three points for user 1 on
 * the stub server: two stamped today and one from 2020. It then builds the activity from an intent
 * carrying the member id and a calendar. It gets the map from the map fragment through its async
 * callback and polls until the markers appear, then checks the joining line.
 */
package com.dalveno.generic.ui.tracking;

import android.app.Application;
import android.content.Intent;

import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TrackingMapActivityTest {

    /**
     * Builds one location entry in the JSON shape stored on the server: latitude, longitude and a
     * local time string with no zone.
     */
    private static ObjectNode point(double latitude, double longitude, String time) {
        ObjectNode point = JsonNodeFactory.instance.objectNode();
        point.put("Latitude", latitude);
        point.put("Longitude", longitude);
        point.put("LocationTime", time);
        return point;
    }

    /** The supervisor opens a member's day, as the field-force screens start it: its route only. */
    @Test
    public void memberRouteOfTheDayIsDrawnAsMarkersJoinedByALine() throws Exception {
        StubServer server = TestServer.start();
        // Today's date as yyyy-MM-dd in US locale, so the digits stay ASCII; the two points below
        // get this date plus a clock time, which puts them on the day the intent asks for.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
        ObjectNode batch = JsonNodeFactory.instance.objectNode();
        ArrayNode points = batch.putArray("Locations");
        points.add(point(23.80, 90.40, today + "T09:00:00"));
        points.add(point(23.81, 90.41, today + "T10:00:00"));
        // Dated 2020, outside today, so waiting for two markers rather than three shows this point
        // is left out.
        points.add(point(22.00, 91.00, "2020-01-01T10:00:00"));
        // Stored as owned by user record 1, the same id as the FIELD_FORCE_ID extra.
        server.add("location", batch, server.records("user").get(1L));

        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        Intent intent = new Intent(app, TrackingMapActivity.class)
                .putExtra("FIELD_FORCE_ID", 1L)
                .putExtra("CALENDAR_KEY", Calendar.getInstance());
        TrackingMapActivity activity = Robolectric.buildActivity(TrackingMapActivity.class, intent).setup().visible().get();
        // One-element array lets the callback hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The map callback and the server data can both arrive later, so the test waits for the
        // map and both markers before reading shapes.
        TestServer.await(() -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals(1, map[0].getPolylines().size());
        assertEquals(2, map[0].getPolylines().get(0).getPoints().size());
        // The second vertex is the 10:00 point (23.81), so the line follows the order of the
        // times.
        assertEquals(23.81, map[0].getPolylines().get(0).getPoints().get(1).latitude, 0.0001);
    }
}
