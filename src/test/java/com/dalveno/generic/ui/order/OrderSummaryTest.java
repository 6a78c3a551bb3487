/*
 * Checks the order summary reached from the Summaries tab. After it is narrowed to one month
 * through its filter dialog, it must list only approved orders, grouped by chemist and by product.
 * setUp only starts the stub server. Signing in, starting the providers and building a visible
 * home activity happen inside the test, and the main looper is drained so the tab bar is ready
 * before it is tapped.
 */
package com.dalveno.generic.ui.order;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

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

import app.order.OrderSummaryFilterDialogFragment;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSummaryTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void approvedOrdersOfAMonthSummedByChemistAndByProductFromSummariesMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.order));
        Fragment summary = Screens.current(home);
        assertTrue(summary instanceof OrderSummaryFragment);

        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter dialog is a child of the summary fragment and is found by its tag.
        OrderSummaryFilterDialogFragment filter = (OrderSummaryFilterDialogFragment) summary.getChildFragmentManager().findFragmentByTag("filter");
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.JANUARY, 1);
        Screens.pickDate(filter.requireView().findViewById(R.id.start_date), day);
        day.set(2026, Calendar.JANUARY, 31);
        Screens.pickDate(filter.requireView().findViewById(R.id.end_date), day);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // approved orders only (the default status): Shifa Pharmacy's order of Seclo
        TestServer.await(() -> Screens.find(summary.requireView(), "Shifa Pharmacy") != null);
        TestServer.await(() -> Screens.find(summary.requireView(), "Seclo 20 mg") != null);
        // The chemist and product of the order not yet approved must be missing from the summary.
        assertNull(Screens.find(summary.requireView(), "Lazz Pharma"));
        assertNull(Screens.find(summary.requireView(), "Napa 500 mg"));

        // the chemist's name heads its row, before the order count and the amount
        View chemist = Screens.find(summary.requireView(), "Shifa Pharmacy");
        // The chemist's text view must be the very first child of its row, which is checked by
        // identity rather than by text.
        assertSame(chemist, ((ViewGroup) chemist.getParent()).getChildAt(0));
    }
}
