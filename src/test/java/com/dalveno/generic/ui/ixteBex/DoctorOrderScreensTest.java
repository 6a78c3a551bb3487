/*
 * Walks through the doctor order screens reached from the home screen's bottom bar: a list
 * narrowed to a date span and then opened on one row, and a summary grouped by doctor and by
 * product. setUp signs in, starts the providers and builds a visible home activity, draining the
 * main looper so its first screen is in place before a test taps anything. Each test sets its span
 * in a filter dialog found by the tag "filter" among the shown fragment's children, then waits for
 * the stub server's data to appear in the views.
 */
package com.dalveno.generic.ui.ixteBex;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import app.ixtebex.IxteBexFilterDialog;
import app.ixtebex.IxteBexListFilterDialog;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorOrderScreensTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownDoctorOrdersFilteredByDatesThenOneViewed() throws Exception {
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.doctor_order_menu_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof IxteBexListFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // today's orders first: the seeded ones were taken in January and February
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.getAdapter().getItemCount());

        // The filter action belongs to the home activity's options menu, but the dialog it opens
        // is a child of the list fragment, so it is looked up there.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        IxteBexListFilterDialog filter = (IxteBexListFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter");
        // Calendar.set with year, month and day keeps the current time of day. The same instance
        // is then reused for the end date.
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), day);
        day.set(2026, Calendar.JANUARY, 31);
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), day);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // The test first waits for any row to arrive and only then asserts exactly one, so a slow
        // load does not fail the count.
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Dr. Ayesha Rahman"));

        // Opening the row replaces the shown fragment with the details, whose product lines and
        // delivery place load asynchronously.
        Screens.openRow(home, "Dr. Ayesha Rahman");
        Fragment details = Screens.current(home);
        assertTrue(details instanceof IxteBexDetailsFragment);
        TestServer.await(() -> Screens.find(details.requireView(), "Seclo 20 mg") != null);
        assertNotNull(Screens.find(details.requireView(), "Napa 500 mg"));
        assertNotNull(Screens.find(details.requireView(), "Delivery: Chamber"));
    }

    @Test
    public void ordersOfJanuarySummedByDoctorAndByProductFromSummariesMenu() throws Exception {
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.doctor_order));
        Fragment summary = Screens.current(home);
        assertTrue(summary instanceof IxteBexSummaryFragment);

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // As with the list, the summary's filter dialog is a child of the summary fragment rather
        // than of the activity.
        IxteBexFilterDialog filter = (IxteBexFilterDialog) summary.getChildFragmentManager().findFragmentByTag("filter");
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), day);
        day.set(2026, Calendar.JANUARY, 31);
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), day);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // January's one order: its doctor, and its two products with their quantities
        TestServer.await(() -> Screens.find(summary.requireView(), "Dr. Ayesha Rahman") != null);
        TestServer.await(() -> Screens.find(summary.requireView(), "Napa 500 mg") != null);
        assertNotNull(Screens.find(summary.requireView(), "Seclo 20 mg"));
        // The quantity 100 must appear somewhere in the summary.
        assertNotNull(Screens.find(summary.requireView(), "100"));
        // A second doctor must be absent from this span's summary.
        assertNull(Screens.find(summary.requireView(), "Dr. Kamal Hossain"));
    }
}
