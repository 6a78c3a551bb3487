/*
 * Robolectric tests of the chemist list reached from the dashboard's customer tile, run against a
 * stub server that setUp signs in to and syncs, and that tearDown closes. openCustomerList waits
 * until the server's two approved chemists are listed, and filterWaiting picks position 2 of the
 * approval-status spinner and confirms the filter sheet. The tests cover search and clearing it,
 * paging of the waiting-for-approval list past one page, and emptying the list when that request
 * fails. savedChemists counts rows of a given name in the app's local database to tell when a
 * later page has been stored.
 */
package com.dalveno.generic.ui.chemist;

import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.chemist.ChemistFilterDialog;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.dalveno.generic.DalveNoApplication;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChemistListTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The returned server is kept so a test can add records or refuse a route before the list
        // loads.
        server = ChemistScreens.logInAndSync();
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
    }

    @Test
    public void customerTileListsApprovedChemists() {
        HomeActivity home = ChemistScreens.home();
        ChemistListFragment list = openCustomerList(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // RecyclerView creates no row views until it is measured and laid out, so findText would
        // find nothing without these two calls.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertNotNull(ChemistScreens.findText(rows, "Shifa Pharmacy"));
        // The unapproved chemist exists on the server but must not appear in the default list.
        assertNull(ChemistScreens.findText(rows, "New Life Drug House"));

        // Search, then clearing the search brings the full list back.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting the query filters the list; the await below polls because the filtering
        // completes asynchronously.
        search.setQuery("Shifa Pharmacy", true);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        // An empty query given without submitting must still bring back both approved chemists.
        search.setQuery("", false);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);

        // Filter: waiting for approval pages the server's undecided chemists.
        filterWaiting(home, list);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        // The list is laid out again so the row of the newly loaded chemist exists for findText.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(ChemistScreens.findText(rows, "New Life Drug House"));
    }

    @Test
    public void chemistsWaitingForApprovalStayListedWhenTheServerSendsAFurtherPage() throws Exception {
        // The 100 added active chemists, plus the one the server already holds as waiting, make
        // the 101 expected below.
        for (int i = 1; i <= 100; i++) {
            server.add("chemist", (ObjectNode) new ObjectMapper().readTree(
                    "{\"Name\":\"Waiting Chemist " + i + "\",\"Active\":true}"), server.records("user").get(1L));
        }
        HomeActivity home = ChemistScreens.home();
        ChemistListFragment list = openCustomerList(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);

        filterWaiting(home, list);

        // 101 chemists wait for approval: page 0 holds 100 of them, page 1 the last
        TestServer.await(() -> savedChemists(home, "Waiting Chemist 100") == 1);
        ShadowLooper.idleMainLooper();
        assertEquals(101, rows.getAdapter().getItemCount());
    }

    @Test
    public void chemistsOfTheEarlierFilterGoWhenTheWaitingForApprovalListFails() {
        HomeActivity home = ChemistScreens.home();
        ChemistListFragment list = openCustomerList(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);

        // Every chemist/list request now fails with status 500 before the filter is applied.
        server.refuse("chemist/list", 500);
        filterWaiting(home, list);
        // The test waits until the app's dialog shows this message, then requires that the two
        // rows of the earlier filter are gone.
        TestServer.await(() -> "Access is denied".equals(ChemistScreens.dialogMessage()));
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** Opens the customer tile's list once the server's two approved chemists are in. */
    private static ChemistListFragment openCustomerList(HomeActivity home) {
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
        ChemistListFragment list = ChemistScreens.current(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Loading is asynchronous, so the list is returned only once both approved chemists are in
        // the adapter.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Applies the list filter's "waiting for approval" status. */
    private static void filterWaiting(HomeActivity home, ChemistListFragment list) {
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        ChemistFilterDialog filter = (ChemistFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter");
        Spinner status = filter.getDialog().findViewById(R.id.spinner_approval_status);
        // Position 2 is the spinner entry these tests rely on for waiting for approval.
        status.setSelection(2);
        // The looper is idled so the selection is handled before the done button is clicked.
        ShadowLooper.idleMainLooper();
        filter.getDialog().findViewById(R.id.btn_done).performClick();
    }

    private static long savedChemists(HomeActivity home, String name) {
        android.database.Cursor cursor = ((DalveNoApplication) home.getApplication()).getDatabase()
                .getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM chemists WHERE name = ?", new Object[]{name});
        try {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds even when no chemist
            // matches and the result is 0.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            cursor.close();
        }
    }
}
