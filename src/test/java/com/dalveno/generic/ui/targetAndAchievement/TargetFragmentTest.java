/*
 * Robolectric tests for TargetFragment and its tabs, run against stub server resources seeded by
 * target and productTarget. Each record is dated to the month and year held in today, and a test
 * shifts a single record to another month, quarter, year or date to check that the screen leaves
 * it out. open builds HomeActivity, switches to the target tab and keeps the controller and
 * fragment, which tearDown later shuts down. texts flattens the visible TextViews of a view tree
 * into strings for the assertions, and number formats amounts the way the screens show them.
 */
package com.dalveno.generic.ui.targetAndAchievement;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import app.domain.Quarter;
import app.menu.MenuPagerAdapter;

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
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sales target screen, opened from the home screen's bottom bar, lists this month's targets
 * and achievements of rep1, who holds every target permission: by market, by product (month,
 * month with remaining, quarter) and by day.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetFragmentTest {

    private StubServer server;
    private ActivityController<HomeActivity> controller;
    private TargetFragment fragment;
    /**
     * Read once per test, so seeded records and expected values share the same month and year.
     */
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
        // The controller is set only by open, so tests that never open the screen skip teardown.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Creates or reuses the record with this id in the given resource, so a second call with the
     * same id updates it.
     */
    private ObjectNode target(String resource, long id, String market, double targetAmount, double achievedAmount) {
        ObjectNode record = server.records(resource).computeIfAbsent(id, key -> new com.fasterxml.jackson.databind.ObjectMapper().createObjectNode());
        record.put("Id", id);
        // The market Id is the length of its name; "Old Town Area" gives 13.
        record.putObject("Market").put("Id", market.length()).put("Name", market);
        // Calendar.MONTH counts from 0, so 1 is added; March is 2 and is stored as 3.
        record.put("Month", today.get(Calendar.MONTH) + 1).put("Year", today.get(Calendar.YEAR));
        record.put("TargetAmount", targetAmount).put("AchievedAmount", achievedAmount);
        return record;
    }

    private View open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Screens.bottomBar(home, com.dalveno.seliconPlus.beacon2.R.id.dest_target_and_achievement);
        fragment = (TargetFragment) Screens.current(home);
        return fragment.requireView();
    }

    /**
     * Only TextViews that are VISIBLE themselves are added, but the method still walks into every
     * ViewGroup child whatever the group's own visibility.
     */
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
        // The outer pager holds three tabs: market, product and daily.
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup rows = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.layout);
        TestServer.await(() -> rows.getChildCount() > 0);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("Mirpur Area"));
        assertTrue(shown.contains("Uttara Area"));
        // The market with a zero target is not listed.
        assertFalse(shown.contains("Banani Area"));
        // The record moved to last year is not listed.
        assertFalse(shown.contains("Old Town Area"));
    }

    @Test
    public void filterSheetShowsTheTargetsOfThePickedMonth() throws Exception {
        Calendar lastMonth = (Calendar) today.clone();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        target("marketSalesTarget", 11, "Mirpur Area", 50000, 42000);
        target("marketSalesTarget", 12, "Uttara Area", 30000, 25000)
                .put("Month", lastMonth.get(Calendar.MONTH) + 1).put("Year", lastMonth.get(Calendar.YEAR));

        View screen = open();
        ViewGroup rows = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.layout);
        TestServer.await(() -> texts(rows).contains("Mirpur Area"));
        HomeActivity home = controller.get();
        Toolbar toolbar = home.findViewById(com.dalveno.seliconPlus.beacon2.R.id.toolbar);
        // The filter is opened through onMenuItemSelected, with the toolbar's action_filter item.
        home.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL,
                toolbar.getMenu().findItem(com.dalveno.seliconPlus.beacon2.R.id.action_filter));
        ShadowLooper.idleMainLooper();
        View sheet = fragment.getChildFragmentManager().findFragmentByTag("filter").requireView();
        List<Spinner> spinners = new ArrayList<>();
        collectSpinners(sheet, spinners);
        // Month choices run from 0, matching Calendar.MONTH.
        spinners.get(0).setSelection(lastMonth.get(Calendar.MONTH));
        // The year index is the difference in years plus 1: the current year picks index 1, and
        // last year (when today is in January) picks 0.
        spinners.get(1).setSelection(lastMonth.get(Calendar.YEAR) - today.get(Calendar.YEAR) + 1);
        sheet.findViewById(com.dalveno.seliconPlus.beacon2.R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // One market is left, so its row shows the amounts without the market's name.
        String target = String.format(home.getString(com.dalveno.seliconPlus.beacon2.R.string.common_double_tv), 30000d);
        TestServer.await(() -> texts(rows).contains(target));
        assertFalse(texts(rows).contains("Mirpur Area"));
    }


    @Test
    public void quarterFilterSheetShowsTheTargetsOfThePickedQuarter() throws Exception {
        // Integer division maps months to quarters; May has MONTH 4, and 4 / 3 + 1 gives 2.
        int quarter = today.get(Calendar.MONTH) / 3 + 1;
        // The previous quarter is used, or quarter 2 when today is in quarter 1.
        Quarter other = Quarter.findByValue(quarter == 1 ? 2 : quarter - 1);
        productTarget(21, "Ace Plus", 100, 80, 1000, 800);
        productTarget(22, "Fexo 120", 60, 30, 600, 300).put("Month", other.getMonth());

        View screen = open();
        ViewPager pager = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        // The product tab's inner pager is used, and its third tab is the quarter view.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ViewPager months = ((MenuPagerAdapter) pager.getAdapter()).getItem(1).requireView()
                .findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        months.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        Fragment quarterTab = ((MenuPagerAdapter) months.getAdapter()).getItem(2);
        TestServer.await(() -> texts(quarterTab.requireView()).contains("Ace Plus"));

        quarterTab.requireView().findViewById(com.dalveno.seliconPlus.beacon2.R.id.action_filter).performClick();
        ShadowLooper.idleMainLooper();
        View sheet = quarterTab.getChildFragmentManager().findFragmentByTag("filter").requireView();
        List<Spinner> spinners = new ArrayList<>();
        collectSpinners(sheet, spinners);
        // Assumes the quarter spinner lists quarters in the order of Quarter's ordinals.
        spinners.get(0).setSelection(other.ordinal());
        ShadowLooper.idleMainLooper();
        sheet.findViewById(com.dalveno.seliconPlus.beacon2.R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        TestServer.await(() -> texts(quarterTab.requireView()).contains("Fexo 120"));
        assertFalse(texts(quarterTab.requireView()).contains("Ace Plus"));
        // The tab shows the picked quarter's title once the filter is applied.
        assertTrue(texts(quarterTab.requireView()).contains(other.getTitle()));
    }
    @Test
    public void productTabListsItsTargetsWhenTheScreenIsOpenedAgain() throws Exception {
        productTarget(21, "Ace Plus", 100, 80, 1000, 800);
        open();
        HomeActivity home = controller.get();
        Screens.bottomBar(home, com.dalveno.seliconPlus.beacon2.R.id.dest_dashboard);
        Screens.bottomBar(home, com.dalveno.seliconPlus.beacon2.R.id.dest_target_and_achievement);

        ViewPager pager = Screens.current(home).requireView().findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ViewPager months = ((MenuPagerAdapter) pager.getAdapter()).getItem(1).requireView()
                .findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        View month = ((MenuPagerAdapter) months.getAdapter()).getItem(0).requireView();
        TestServer.await(() -> texts(month).contains("Ace Plus"));
    }

    /**
     * Depth-first, so spinners come out in layout order and the tests pick them by index.
     */
    private static void collectSpinners(View view, List<Spinner> spinners) {
        if (view instanceof Spinner) spinners.add((Spinner) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSpinners(((ViewGroup) view).getChildAt(i), spinners);
        }
    }

    /**
     * A market product target for the market named "Mirpur Area", whose product Id is the same as
     * the record id.
     */
    private ObjectNode productTarget(long id, String product, double targetQuantity, double achievedQuantity,
            double targetAmount, double achievedAmount) {
        ObjectNode record = target("marketProductSalesTarget", id, "Mirpur Area", targetAmount, achievedAmount);
        record.putObject("Product").put("Id", id).put("Name", product);
        record.put("TargetQuantity", targetQuantity).put("AchievedQuantity", achievedQuantity);
        return record;
    }

    /**
     * Formats a value with the same string resource the tabs use to show whole numbers.
     */
    private String number(double value) {
        return String.format(RuntimeEnvironment.getApplication().getString(
                com.dalveno.seliconPlus.beacon2.R.string.common_double_to_int_tv), value);
    }

    @Test
    public void productTabsShowTheMonthByQuantityWithRemainingAndTheQuarterAndDailyTabTheMonthsDays() throws Exception {
        // One target is counted in quantities, so the month's list is counted in quantities and
        // the target with amounts only is left out.
        productTarget(21, "Ace Plus", 100, 80, 1000, 800);
        productTarget(22, "Fexo 120", 0, 0, 500, 100);
        ObjectNode day = target("dailySalesTarget", 31, "Mirpur Area", 2000, 1500);
        // %tF writes today as year-month-day, and Locale.US keeps the digits in ASCII.
        day.put("TargetDate", String.format(java.util.Locale.US, "%tF", today));
        // A daily target from 15 January of last year, which the daily tab must not show.
        target("dailySalesTarget", 32, "Mirpur Area", 7000, 6000).put("TargetDate", (today.get(Calendar.YEAR) - 1) + "-01-15");

        View screen = open();
        ViewPager pager = screen.findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ViewPager months = ((MenuPagerAdapter) pager.getAdapter()).getItem(1).requireView()
                .findViewById(com.dalveno.seliconPlus.beacon2.R.id.pager);
        MenuPagerAdapter productTabs = (MenuPagerAdapter) months.getAdapter();
        assertEquals(3, productTabs.getCount());
        View month = productTabs.getItem(0).requireView();
        TestServer.await(() -> texts(month).contains("Ace Plus"));
        assertTrue(texts(month).containsAll(java.util.Arrays.asList(number(100), number(80))));
        assertFalse(texts(month).contains("Fexo 120"));

        View remaining = productTabs.getItem(1).requireView();
        // The remaining tab shows 20, which is the target of 100 minus the 80 achieved.
        assertTrue(texts(remaining).containsAll(java.util.Arrays.asList("Ace Plus", number(20))));

        months.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View quarter = productTabs.getItem(2).requireView();
        TestServer.await(() -> texts(quarter).contains("Ace Plus"));
        assertFalse(texts(quarter).contains("Fexo 120"));

        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View daily = ((MenuPagerAdapter) pager.getAdapter()).getItem(2).requireView();
        // The daily tab lists today's 2000 target and 1500 achieved but not last year's 7000.
        TestServer.await(() -> texts(daily).contains(number(2000)));
        assertTrue(texts(daily).contains(number(1500)));
        assertFalse(texts(daily).contains(number(7000)));
    }
}
