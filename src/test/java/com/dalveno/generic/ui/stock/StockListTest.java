/*
 * Opens the stock report from the home screen's Reports tab and reads product quantities off its
 * rows, first with no filter and then with a sales centre picked in the filter dialog. A row is
 * found by its product name, and the quantity is read from the stock_view sibling in the same row.
 * The second test saves centres into the local repository before the report opens, so the filter's
 * spinner can list them.
 */
package com.dalveno.generic.ui.stock;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.stocklist.StockFilterDialogFragment;
import app.repository.TorbeViaRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.TorbeViaDTO;

import java.util.Arrays;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StockListTest {

    /**
     * Home screen built in setUp; every test navigates from it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        // Providers are started after sign-in and before the home screen is built.
        TestServer.startProviders(app);
        // visible() attaches the window so menu clicks reach the activity; idling runs the work
        // that startup posts.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** The quantity shown on the stock row of the product, or null without such a row. */
    private String quantityOf(String product) {
        // Finds the view showing the product name in the current fragment, then reads stock_view
        // from that view's parent row; returns null when no view shows the name.
        View name = Screens.find(Screens.current(home).requireView(), product);
        return name == null ? null
                : ((TextView) ((ViewGroup) name.getParent()).findViewById(R.id.stock_view)).getText().toString();
    }

    @Test
    public void stockFromReportsMenuShowsTotalsOfAllSalesCentres() {
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_stock));
        assertTrue(Screens.current(home) instanceof StockListFragment);
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.layout);
        TestServer.await(() -> rows.getChildCount() > 0);
        // Once rows appear there must be exactly two, with 2000 for Napa and 300 for Seclo.
        assertEquals(2, rows.getChildCount());
        assertEquals("2000", quantityOf("Napa 500 mg"));
        assertEquals("300", quantityOf("Seclo 20 mg"));
    }

    /**
     * Builds a sales centre with only the id, name and code set.
     */
    private static TorbeViaDTO centre(long id, String name, String code) {
        TorbeViaDTO centre = new TorbeViaDTO();
        centre.setId(id);
        centre.setName(name);
        centre.setCode(code);
        return centre;
    }

    @Test
    public void salesCentreChosenInFilterListsOnlyItsStock() {
        // The repository is taken over the application's database, the same store the report reads
        // from.
        TorbeViaRepository centres = TorbeViaRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase());
        centres.saveAll(Arrays.asList(centre(1, "Dhaka sales center", "SC-01"), centre(2, "Chattogram sales center", "SC-02")));
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_stock));
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.layout);
        TestServer.await(() -> rows.getChildCount() == 2);

        // The filter menu item adds the dialog fragment with tag "filter" to the current
        // fragment's child fragment manager.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        StockFilterDialogFragment filter = (StockFilterDialogFragment) Screens.current(home)
                .getChildFragmentManager().findFragmentByTag("filter");
        android.widget.Spinner spinner = filter.requireView().findViewById(R.id.spinner);
        // The spinner has three entries, one ahead of the two saved centres, so position 2 holds
        // the second centre saved.
        TestServer.await(() -> spinner.getCount() == 3);
        assertEquals("Chattogram sales center", spinner.getItemAtPosition(2));
        spinner.setSelection(2);
        // After apply, the list must narrow to one row, with 800 for Napa.
        filter.requireView().findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();

        TestServer.await(() -> rows.getChildCount() == 1);
        assertEquals("800", quantityOf("Napa 500 mg"));
    }
}
