package com.dalveno.generic.ui.payment;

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

import app.payment.PaymentFilterDialog;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentListTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    private static Calendar day(int year, int month, int date) {
        Calendar day = Calendar.getInstance();
        day.set(year, month, date);
        return day;
    }

    @Test
    public void ownPaymentsFromReportsMenuFilteredByCollectionDates() {
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_payment_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof PaymentListFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Today's payments first: the seeded ones were collected in January.
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.getAdapter().getItemCount());

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        PaymentFilterDialog filter = (PaymentFilterDialog) list.getChildFragmentManager().findFragmentByTag("filter");
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), day(2026, Calendar.JANUARY, 1));
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), day(2026, Calendar.JANUARY, 10));
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Lazz Pharma"));
        assertNull(Screens.find(rows, "Shifa Pharmacy"));
    }
}
