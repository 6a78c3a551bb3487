/*
 * Adds one check-in for today for user 1 on the stub server, signs in as manager1, and opens the
 * attendance summary from the summaries tab. It then reads the rows the summary builds. With one
 * market in the data, the summary holds that market's row followed by a total row, so two children
 * in ll_data means it has loaded.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendanceSummaryTest {

    /**
     * Reads a row's child text by id; the cast fails if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void managerSeesTodaysAttendanceOfEachTeamMarketFromTheSummariesMenu() throws Exception {
        StubServer server = TestServer.start();
        ObjectNode in = JsonNodeFactory.instance.objectNode();
        in.put("AttendanceType", "IN");
        // The date comes from the clock and the time is fixed, so the check-in counts as today
        // whatever hour the test runs.
        in.put("AttendanceTime", new SimpleDateFormat("yyyy-MM-dd'T'09:00:00", Locale.US).format(new Date()));
        server.add("attendance", in, server.records("user").get(1L));
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, "manager1", "manager1pass");
        TestServer.startProviders(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();

        Screens.bottomBar(home, R.id.dest_summaries);
        Screens.tap(home, home.getString(R.string.menu_attendance_summary));
        assertTrue(Screens.current(home) instanceof AttendanceSummaryFragment);
        View summary = Screens.current(home).requireView();
        // ll_data may be missing or still empty when the fragment opens, so the wait checks both.
        TestServer.await(() -> summary.findViewById(R.id.ll_data) != null
                && ((LinearLayout) summary.findViewById(R.id.ll_data)).getChildCount() == 2);
        LinearLayout rows = summary.findViewById(R.id.ll_data);
        // rep1's market, then the total row
        View market = rows.getChildAt(0);
        assertTrue(text(market, R.id.tv_name).startsWith("Dhanmondi"));
        // One user in the market and one attended, both from the single check-in added above.
        assertEquals("1", text(market, R.id.tv_user_count));
        assertEquals("1", text(market, R.id.tv_attended_count));
        assertEquals(home.getString(R.string.common_total), text(rows.getChildAt(1), R.id.tv_name));
    }
}
