/*
 * A manager signs in and opens rep1's pending chemist visit at Lazz Pharma from the pending menu.
 * The manager approves it from its details, then opens its location map. The test waits for the
 * duration text before using the approve button and polls the stub server until visit 2 holds an
 * IsApproved value. Finally it takes the map from the map fragment nested in VisitMapFragment and
 * checks the two markers.
 */
package com.dalveno.generic.ui.visit;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VisitDetailsTest {

    /** Visit 2 of the starting data: rep1 at Lazz Pharma, waiting for approval. */
    @Test
    public void managerApprovesAWaitingVisitFromItsDetailsAndSeesItsCheckInAndOutOnTheMap() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Pending, then the chemist visit list, then the row of Lazz Pharma.
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_visit_list_for_chemist));
        Screens.openRow(home, "Lazz Pharma");

        assertTrue(Screens.current(home) instanceof VisitDetailsFragment);
        View details = Screens.current(home).requireView();
        // The duration line shows the visit has loaded; 1800 seconds is the stored half hour.
        TestServer.await(() -> Screens.find(details, "Duration (seconds): 1800") != null);
        View approve = Screens.find(details, home.getString(R.string.approve));
        // The approve view exists before it is shown, so the test waits until it is visible before
        // clicking.
        TestServer.await(approve::isShown);
        approve.performClick();
        // hasNonNull waits for any value to be written; the next line checks that it is true.
        TestServer.await(() -> server.records("visit").get(2L).hasNonNull("IsApproved"));
        assertTrue(server.records("visit").get(2L).path("IsApproved").asBoolean());

        details.findViewById(R.id.iv_location).performClick();
        ShadowLooper.idleMainLooper();
        Fragment map = Screens.current(home);
        assertTrue(map instanceof VisitMapFragment);
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        // Two markers, check-in and check-out; marker 0 is expected at latitude 23.76 and marker 1
        // at longitude 90.381, so their order matters.
        TestServer.await(() -> shown[0] != null && shown[0].getMarkers().size() == 2);
        assertEquals(23.76, shown[0].getMarkers().get(0).getPosition().latitude, 0.0001);
        assertEquals(90.381, shown[0].getMarkers().get(1).getPosition().longitude, 0.0001);
    }
}
