/*
 * Drives the tour plan screens (list, day details and manage form) through Robolectric against a
 * stub server that is started before every test. Tests seed plans for user record 1 through
 * storePlanOfRep1, open the home activity through a helper, and then navigate with Screens taps.
 * They assert on the records the server holds after saving, approving, resetting or deleting. The
 * helpers share the server and home fields, so openHome or openHomeAfterSync must run before any
 * helper that navigates. awaitMonth and latestAlert poll for asynchronous loads and dialogs,
 * because views fill and alerts appear only after background work.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.repository.UserRepository;
import app.util.DateUtils;
import daldeno.ZaltaRoListViewModel;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZaltaRoTest {

    /**
     * A fresh stub server per test, assigned in setUp; its records are both the seeded input and
     * what the assertions read back.
     */
    private StubServer server;
    /**
     * Set by openHome or openHomeAfterSync; every navigation helper reads it, so it is null until
     * one of them runs.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Logs in on the login screen and lets the sync that follows load the reference data. */
    private void openHomeAfterSync(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.startProviders(app);
        // The log-in returns the intent for the sync screen, and the sync screen is what starts
        // the home activity once the reference data is loaded.
        Intent toSync = TestServer.logIn(user, password);
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup().get();
        // The sync finishes asynchronously, so the test polls until the sync activity has started
        // its next activity.
        TestServer.await(() -> Shadows.shadowOf(sync).peekNextStartedActivity() != null);
        // The home activity is built from the exact intent the sync screen started, so it receives
        // whatever extras the sync passed along.
        home = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(sync).getNextStartedActivity())
                .setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs in directly and opens home without going through the sync screen, so only data that
     * the providers fetch on demand is available.
     */
    private void openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Formats the date in the same form the server records use for TourDate, with a US locale so
     * the digits do not depend on the device locale.
     */
    private static String iso(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /**
     * Walks the view tree depth first, checking each view before its children, so matches are
     * returned in layout order; pickMonth relies on that order when it takes the first spinner and
     * the second spinner by position.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Waits until the month's plans are in and its days listed. */
    private RecyclerView awaitMonth(Calendar month) {
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        // For example, a 30-day month needs 30 rows, one per day of the month.
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        ZaltaRoListViewModel listModel = new ViewModelProvider(home).get(ZaltaRoListViewModel.class);
        // The days list alone is not enough: the view model's other plans must also have loaded,
        // or the rows may still lack their plans.
        TestServer.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == count
                && listModel.getOthers().getValue() != null);
        return days;
    }

    /** A plan of rep1 (user 1) for the day, as the server holds it. */
    private long storePlanOfRep1(Calendar day, Boolean approved) {
        ObjectNode plan = JsonNodeFactory.instance.objectNode();
        plan.put("TourDate", iso(day));
        plan.putObject("Market").put("Id", 1).put("Name", "Dhanmondi");
        plan.putObject("TourType").put("Id", 1).put("Name", "Headquarter");
        // Passing null leaves IsApproved out entirely; the reset test relies on this, because
        // after a reset the field is absent again rather than false.
        if (approved != null) {
            plan.put("IsApproved", approved);
        }
        // The owner is user record 1, and the returned id lets tests look the plan up again after
        // the app changes it.
        return server.add("zaltaRo", plan, server.records("user").get(1L));
    }

    @Test
    public void repPlansTodaysMarketTourTypeShiftAndPurposeFromTheMoreMenu() throws Exception {
        openHomeAfterSync(TestServer.USER, TestServer.PASSWORD);
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.tour_plan));
        assertTrue(Screens.current(home) instanceof ZaltaRoListFragment);
        awaitMonth(Calendar.getInstance());
        Screens.tap(home, home.getString(R.string.tour_plan_add));
        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
        View addPlan = Screens.current(home).requireView().findViewById(R.id.btn_add);
        // The add button appears only after the day's plans have loaded, so clicking earlier would
        // do nothing.
        TestServer.await(addPlan::isShown);
        addPlan.performClick();
        ShadowLooper.idleMainLooper();
        ZaltaRoManageFragment manage = (ZaltaRoManageFragment) Screens.current(home);
        View form = manage.requireView();

        form.findViewById(R.id.tv_market).performClick();
        TestServer.await(() -> manage.getChildFragmentManager().findFragmentByTag("market_dialog") != null);
        View sheet = ((DialogFragment) manage.getChildFragmentManager().findFragmentByTag("market_dialog")).requireView();
        List<Spinner> levels = new ArrayList<>();
        // The market sheet fills asynchronously, so the spinners are collected again on every poll
        // until a single level with four entries exists.
        TestServer.await(() -> {
            levels.clear();
            collect(sheet, Spinner.class, levels);
            return levels.size() == 1 && levels.get(0).getCount() == 4;
        });
        // The fourth entry is picked, which the assertions below expect to be saved as market Id
        // 3.
        levels.get(0).setSelection(3);
        ShadowLooper.idleMainLooper();
        sheet.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        Spinner tourTypes = form.findViewById(R.id.spinner_tour_type);
        Spinner shifts = form.findViewById(R.id.spinner_shift);
        Spinner purposes = form.findViewById(R.id.spinner_purpose);
        // Each spinner holds two entries once loaded, and index 1 picks the second one, saved as
        // Id 2 per the checks below.
        TestServer.await(() -> tourTypes.getCount() == 2 && shifts.getCount() == 2 && purposes.getCount() == 2);
        tourTypes.setSelection(1);
        shifts.setSelection(1);
        purposes.setSelection(1);
        ((EditText) form.findViewById(R.id.et_note)).setText("Chambers after noon");
        ShadowLooper.idleMainLooper();
        // Submit only returns to the day's details with the plan added; nothing reaches the server
        // until Save is pressed.
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
        assertNotNull(Screens.find(Screens.current(home).requireView(), "Type: Ex-headquarter"));
        Screens.current(home).requireView().findViewById(R.id.btn_save).performClick();
        // Saving writes asynchronously, so the test waits for the single record before reading its
        // fields.
        TestServer.await(() -> server.records("zaltaRo").size() == 1);
        ObjectNode plan = server.records("zaltaRo").values().iterator().next();
        assertEquals(iso(Calendar.getInstance()), plan.path("TourDate").asText());
        assertEquals(3, plan.path("Market").path("Id").asLong());
        assertEquals(2, plan.path("TourType").path("Id").asLong());
        assertEquals(2, plan.path("Shift").path("Id").asLong());
        assertEquals(2, plan.path("SolteTor").path("Id").asLong());
        assertEquals("Chambers after noon", plan.path("Note").asText());
        assertEquals(1, plan.path("User").path("Id").asLong());

        // The confirmation dialog appears after the save completes; latestAlert skips the
        // attendance prompt that may be shown on top.
        TestServer.await(() -> latestAlert() != null);
        AlertDialog done = latestAlert();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the dialog returns to the month list, which reloads and shows the new plan as
        // its market and tour type.
        assertTrue(Screens.current(home) instanceof ZaltaRoListFragment);
        RecyclerView days = awaitMonth(Calendar.getInstance());
        TestServer.await(() -> Screens.find(days, "Gulshan (Ex-headquarter)") != null);
    }

    /** A manager opens a team member's month: More, field force, the member, their tour plan. */
    private void openTeamMonth(String memberName) {
        // the members, stored as the sync stores the downloaded users
        UserDTO rep = new Gson().fromJson(server.records("user").get(1L).toString(), UserDTO.class);
        // Users are cached in the local database the same way the sync stores them, because
        // openHome skips the sync and the field force list reads from that cache.
        UserRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase())
                .cacheUsers(Collections.singletonList(rep));
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_field_force));
        Screens.openRow(home, memberName);
        View member = Screens.current(home).requireView();
        // The member's screen loads its details asynchronously; the code text is awaited before
        // the tour plan button is used.
        TestServer.await(() -> Screens.find(member, "MR-001") != null);
        member.findViewById(R.id.btn_tour_plan).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof ZaltaRoListFragment);
    }

    @Test
    public void managerApprovesATeamMembersMonthThenResetsIt() throws Exception {
        long first = storePlanOfRep1(Calendar.getInstance(), null);
        Calendar next = Calendar.getInstance();
        // The second plan falls on the last day of the current month, so a single approve must
        // cover both days of the month.
        next.set(Calendar.DAY_OF_MONTH, next.getActualMaximum(Calendar.DAY_OF_MONTH));
        long second = storePlanOfRep1(next, null);
        openHome("manager1", "manager1pass");
        openTeamMonth("Rahim Uddin");
        awaitMonth(Calendar.getInstance());
        View approve = Screens.find(Screens.current(home).requireView(), home.getString(R.string.approve));
        TestServer.await(approve::isShown);
        approve.performClick();
        // Approval is awaited on the second plan, and the first is then checked as well, to show
        // that both days were approved together.
        TestServer.await(() -> server.records("zaltaRo").get(second).hasNonNull("IsApproved"));
        assertTrue(server.records("zaltaRo").get(first).path("IsApproved").asBoolean());
        assertTrue(server.records("zaltaRo").get(second).path("IsApproved").asBoolean());

        View reset = Screens.find(Screens.current(home).requireView(), home.getString(R.string.tour_plan_reset));
        TestServer.await(reset::isShown);
        reset.performClick();
        // A reset removes IsApproved from every plan of the month rather than setting it to false.
        TestServer.await(() -> !server.records("zaltaRo").get(first).has("IsApproved"));
        assertFalse(server.records("zaltaRo").get(second).has("IsApproved"));
    }

    /** Opens the tour plan from the More menu and waits for the month's days. */
    private RecyclerView openOwnMonth() {
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.tour_plan));
        assertTrue(Screens.current(home) instanceof ZaltaRoListFragment);
        return awaitMonth(Calendar.getInstance());
    }

    /** Picks the month in the filter the month title opens and waits for its days. */
    private RecyclerView pickMonth(Calendar month) {
        // The title text is the current month's, so this works only while the list still shows the
        // current month.
        Screens.tap(home, DateUtils.formatMonthYear(Calendar.getInstance()));
        DialogFragment filter = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("tour_plan_filter");
        List<Spinner> spinners = new ArrayList<>();
        collect(filter.requireView(), Spinner.class, spinners);
        // Calendar months are zero based, so January selects the first entry.
        spinners.get(0).setSelection(month.get(Calendar.MONTH));
        // The year spinner holds the current year at index 1; for example, a month of last year
        // gives 1 + (-1) = index 0.
        spinners.get(1).setSelection(1 + month.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        return awaitMonth(month);
    }

    @Test
    public void repViewsNextMonthsPlanPickedInTheMonthFilter() throws Exception {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        // The seeded plan falls on the 5th of next month, which the list shows only after that
        // month is picked.
        next.set(Calendar.DAY_OF_MONTH, 5);
        storePlanOfRep1(next, null);
        openHome(TestServer.USER, TestServer.PASSWORD);
        openOwnMonth();

        RecyclerView days = pickMonth(next);
        // The title now shows the picked month instead of the current one.
        assertNotNull(Screens.find(Screens.current(home).requireView(), DateUtils.formatMonthYear(next)));
        TestServer.await(() -> Screens.find(days, "Dhanmondi (Headquarter)") != null);
    }

    @Test
    public void ownerEditsOnePlanOfADayAndDeletesAnother() throws Exception {
        long kept = storePlanOfRep1(Calendar.getInstance(), null);
        // Both plans fall on today with the same market, so the day's details list two rows.
        long dropped = storePlanOfRep1(Calendar.getInstance(), null);
        openHome(TestServer.USER, TestServer.PASSWORD);
        openOwnMonth();
        Screens.openRow(home, DateUtils.getDayOfMonth(Calendar.getInstance()));
        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
        RecyclerView plans = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        // Both the two rows and the add button are awaited, since the button appears only once the
        // day is editable.
        TestServer.await(() -> plans.getAdapter().getItemCount() == 2 && Screens.current(home).requireView().findViewById(R.id.btn_add).isShown());

        // Opening a row by its market text opens the manage form for the edit.
        Screens.openRow(home, home.getString(R.string.common_market_tv, "Dhanmondi"));
        assertTrue(Screens.current(home) instanceof ZaltaRoManageFragment);
        View form = Screens.current(home).requireView();
        ((EditText) form.findViewById(R.id.et_note)).setText("Hospital round");
        form.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
        RecyclerView shown = Screens.current(home).requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> shown.findViewHolderForAdapterPosition(1) != null);
        // Long-pressing the second row and confirming marks that plan deleted locally; the server
        // keeps it until Save.
        shown.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the plan marked deleted is offered for restore, not for deletion again
        shown.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        AlertDialog again = latestAlert();
        assertEquals(home.getString(R.string.restore_message_warning, "Dhanmondi"),
                ((android.widget.TextView) again.findViewById(android.R.id.message)).getText().toString());
        // Declining the restore keeps the plan marked deleted, so Save removes it on the server.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.current(home).requireView().findViewById(R.id.btn_save).performClick();

        // The deleted plan's record disappears, and the kept one holds the edited note with its
        // market and owner unchanged.
        TestServer.await(() -> !server.records("zaltaRo").containsKey(dropped));
        assertEquals(1, server.records("zaltaRo").size());
        ObjectNode plan = server.records("zaltaRo").get(kept);
        assertEquals("Hospital round", plan.path("Note").asText());
        assertEquals(1, plan.path("Market").path("Id").asLong());
        assertEquals(1, plan.path("User").path("Id").asLong());
    }

    @Test
    public void anApprovedMonthIsClosedToItsOwner() throws Exception {
        // A plan stored already approved makes the whole month read-only for its owner.
        storePlanOfRep1(Calendar.getInstance(), true);
        openHome(TestServer.USER, TestServer.PASSWORD);
        RecyclerView days = openOwnMonth();
        TestServer.await(() -> Screens.find(days, "Dhanmondi (Headquarter)") != null);
        View view = Screens.current(home).requireView();
        // Only the approved label is visible; the add, approve and reset controls are hidden.
        assertTrue(Screens.find(view, home.getString(R.string.common_approved)).isShown());
        assertFalse(Screens.find(view, home.getString(R.string.tour_plan_add)).isShown());
        assertFalse(Screens.find(view, home.getString(R.string.approve)).isShown());
        assertFalse(Screens.find(view, home.getString(R.string.tour_plan_reset)).isShown());

        Screens.openRow(home, DateUtils.getDayOfMonth(Calendar.getInstance()));
        View day = Screens.current(home).requireView();
        assertFalse(day.findViewById(R.id.btn_add).isShown());
        // Opening the plan stays on the details screen instead of opening the manage form, since
        // the plan cannot be edited.
        Screens.openRow(home, home.getString(R.string.common_market_tv, "Dhanmondi"));
        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
    }

    @Test
    public void aPastDayIsClosedInAMonthStillOpen() throws Exception {
        // The plan falls on the 1st of last month, a past day inside a month that has not been
        // approved.
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        storePlanOfRep1(last, null);
        openHome(TestServer.USER, TestServer.PASSWORD);
        openOwnMonth();
        RecyclerView days = pickMonth(last);
        TestServer.await(() -> Screens.find(days, "Dhanmondi (Headquarter)") != null);

        Screens.openRow(home, "Dhanmondi (Headquarter)");
        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
        // No add button is shown for a past day, and opening the plan stays on the details screen
        // as it does for an approved month.
        assertFalse(Screens.current(home).requireView().findViewById(R.id.btn_add).isShown());
        Screens.openRow(home, home.getString(R.string.common_market_tv, "Dhanmondi"));
        assertTrue(Screens.current(home) instanceof ZaltaRoDetailsFragment);
    }

    /**
     * The last message dialog shown; a reload's progress dialog or the dashboard's attendance
     * prompt may come after it.
     */
    private static AlertDialog latestAlert() {
        // Dialogs whose message is the attendance prompt are skipped, while dialogs with no
        // message view still count as alerts.
        String attendancePrompt = RuntimeEnvironment.getApplication().getString(R.string.attendance_submit_request);
        AlertDialog latest = null;
        // Shown dialogs are walked in order and the last match is kept; the method returns null
        // when none match, which the callers poll for.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = dialog.findViewById(android.R.id.message);
            if (dialog instanceof AlertDialog && (message == null || !attendancePrompt.contentEquals(message.getText()))) {
                latest = (AlertDialog) dialog;
            }
        }
        return latest;
    }
}
