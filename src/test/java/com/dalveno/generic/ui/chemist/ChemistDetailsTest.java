/*
 * Drives the chemist list and details screens inside the home activity against the stub server:
 * ChemistScreens logs in and syncs, the customer tile opens the list, and open finds a named row,
 * clicks it and returns the details fragment shown next. One test checks what the signed-in rep
 * sees for an approved chemist of theirs; the other switches to a manager's session, filters the
 * list to reach a pending chemist, approves it, and confirms both the stored flag and the approve
 * button going away.
 */
package com.dalveno.generic.ui.chemist;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.chemist.ChemistFilterDialog;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChemistDetailsTest {

    /**
     * Replaced in the approval test when it logs in again as a manager, so it points at the server
     * of the session in use.
     */
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Every test starts at the chemist list: logged in, synced, with the customer tile
        // clicked.
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
    }

    /** Taps the chemist's row in the list the navigation host shows. */
    private ChemistDetailsFragment open(String name) {
        ChemistListFragment list = ChemistScreens.current(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Rows arrive after the list screen appears, so each poll lays the RecyclerView out again
        // before searching for the name.
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, name) != null;
        });
        // The matched view is the name's text; the loop climbs from it to the nearest view with a
        // click listener, the row that opens the details.
        View row = ChemistScreens.findText(rows, name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Lets the navigation to the details screen finish before the current fragment is read.
        ShadowLooper.idleMainLooper();
        return ChemistScreens.current(home);
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
    }

    @Test
    public void tappedChemistShowsItsDetailsAndMenu() {
        ChemistDetailsFragment details = open("Shifa Pharmacy");
        View screen = details.getView();
        TestServer.await(() -> ChemistScreens.findText(screen, "Shifa Pharmacy") != null);
        assertNotNull(ChemistScreens.findText(screen, home.getString(R.string.common_code_tv, "CH-001")));
        assertNotNull(ChemistScreens.findText(screen, home.getString(R.string.chemist_mobile_tv, "01711100001")));
        assertNotNull(ChemistScreens.findText(screen, home.getString(R.string.common_approved)));
        // rep1's approved chemist: rep1 keeps it up to date, nobody approves it again
        assertTrue(ChemistScreens.findText(screen, home.getString(R.string.chemist_edit)).isShown());
        assertFalse(ChemistScreens.findText(screen, home.getString(R.string.approve)).isShown());
        // Its sub segment under its segment, and the chemist's menu tiles.
        TestServer.await(() -> ChemistScreens.findText(screen, "Large outlet") != null);
        assertNotNull(ChemistScreens.findText(screen, "Outlet class"));
        assertNotNull(ChemistScreens.findText(screen, home.getString(R.string.menu_sub_segment_manage)));
    }

    @Test
    public void chemistWaitingForApprovalIsApprovedByTheOwnersManager() throws Exception {
        // the pending chemist is rep1's, so rep1's manager approves it
        ChemistScreens.close();
        server = ChemistScreens.logInAndSync("manager1", "manager1pass");
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
        ChemistListFragment list = ChemistScreens.current(home);
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter dialog is a child of the list fragment, found by its tag; the third approval
        // status entry is chosen so that the pending chemist opened below is listed.
        ChemistFilterDialog filter = (ChemistFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter");
        ((Spinner) filter.getDialog().findViewById(R.id.spinner_approval_status)).setSelection(2);
        ShadowLooper.idleMainLooper();
        filter.getDialog().findViewById(R.id.btn_done).performClick();

        ChemistDetailsFragment details = open("New Life Drug House");
        View screen = details.getView();
        TestServer.await(() -> ChemistScreens.findText(screen, home.getString(R.string.common_pending)) != null);
        View approve = ChemistScreens.findText(screen, home.getString(R.string.approve));
        // The approve button's parent is the container whose visibility is checked here and again
        // after the approval.
        assertEquals(View.VISIBLE, ((View) approve.getParent()).getVisibility());
        approve.performClick();

        String done = home.getString(R.string.approve_successful);
        TestServer.await(() -> done.equals(ChemistScreens.dialogMessage()));
        // The stub server's chemist with id 3 must now carry IsApproved true, so the approval
        // reached the server and not just the screen.
        assertTrue(server.records("chemist").get(3L).path("IsApproved").asBoolean());
        // fetched again once decided, it is no longer offered for approval
        TestServer.await(() -> ((View) approve.getParent()).getVisibility() != View.VISIBLE);
    }
}
