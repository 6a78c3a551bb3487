/*
 * Drives the chemist sub-segment screen against the stub server and checks what the server stored.
 * The flow logs in and syncs, opens the customer tile, taps a chemist row, opens the sub-segment
 * entry from the chemist's details, picks a sub-segment and submits. ChemistScreens keeps the home
 * screen in a static field, and tearDown closes it. The spinner property is set before login and
 * cleared after close, so only this class's tests see real spinner selection.
 */
package com.dalveno.generic.ui.chemist;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChemistSubSegmentTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // This call must come before ChemistScreens.home(), which builds HomeActivity from the
        // intent the sync screen started.
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
    }

    @After
    public void tearDown() {
        // The home screen is closed first so it stops following this database, then the property
        // is cleared so other test classes in the same JVM don't inherit it.
        ChemistScreens.close();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Waits until the text shows anywhere under root, then climbs from the matching view to the
     * nearest ancestor with a click listener, because the label itself is often not the clickable
     * view.
     */
    private static void click(View root, String text) {
        TestServer.await(() -> ChemistScreens.findText(root, text) != null);
        View view = ChemistScreens.findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idling runs whatever the click posted, such as a navigation, before the caller looks at
        // the next screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the fragment's private chemist field by reflection, so the test can tell when the
     * screen has stored the chemist it fetched. A missing or renamed field fails as an
     * AssertionError.
     */
    private static Object fetchedChemist(ChemistSubSegmentManageFragment screen) {
        try {
            Field chemist = ChemistSubSegmentManageFragment.class.getDeclaredField("chemist");
            chemist.setAccessible(true);
            return chemist.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void chemistsSubSegmentIsChangedFromItsMenu() {
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
        RecyclerView rows = ChemistScreens.<ChemistListFragment>current(home).getView().findViewById(R.id.recycler_view);
        // Each poll forces a measure and a layout, so the list binds its rows and the chemist's
        // name can be found.
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, "Shifa Pharmacy") != null;
        });
        // tapped at once: the list's next own layout pass may drop the rows laid out above
        View row = ChemistScreens.findText(rows, "Shifa Pharmacy");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        View details = ChemistScreens.<ChemistDetailsFragment>current(home).getView();
        click(details, home.getString(R.string.menu_sub_segment_manage));

        ChemistSubSegmentManageFragment screen = ChemistScreens.current(home);
        View view = screen.getView();
        TestServer.await(() -> ChemistScreens.findText(view, "Shifa Pharmacy") != null
                && ChemistScreens.findText(view, "Outlet class") != null);
        // the screen fetches the chemist again and stores it, and the picker is rebuilt from the
        // stored rows: pick once that has happened and the picker has stayed put for a second
        Fragment[] picker = {null};
        // One-element arrays let the lambda keep state between polls: the picker fragment seen
        // last and when it, or the null chemist, last changed.
        long[] changed = {0};
        TestServer.await(() -> {
            Fragment now = screen.getChildFragmentManager().findFragmentById(R.id.segment_sub_segment_fragment_container);
            long time = System.currentTimeMillis();
            // A new picker instance or a chemist not yet fetched resets the timer. Example: the
            // picker is replaced at 500 ms, so the wait ends at the first poll after 1500 ms.
            if (now != picker[0] || fetchedChemist(screen) == null) {
                picker[0] = now;
                changed[0] = time;
            }
            return time - changed[0] > 1000;
        });
        // The first spinner in view order is taken as the sub-segment picker.
        ChemistScreens.select(ChemistScreens.spinners(view).get(0), "Small outlet");
        click(view, home.getString(R.string.chemist_submit));

        String done = home.getString(R.string.submit_successful);
        // The success dialog's message marks the submit as done; only then is the server record
        // read.
        TestServer.await(() -> done.equals(ChemistScreens.dialogMessage()));
        // Chemist 1's first sub-segment must now have Id 4, and its code must still be CH-001.
        assertEquals(4, server.records("chemist").get(1L).path("ChemistSubSegmentList").get(0)
                .path("SubSegment").path("Id").asLong());
        assertEquals("CH-001", server.records("chemist").get(1L).path("Code").asText());
    }
}
