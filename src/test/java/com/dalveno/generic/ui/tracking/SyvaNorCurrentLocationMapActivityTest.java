/*
 * Checks that SyvaNorCurrentLocationMapActivity, opened by manager1, puts one marker per member at
 * that member's latest point. A single location batch with two points is seeded for user 1, and
 * the test reads the markers from the activity's map once it is ready.
 */
package com.dalveno.generic.ui.tracking;

import android.app.Application;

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

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SyvaNorCurrentLocationMapActivityTest {

    /** The supervisor sees one marker per member, at the member's latest point. */
    @Test
    public void eachMemberIsShownAtTheLastPointSent() throws Exception {
        StubServer server = TestServer.start();
        ObjectNode batch = JsonNodeFactory.instance.objectNode();
        batch.putArray("Locations")
                .add(JsonNodeFactory.instance.objectNode().put("Latitude", 23.80).put("Longitude", 90.40).put("LocationTime", "2026-01-05T09:00:00"))
                .add(JsonNodeFactory.instance.objectNode().put("Latitude", 23.81).put("Longitude", 90.41).put("LocationTime", "2026-01-05T11:00:00"));
        server.add("location", batch, server.records("user").get(1L));

        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        SyvaNorCurrentLocationMapActivity activity = Robolectric.buildActivity(SyvaNorCurrentLocationMapActivity.class).setup().visible().get();
        // A one-slot array lets the map callback hand the map back, since a lambda may only
        // capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Polls until the map exists and shows one marker, so the two seeded points must yield a
        // single marker for the single member.
        TestServer.await(() -> map[0] != null && map[0].getMarkers().size() == 1);
        // The later point is expected, latitude 23.81, and the title joins the member's name with
        // that point's LocationTime.
        assertEquals(23.81, map[0].getMarkers().get(0).getPosition().latitude, 0.0001);
        assertEquals("Rahim Uddin: 2026-01-05T11:00:00", map[0].getMarkers().get(0).getTitle());
    }
}
