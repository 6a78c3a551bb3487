/*
 * Drives the chemist form inside the home activity against the stub server, once editing an
 * existing chemist reached through the list and details screens and once adding a new one from the
 * toolbar's add action. Spinners are set to report selections at layout, so picks are followed by
 * looper idling before the next step. Each test ends by waiting for the success dialog and then
 * reading the chemist record the stub server stored, checking names, codes and the ids of nested
 * picks.
 */
package com.dalveno.generic.ui.chemist;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChemistManageTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Spinners report a selection at their next layout, as on a device, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Each test begins on the chemist list, logged in and synced, with the customer tile
        // clicked.
        server = ChemistScreens.logInAndSync();
        home = ChemistScreens.home();
        ChemistScreens.clickTile(home, R.string.dashboard_menu_customer);
    }

    @After
    public void tearDown() {
        ChemistScreens.close();
        // Clears the spinner setting so it does not carry into later tests in the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The sales centre spinner: the second labelled spinner of the form. */
    private Spinner salesCentre(View screen) {
        // Finds the spinner by going from the sales centre label up to its parent and down to
        // R.id.spinner, so the label and spinner must share that parent.
        return (Spinner) ((View) ChemistScreens.findText(screen, home.getString(R.string.sales_center)).getParent())
                .findViewById(R.id.spinner);
    }

    /**
     * Starts at the view showing the text and climbs to the first one with a click listener, which
     * may be that view itself, then idles the main looper so whatever the click opens is in place.
     */
    private void click(View root, String text) {
        View view = ChemistScreens.findText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editedChemistIsSentAndStored() {
        ChemistListFragment list = ChemistScreens.current(home);
        RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // Rows arrive after the list appears, so each poll lays the RecyclerView out again before
        // looking for the chemist.
        TestServer.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            return ChemistScreens.findText(rows, "Shifa Pharmacy") != null;
        });
        click(rows, "Shifa Pharmacy");
        View details = ChemistScreens.<Fragment>current(home).getView();
        TestServer.await(() -> ChemistScreens.findText(details, "Shifa Pharmacy") != null);
        click(details, home.getString(R.string.chemist_edit));

        ChemistManageFragment form = ChemistScreens.current(home);
        View screen = form.getView();
        EditText name = screen.findViewById(R.id.et_chemist_name);
        // The form loads the chemist's fields after it opens, so the test waits until the name
        // field holds the stored name before changing it.
        TestServer.await(() -> "Shifa Pharmacy".equals(name.getText().toString()));
        // the chemist's markets are read from the local database after its fields
        TestServer.await(() -> ChemistScreens.findText(screen, "Dhanmondi (TR-01)") != null);
        type(screen, R.id.et_chemist_name, "Shifa Pharmacy Ltd");
        // Two sales centres: the form asks for one again.
        ChemistScreens.select(salesCentre(screen), "Dhaka sales center");
        screen.findViewById(R.id.btn_submit).performClick();

        String done = home.getString(R.string.submit_successful);
        TestServer.await(() -> done.equals(ChemistScreens.dialogMessage()));
        // The edited record keeps id 1: the new name is stored while the untouched code and market
        // survive the edit.
        ObjectNode stored = server.records("chemist").get(1L);
        assertEquals("Shifa Pharmacy Ltd", stored.path("Name").asText());
        assertEquals("CH-001", stored.path("Code").asText());
        assertEquals(1, stored.path("ChemistMarketList").get(0).path("Market").path("Id").asLong());
    }

    @Test
    public void newChemistNeedsItsNameThenIsAdded() {
        shadowOf(home).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
        ChemistManageFragment form = ChemistScreens.current(home);
        View screen = form.getView();

        // Submitting the empty form must stop at the name check: a toast, and the server still
        // holding its three chemists.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.name_select_warning), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.records("chemist").size());

        type(screen, R.id.et_chemist_name, "Popular Pharmacy");
        type(screen, R.id.et_chemist_code, "CH-004");
        type(screen, R.id.et_chemist_address, "Road 2, Dhanmondi");
        type(screen, R.id.et_chemist_mobile, "01711100009");
        type(screen, R.id.et_chemist_owner_name, "Selim Reza");
        type(screen, R.id.et_chemist_division, "Dhaka");
        type(screen, R.id.et_chemist_district, "Dhaka");
        type(screen, R.id.et_chemist_thana, "Dhanmondi");
        type(screen, R.id.et_chemist_union, "Ward 15");
        // The market, picked in the market dialog of the market section.
        Fragment markets = form.getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        click(markets.getView(), home.getString(R.string.market_add));
        DialogFragment picker = (DialogFragment) markets.getChildFragmentManager().findFragmentByTag("market_dialog");
        // the market level picker adds its spinner once the markets are read from the local database
        TestServer.await(() -> picker.getDialog().findViewById(R.id.spinner_market) != null
                && ((Spinner) picker.getDialog().findViewById(R.id.spinner_market)).getAdapter() != null
                && ((Spinner) picker.getDialog().findViewById(R.id.spinner_market)).getAdapter().getCount() > 1);
        // Finds Dhanmondi's position in the territory spinner; if the name appears more than once
        // the last position wins, and if absent the index stays at -1.
        Spinner territory = picker.getDialog().findViewById(R.id.spinner_market);
        int dhanmondi = -1;
        for (int i = 0; i < territory.getAdapter().getCount(); i++) {
            if ("Dhanmondi".equals(territory.getAdapter().getItem(i))) dhanmondi = i;
        }
        territory.setSelection(dhanmondi);
        ShadowLooper.idleMainLooper();
        // The looper is idled after Done so the market section has taken the pick before the sales
        // centre is chosen.
        picker.getDialog().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        ChemistScreens.select(salesCentre(screen), "Dhaka sales center");
        Fragment segments = form.getChildFragmentManager().findFragmentById(R.id.segment_sub_segment_fragment_container);
        // The segment spinners appear only after the section loads, so the test waits for at least
        // one before picking from the first.
        TestServer.await(() -> !ChemistScreens.spinners(segments.getView()).isEmpty());
        ChemistScreens.select(ChemistScreens.spinners(segments.getView()).get(0), "Large outlet");
        screen.findViewById(R.id.btn_submit).performClick();

        String done = home.getString(R.string.submit_successful);
        TestServer.await(() -> done.equals(ChemistScreens.dialogMessage()));
        // With three chemists stored before, the added one is read back under id 4.
        ObjectNode added = server.records("chemist").get(4L);
        assertEquals("Popular Pharmacy", added.path("Name").asText());
        assertEquals("CH-004", added.path("Code").asText());
        assertEquals("Road 2, Dhanmondi", added.path("Address").asText());
        // Picks are stored as nested objects carrying an Id, so these checks compare ids instead
        // of the labels chosen on screen.
        assertEquals(1, added.path("ChemistMarketList").get(0).path("Market").path("Id").asLong());
        assertEquals(1, added.path("TorbeVia").path("Id").asLong());
        assertEquals(3, added.path("ChemistSubSegmentList").get(0).path("SubSegment").path("Id").asLong());
    }
}
