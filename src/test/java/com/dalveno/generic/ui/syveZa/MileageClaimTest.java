/*
 * Exercises the SyveZa add, list and details fragments end to end and checks what reaches the stub
 * server's syveZa records. openHome signs in directly, while openHomeAfterSync goes through login
 * and SyncActivity so that synced transports exist for the add form. Claims for the list tests are
 * seeded straight into the server as rep1's records. The month test then narrows them through a
 * filter sheet, which pickMonth sets with the help of collectSpinners. After each UI step the test
 * idles the main looper or polls with TestServer.await, because results arrive asynchronously.
 */
package com.dalveno.generic.ui.syveZa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MileageClaimTest {

    /**
     * Created in setUp before each test; tests read its records to check what the app sent.
     */
    private StubServer server;
    /**
     * Set by openHome or openHomeAfterSync, one of which each test calls before using it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Signs in without the login screen or sync and builds a visible HomeActivity; idling the
     * looper runs start-up work before the test taps anything.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the login screen and the sync that stores the transports. */
    private void openHomeAfterSync(String user, String password) throws Exception {
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(user, password);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup().get();
        // The sync screen starts the next screen when it is done, so polling for that intent waits
        // for the sync to finish.
        TestServer.await(() -> shadowOf(sync).peekNextStartedActivity() != null);
        // HomeActivity is built from the intent the sync started, so whatever extras it carries
        // reach the home screen as in a real login.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(sync).getNextStartedActivity())
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Locale.US keeps the digits and layout fixed whatever the device locale; only the day part is
     * kept, to match the first ten characters of a server ClaimDate.
     */
    private static String iso(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /**
     * Clicks Submit and idles the looper, so a validation toast or the start of the request is
     * processed before the caller checks.
     */
    private void submit(View form) {
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addMileageClaimWithItsMeterPhotoFromMoreMenu() throws Exception {
        openHomeAfterSync(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.dashboard_menu_mileage_claim));
        Fragment screen = Screens.current(home);
        assertTrue(screen instanceof SyveZaAddFragment);
        View form = screen.requireView();
        Spinner transport = form.findViewById(R.id.spinner);
        // Waits for the transport spinner to fill from the synced transports; four entries are
        // expected, and position 3 is checked on the server as Motorcycle.
        TestServer.await(() -> transport.getAdapter() != null && transport.getAdapter().getCount() == 4);

        Calendar today = Calendar.getInstance();
        Screens.pickDate(form.findViewById(R.id.date_field), today);
        transport.setSelection(3);
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.et_mileage)).setText("12.5");
        ((EditText) form.findViewById(R.id.et_meter_reading)).setText("4520");
        // No meter photo has been chosen yet, so this first submit must stop at validation with
        // the meter image message.
        submit(form);
        assertEquals(home.getString(R.string.validation_meter_image), ShadowToast.getTextOfLatestToast());

        // Reaches the gallery button by position, as the third child of the first child of the
        // image view's parent, so reordering that layout breaks this lookup.
        View gallery = ((ViewGroup) ((ViewGroup) form.findViewById(R.id.image).getParent()).getChildAt(0)).getChildAt(2);
        gallery.performClick();
        // The gallery click starts an activity for result; its intent is needed to deliver the
        // fake result to the same request.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File photo = new File(home.getCacheDir(), "meter.png");
        // Copies a drawable from the source tree into the cache dir so a real file lies behind the
        // returned URI; the relative path assumes the test runs from the module directory.
        Files.copy(new File("src/main/res/drawable/ic_chamber.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        // The market picker is a child fragment of the add screen, so it is looked up through the
        // screen's child fragment manager.
        Fragment markets = screen.getChildFragmentManager().findFragmentById(R.id.market_fragment_container);
        // the market level picker adds its spinner once the markets are read from the local database
        TestServer.await(() -> markets.requireView().findViewById(R.id.spinner_market) != null
                && ((Spinner) markets.requireView().findViewById(R.id.spinner_market)).getAdapter() != null
                && ((Spinner) markets.requireView().findViewById(R.id.spinner_market)).getAdapter().getCount() > 1);
        Spinner market = markets.requireView().findViewById(R.id.spinner_market);
        // Position 1 is chosen because the wait required more than one entry; the check on the
        // claim only needs some market id.
        market.setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) form.findViewById(R.id.et_note)).setText("Field visits");
        // Photo, market and note are now set, so this submit is expected to pass validation and
        // post exactly one claim.
        submit(form);

        Map<Long, ObjectNode> claims = server.records("syveZa");
        TestServer.await(() -> claims.size() == 1);
        ObjectNode claim = claims.values().iterator().next();
        // Only the first ten characters are compared, since the server value may carry a time
        // after the yyyy-MM-dd date.
        assertEquals(iso(today), claim.path("ClaimDate").asText().substring(0, 10));
        assertEquals("Motorcycle", claim.path("Transport").path("Name").asText());
        assertEquals(12.5, claim.path("Mileage").asDouble(), 0.001);
        assertEquals(4520, claim.path("MeterReading").asDouble(), 0.001);
        assertEquals("Field visits", claim.path("Note").asText());
        assertTrue(claim.path("Market").hasNonNull("Id"));
        // The claim is expected to reference the meter photo as MeterImage 1.
        assertEquals(1, claim.path("MeterImage").asLong());
    }

    @Test
    public void managerApprovesATeamMileageClaimWaitingForApprovalFromTheDashboardsPendingMenu() throws Exception {
        ObjectNode record = JsonNodeFactory.instance.objectNode();
        record.put("ClaimDate", iso(Calendar.getInstance()));
        record.putObject("Transport").put("Id", 1).put("Name", "Bus");
        record.put("Mileage", 30);
        record.put("MeterReading", 1200);
        record.put("Note", "Market visits");
        // Seeded as rep1's claim so that manager1 sees it among the team's pending claims; the
        // returned id reads the record back after approval.
        long id = server.add("syveZa", record, server.records("user").get(1L));
        openHome("manager1", "manager1pass");
        // Reaches the list through the dashboard's pending menu rather than the bottom bar.
        Screens.tap(home, home.getString(R.string.common_pending));
        Screens.tap(home, home.getString(R.string.menu_mileage_claim_list));
        assertTrue(Screens.current(home) instanceof SyveZaListFragment);
        ViewGroup rows = Screens.current(home).requireView().findViewById(R.id.ll_data);
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Bus"));
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof SyveZaDetailsFragment);
        Screens.tap(home, home.getString(R.string.approve));
        // Waits until approval has written IsApproved; ApprovedBy id 2 is expected to be the
        // signed-in manager.
        TestServer.await(() -> server.records("syveZa").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("syveZa").get(id).path("IsApproved").asBoolean());
        assertEquals(2, server.records("syveZa").get(id).path("ApprovedBy").path("Id").asLong());
    }

    /** The month and year spinners of a filter sheet set to a month. */
    private static void pickMonth(View sheet, Calendar month) {
        // Spinners are taken in layout order: the first is the month and the second the year.
        java.util.List<Spinner> spinners = new java.util.ArrayList<>();
        collectSpinners(sheet, spinners);
        // Calendar.MONTH is zero-based, so January selects position 0 of the month spinner.
        spinners.get(0).setSelection(month.get(Calendar.MONTH));
        // The year index is the offset from the current year plus one, so the current year sits at
        // 1 and the previous year at 0; a run in January picks last month with index 0.
        spinners.get(1).setSelection(month.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 1);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A depth-first walk that keeps only spinners with id R.id.spinner, in child order, which
     * gives pickMonth its month-then-year order.
     */
    private static void collectSpinners(View view, java.util.List<Spinner> spinners) {
        if (view instanceof Spinner && view.getId() == R.id.spinner) spinners.add((Spinner) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSpinners(((ViewGroup) view).getChildAt(i), spinners);
        }
    }

    /**
     * Seeds a claim for rep1 on the given day; the transport name is what lets the list rows be
     * told apart.
     */
    private long storeMileageOfRep1(Calendar date, String transport) {
        ObjectNode record = JsonNodeFactory.instance.objectNode();
        record.put("ClaimDate", iso(date));
        record.putObject("Transport").put("Id", 1).put("Name", transport);
        record.put("Mileage", 30);
        record.put("MeterReading", 1200);
        return server.add("syveZa", record, server.records("user").get(1L));
    }

    @Test
    public void ownMileageClaimsFromReportsMenuOfTheMonthPickedInTheFilterSheet() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        // Moving to day 1 and then back one month gives the first day of the previous month, so
        // this claim always falls outside the month the list opens on.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        storeMileageOfRep1(Calendar.getInstance(), "Bus");
        storeMileageOfRep1(lastMonth, "Rickshaw");
        openHome(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_reports);
        Screens.tap(home, home.getString(R.string.menu_mileage_claim_list));
        Fragment list = Screens.current(home);
        assertTrue(list instanceof SyveZaListFragment);
        ViewGroup rows = list.requireView().findViewById(R.id.ll_data);
        // The list opens on the current month, so only the Bus claim shows at first.
        TestServer.await(() -> rows.getChildCount() == 1);
        assertNotNull(Screens.find(rows, "Bus"));

        // The filter item makes the list fragment show its sheet, which is then found by the tag
        // filter among its child fragments.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        View sheet = list.getChildFragmentManager().findFragmentByTag("filter").requireView();
        pickMonth(sheet, lastMonth);
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // The filter reloads the list, so wait for a single Rickshaw row, then check that Bus is
        // gone.
        TestServer.await(() -> rows.getChildCount() == 1 && Screens.find(rows, "Rickshaw") != null);
        assertEquals(null, Screens.find(rows, "Bus"));
    }
}
