package com.dalveno.generic.ui.targetAndAchievement;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalveno.generic.ui.HomeActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sales target screen (no menu of the code opens it: it is shown in the home screen as the
 * host would) lists this month's targets and achievements of rep1, who holds every target
 * permission: by market, by product (month, month with remaining, quarter) and by day.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetFragmentTest {

    private StubServer server;
    private ActivityController<HomeActivity> controller;
    private final Calendar today = Calendar.getInstance();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.startProviders(app);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private ObjectNode target(String resource, long id, String market, double targetAmount, double achievedAmount) {
        ObjectNode record = server.records(resource).computeIfAbsent(id, key -> new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode());
        record.put("Id", id);
        record.putObject("Market").put("Id", market.length()).put("Name", market);
        record.put("Month", today.get(Calendar.MONTH) + 1).put("Year", today.get(Calendar.YEAR));
        record.put("TargetAmount", targetAmount).put("AchievedAmount", achievedAmount);
        return record;
    }

    private View open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TargetFragment screen = new TargetFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();
        return screen.requireView();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void marketTabListsThisMonthsTargetsWithAchievement() throws Exception {
        target("marketSalesTarget", 11, "Mirpur Area", 50000, 42000);
        target("marketSalesTarget", 12, "Uttara Area", 30000, 0);
        target("marketSalesTarget", 13, "Banani Area", 0, 0);
        target("marketSalesTarget", 14, "Old Town Area", 70000, 10000).put("Year", today.get(Calendar.YEAR) - 1);

        View screen = open();
        ViewPager pager = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup rows = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.layout);
        TestServer.await(() -> rows.getChildCount() > 0);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("Mirpur Area"));
        assertTrue(shown.contains("Uttara Area"));
        assertFalse(shown.contains("Banani Area"));
        assertFalse(shown.contains("Old Town Area"));
    }
}
