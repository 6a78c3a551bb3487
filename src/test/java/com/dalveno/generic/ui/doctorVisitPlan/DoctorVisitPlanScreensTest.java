/*
 * Drives the doctor visit plan screens under Robolectric against a StubServer started fresh for
 * each test. Plans are put on the server before or after the app opens, and the local database is
 * filled directly through its repositories and the settings reader. The tests move from the month
 * list to a day page, then to a plan entry editor, and check submitted plans by their
 * ScheduleDate, doctor Id and fields. Two view models share the simple name
 * DoctorVisitPlanViewModel: the imported one is scoped to the activity and serves the month, and
 * the fully qualified one is scoped to the editor fragment.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DoctorBrandDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.beacon.SettingsReader;
import app.repository.BrandRepository;
import app.repository.DoctorAssociationCache;
import app.repository.DoctorListRepository;
import app.repository.ProductRepository;
import app.util.DateUtils;
import app.visitplan2.DoctorVisitPlanViewModel;
import multiselect.MultiSelectDialogFragment;
import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a new server, so the record counts asserted here start from empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorVisitPlanScreensTest {

    /**
     * Replaced in setUp before each test; plans may be stored on it before openHome runs.
     */
    private StubServer server;
    /**
     * Null until openHome launches the activity.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Signs in, starts the providers, then builds the activity and makes it visible, in that
     * order. It then idles the main looper so the first screen's queued work runs.
     */
    private void openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
    }

    /** Stores a plan of rep1 (user 1) to visit Dr. Ayesha Rahman on the day. */
    private long storePlanOfRep1(Calendar day) throws Exception {
        // The plan has user 1, doctor 1 and no approval flag; the key returned by add is the one
        // the tests later use to look the plan up.
        ObjectNode plan = (ObjectNode) new ObjectMapper().readTree(
                "{\"User\":{\"Id\":1},\"Doctor\":{\"Id\":1,\"Name\":\"Dr. Ayesha Rahman\"}}");
        plan.put("ScheduleDate", DateUtils.formatIsoDate(day));
        return server.add("doctorVisitPlan", plan, (ObjectNode) new ObjectMapper().readTree("{\"Id\":1}"));
    }

    /**
     * Pre-order collection in layout order. A view that matches the type is added, and its
     * children are not searched.
     */
    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Picks the month and year in the month screen's filter sheet and applies it. */
    private void showMonth(Calendar month) {
        // Opens the filter sheet from the menu, then finds it as the current fragment's child
        // under the "filter" tag.
        shadowOf(home).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        DialogFragment filter = (DialogFragment) Screens.current(home).getChildFragmentManager().findFragmentByTag("filter");
        List<View> spinners = new ArrayList<>();
        // The first two spinners in layout order are month and year. Month takes the
        // Calendar.MONTH index (January is 0), and year takes 1 plus the difference from the
        // current year, so the current year is position 1 and the next year is 2. For example,
        // March of this year selects positions 2 and 1.
        collect(filter.requireView(), Spinner.class, spinners);
        ((Spinner) spinners.get(0)).setSelection(month.get(Calendar.MONTH));
        ((Spinner) spinners.get(1)).setSelection(1 + month.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Dr. Ayesha Rahman among the local doctors, as the doctor list stores them. */
    private void storeLocalDoctor() {
        // The doctor is approved and saved straight into the local database, not through the
        // server.
        DoctorDTO doctor = new DoctorDTO();
        doctor.setId(1L);
        doctor.setName("Dr. Ayesha Rahman");
        doctor.setIsApproved(true);
        DoctorListRepository.getInstance(((DalveNoApplication) home.getApplication()).getDatabase())
                .saveDoctors(Collections.singletonList(doctor));
    }

    /** Picks Dr. Ayesha Rahman in the day screen's doctor picker, once the local doctors show. */
    private static void pickDoctor(Fragment day) {
        // The doctor picker is a child dialog fragment of the day page, found under the "doctor"
        // tag; the wait holds until its list shows the doctor's name.
        MultiSelectDialogFragment doctors = (MultiSelectDialogFragment) day.getChildFragmentManager().findFragmentByTag("doctor");
        TestServer.await(() -> findContaining(doctors.requireView(), "Dr. Ayesha Rahman") != null);
        // The matching text view itself may not be clickable, so the loop below climbs to the
        // first ancestor with a click listener, then clicks it and presses OK.
        View option = findContaining(doctors.requireView(), "Dr. Ayesha Rahman");
        while (!option.hasOnClickListeners()) option = (View) option.getParent();
        option.performClick();
        doctors.requireView().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Puts a plan on the 5th of next month, checks that it is not in this month's list, then
     * switches the filter to next month and finds it there.
     */
    @Test
    public void repViewsNextMonthsPlansPickedInTheMonthFilter() throws Exception {
        Calendar next = Calendar.getInstance();
        // Starting from the 1st before adding a month avoids the day being clamped in shorter
        // months; the day is then set to the 5th.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 5);
        storePlanOfRep1(next);
        openHome();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        assertTrue(Screens.current(home) instanceof DoctorVisitPlanFragment);
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        // The day list has one row per day of the month, so its full length shows that the month
        // is built.
        int thisMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        TestServer.await(() -> days.getAdapter().getItemCount() == thisMonth);
        assertNull(Screens.find(days, "Dr. Ayesha Rahman"));

        showMonth(next);

        TestServer.await(() -> Screens.find(days, "Dr. Ayesha Rahman") != null);
        // The month's label is shown on the screen after the filter is applied.
        assertNotNull(Screens.find(Screens.current(home).requireView(), DateUtils.formatMonthYear(next)));
    }

    /**
     * Puts plans for yesterday and today on the server, submits the month, and checks that only
     * today's is updated.
     */
    @Test
    public void monthsPlansFromTodayOnAreSubmitted() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        long past = storePlanOfRep1(yesterday);
        long today = storePlanOfRep1(Calendar.getInstance());
        openHome();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        TestServer.await(() -> Screens.find(days, "Dr. Ayesha Rahman") != null);

        Screens.current(home).requireView().findViewById(R.id.submit_button).performClick();
        // UpdatedAt appears on a record once the submit has written it.
        TestServer.await(() -> server.records("doctorVisitPlan").get(today).has("UpdatedAt"));
        // a past day's plan is not sent again
        assertFalse(server.records("doctorVisitPlan").get(past).has("UpdatedAt"));
    }

    /** The view whose text holds the given text, looked for the way Screens.find lays out lists. */
    private static View findContaining(View view, String text) {
        // A RecyclerView is measured and laid out at 1000 by 4000 so it binds its rows before the
        // search. Matching is by substring, in pre-order, and the first hit is returned.
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1000, 4000);
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Plans the local doctor for today from today's row on the month list, returns to the month,
     * submits it, and looks for a server plan dated today for doctor 1.
     */
    @Test
    public void repPlansADoctorForTodayFromItsRowAndSubmitsTheMonth() throws Exception {
        openHome();
        storeLocalDoctor();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        Calendar today = Calendar.getInstance();
        TestServer.await(() -> days.getAdapter().getItemCount() == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        // the month's plans have arrived (they rebuild the days), and the local doctors the day's
        // doctor picker offers are loaded
        DoctorVisitPlanViewModel plans = new ViewModelProvider(home).get(DoctorVisitPlanViewModel.class);
        TestServer.await(() -> plans.getVisitPlans().getValue() != null);
        TestServer.await(() -> plans.getDoctors().getValue() != null && !plans.getDoctors().getValue().isEmpty());

        // Clicks today's row through its day-of-month text.
        Screens.find(days, DateUtils.getDayOfMonth(today)).performClick();
        ShadowLooper.idleMainLooper();
        Fragment day = Screens.current(home);
        assertTrue(day instanceof DoctorVisitPlanDetailsFragment);
        // The floating button opens the doctor picker that pickDoctor works through.
        day.requireView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        pickDoctor(day);
        assertNotNull(findContaining(day.requireView(), "Dr. Ayesha Rahman"));
        // After the doctor is picked, this button returns to the month list, as the next assertion
        // checks.
        day.requireView().findViewById(R.id.second_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof DoctorVisitPlanFragment);
        RecyclerView month = Screens.current(home).requireView().findViewById(R.id.list);
        assertNotNull(findContaining(month, "Dr. Ayesha Rahman"));
        Screens.current(home).requireView().findViewById(R.id.submit_button).performClick();
        // Any record will do, since the new plan's key is not known in advance.
        TestServer.await(() -> server.records("doctorVisitPlan").values().stream().anyMatch(plan ->
                plan.path("ScheduleDate").asText().equals(DateUtils.formatIsoDate(today))
                        && plan.path("Doctor").path("Id").asLong() == 1L));
    }

    /**
     * Approves today's plan from its day page, then withdraws the approval, checking the server
     * record each time.
     */
    @Test
    public void aDaysPlansApprovedThenUnapprovedFromTheDay() throws Exception {
        long plan = storePlanOfRep1(Calendar.getInstance());
        openHome();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        TestServer.await(() -> Screens.find(days, "Dr. Ayesha Rahman") != null);
        Screens.find(days, "Dr. Ayesha Rahman").performClick();
        ShadowLooper.idleMainLooper();
        Fragment day = Screens.current(home);
        assertTrue(day instanceof DoctorVisitPlanDetailsFragment);

        day.requireView().findViewById(R.id.first_button).performClick();
        // A missing IsApproved counts as false here, so only an explicit true ends the wait.
        TestServer.await(() -> server.records("doctorVisitPlan").get(plan).path("IsApproved").asBoolean(false));
        day.requireView().findViewById(R.id.third_button).performClick();
        // A missing IsApproved counts as true here, so only an explicit false ends the wait.
        TestServer.await(() -> !server.records("doctorVisitPlan").get(plan).path("IsApproved").asBoolean(true));
    }

    /**
     * A settings entry with this key and the value "true".
     */
    private static ModularSettingsDTO allowed(String key) {
        ModularSettingsDTO setting = new ModularSettingsDTO();
        setting.setKey(key);
        setting.setValue("true");
        return setting;
    }

    /**
     * Turns on brands and gifts in the plan settings, stores a brand with one gift product
     * locally, and adds both to the plan entry in its editor. The test then saves the entry,
     * returns to the month, submits it, and checks the plan's lists on the server.
     */
    @Test
    public void aPlanEntryGetsABrandAndAGiftInItsEditorAndIsSubmitted() throws Exception {
        long plan = storePlanOfRep1(Calendar.getInstance());
        Application app = RuntimeEnvironment.getApplication();
        // the organisation's settings as the sync stores them: brands and gifts are planned
        SettingsReader.setSettings(app, Arrays.asList(allowed("DOCTOR_VISIT_PLAN_ALLOW_BRAND"), allowed("DOCTOR_VISIT_PLAN_ALLOW_GIFT")));
        // The settings are written before the activity starts, so the editor opened later reads
        // them.
        openHome();
        // the local brand and its gift, as the sync stores them
        ProductBrandDTO napa = new ProductBrandDTO();
        napa.setId(1L);
        napa.setName("Napa");
        ProductDTO pad = new ProductDTO();
        pad.setId(3L);
        pad.setName("Prescription pad");
        // The product is marked as a gift and linked to the brand, so it is offered only after
        // that brand is picked.
        pad.setGift(true);
        pad.setProductBrand(napa);
        DalveNoApplication application = (DalveNoApplication) home.getApplication();
        BrandRepository.getInstance(application.getDatabase()).save(Collections.singletonList(napa));
        ProductRepository.getInstance(application.getDatabase()).saveAll(Collections.singletonList(pad));

        Fragment editor = openPlanEntry();

        // the brand out of the local brands
        com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel entry =
                new ViewModelProvider(editor).get(com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel.class);
        TestServer.await(() -> entry.getAllowedBrands().getValue() != null && !entry.getAllowedBrands().getValue().isEmpty());
        // The brand section is found by its title text, and its add button is looked up in the
        // title's parent.
        View brandTitle = Screens.find(editor.requireView(), home.getString(R.string.product_brand));
        ((View) brandTitle.getParent()).findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog brands = (AlertDialog) ShadowDialog.getLatestDialog();
        brands.getListView().performItemClick(brands.getListView().getChildAt(0), 0, 0);
        brands.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> Screens.find(editor.requireView(), "Napa") != null);

        // two of the brand's gift
        TestServer.await(() -> entry.getGiftProducts().getValue() != null && !entry.getGiftProducts().getValue().isEmpty());
        View giftTitle = Screens.find(editor.requireView(), home.getString(R.string.gift));
        ((View) giftTitle.getParent()).findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        View gifts = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Clicking the gift opens a quantity dialog, which becomes the latest dialog; the gift
        // list's view is kept so its OK button can be pressed afterwards.
        Screens.find(gifts, "Prescription pad").performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog quantity = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.firstEditText(quantity.getWindow().getDecorView()).setText("2");
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Screens.find(gifts, home.getString(R.string.action_dialog_ok)).performClick();
        ShadowLooper.idleMainLooper();
        TestServer.await(() -> Screens.find(editor.requireView(), "Prescription pad") != null);

        // Saving the entry returns to the day page; the second button there goes back to the
        // month, where the submit is pressed.
        editor.requireView().findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof DoctorVisitPlanDetailsFragment);
        Screens.current(home).requireView().findViewById(R.id.second_button).performClick();
        ShadowLooper.idleMainLooper();
        Screens.current(home).requireView().findViewById(R.id.submit_button).performClick();
        // Once the product list holds one entry, the submit has reached the plan under its
        // original key.
        TestServer.await(() -> server.records("doctorVisitPlan").get(plan).path("VisitPlanProductList").size() == 1);
        ObjectNode sent = server.records("doctorVisitPlan").get(plan);
        assertEquals(1L, sent.path("VisitPlanBrandList").get(0).path("Brand").path("Id").asLong());
        assertEquals(3L, sent.path("VisitPlanProductList").get(0).path("Product").path("Id").asLong());
        assertEquals(2.0, sent.path("VisitPlanProductList").get(0).path("Quantity").asDouble(), 0.001);
    }

    /**
     * Picks the local doctor on next month's add page, chooses the 5th and the 12th in the
     * calendar dialog, returns to the month, and submits it.
     */
    @Test
    public void aDoctorIsPlannedOnSeveralDatesPickedInTheCalendar() throws Exception {
        DoctorVisitPlanViewModel month = openMonthWithLocalDoctor();
        // next month, where every day is still to come
        Calendar fifth = Calendar.getInstance();
        fifth.set(Calendar.DAY_OF_MONTH, 1);
        fifth.add(Calendar.MONTH, 1);
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        Calendar twelfth = (Calendar) fifth.clone();
        twelfth.set(Calendar.DAY_OF_MONTH, 12);

        // the doctor, then the dates in the times-square calendar
        Fragment several = pickDoctorInMonth(month, fifth);
        assertTrue(several instanceof DoctorVisitPlanDetailsFragment);
        // The calendar dialog is the latest dialog after the doctor is picked.
        AlertDialog dates = (AlertDialog) ShadowDialog.getLatestDialog();
        List<View> calendars = new ArrayList<>();
        // The first CalendarPickerView in the dialog takes both dates.
        collect(dates.getWindow().getDecorView(), CalendarPickerView.class, calendars);
        ((CalendarPickerView) calendars.get(0)).selectDate(fifth.getTime());
        ((CalendarPickerView) calendars.get(0)).selectDate(twelfth.getTime());
        dates.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        several.requireView().findViewById(R.id.second_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(Screens.current(home) instanceof DoctorVisitPlanFragment);
        Screens.current(home).requireView().findViewById(R.id.submit_button).performClick();
        TestServer.await(() -> plannedOn(fifth) && plannedOn(twelfth));
        // The server was empty at the start of this test, so both records come from this submit.
        assertEquals(2, server.records("doctorVisitPlan").size());
    }

    /**
     * Picks the local doctor on the add page of a month two months back and checks that the page
     * lists no entry for the doctor.
     */
    @Test
    public void aMonthAlreadyOverOffersNoDatesToPlanADoctorOn() throws Exception {
        DoctorVisitPlanViewModel month = openMonthWithLocalDoctor();
        // two months back, where every day is over
        Calendar over = Calendar.getInstance();
        over.set(Calendar.DAY_OF_MONTH, 1);
        over.add(Calendar.MONTH, -2);
        Fragment several = pickDoctorInMonth(month, over);
        assertTrue(Screens.current(home) instanceof DoctorVisitPlanDetailsFragment);
        // No dates in that month are still to come, so the doctor's entry never reaches the page's
        // list.
        assertNull(findContaining(several.requireView().findViewById(R.id.list), "Dr. Ayesha Rahman"));
    }

    /**
     * Opens the day page with a TYPE argument of 1 and no day position, picks the doctor, and
     * checks that no entry is listed for it.
     */
    @Test
    public void aDayOpenedWithoutItsPositionTakesThePickedDoctorsWithoutADate() throws Exception {
        openMonthWithLocalDoctor();

        // the single-day page, opened with no day position
        Bundle single = new Bundle();
        single.putInt("TYPE", 1);
        NavHostFragment.findNavController(Screens.current(home)).navigate(R.id.dest_doctor_visit_plan_details, single);
        ShadowLooper.idleMainLooper();
        Fragment day = Screens.current(home);
        assertTrue(day instanceof DoctorVisitPlanDetailsFragment);
        day.requireView().findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        pickDoctor(day);
        assertTrue(Screens.current(home) instanceof DoctorVisitPlanDetailsFragment);
        assertNull(findContaining(day.requireView().findViewById(R.id.list), "Dr. Ayesha Rahman"));
    }

    /**
     * Stores two local brands, with only one linked to doctor 1, and checks that the plan entry
     * editor offers just that one.
     */
    @Test
    public void aPlanEntryOffersOnlyItsDoctorsOwnBrands() throws Exception {
        storePlanOfRep1(Calendar.getInstance());
        openHome();
        // the local brands, and Dr. Ayesha Rahman's brand Napa, as the sync stores them
        ProductBrandDTO napa = new ProductBrandDTO();
        napa.setId(1L);
        napa.setName("Napa");
        ProductBrandDTO seclo = new ProductBrandDTO();
        seclo.setId(2L);
        seclo.setName("Seclo");
        DoctorBrandDTO link = new DoctorBrandDTO();
        link.setId(1L);
        link.setProductBrand(napa);
        DoctorDTO doctor = new DoctorDTO();
        doctor.setId(1L);
        doctor.setDoctorBrandList(Collections.singletonList(link));
        DalveNoApplication application = (DalveNoApplication) home.getApplication();
        BrandRepository.getInstance(application.getDatabase()).save(Arrays.asList(napa, seclo));
        DoctorAssociationCache associations = DoctorAssociationCache.getInstance(application.getDatabase());
        associations.saveDoctorAssociations(Collections.singletonList(doctor));
        // The LiveData is observed forever so it becomes active and computes its value; waiting
        // for true ensures the link is stored before the editor opens.
        LiveData<Boolean> linked = associations.hasDoctorAssociation(1L);
        linked.observeForever(value -> { });
        TestServer.await(() -> Boolean.TRUE.equals(linked.getValue()));

        Fragment editor = openPlanEntry();

        com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel entry =
                new ViewModelProvider(editor).get(com.dalveno.generic.ui.doctorVisitPlan.DoctorVisitPlanViewModel.class);
        TestServer.await(() -> entry.getAllowedBrands().getValue() != null && !entry.getAllowedBrands().getValue().isEmpty());
        // One brand out of the two stored locally: only the one linked to the doctor.
        assertEquals(1, entry.getAllowedBrands().getValue().size());
        assertEquals("Napa", entry.getAllowedBrands().getValue().get(0).getLabel());
    }

    /** Opens the editor of Dr. Ayesha Rahman's plan entry from the More menu's visit plan. */
    private Fragment openPlanEntry() {
        // Goes from the More menu to the month list, opens the day that holds the doctor's plan,
        // then opens the plan row, and returns the editor.
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        TestServer.await(() -> Screens.find(days, "Dr. Ayesha Rahman") != null);
        Screens.find(days, "Dr. Ayesha Rahman").performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView plans = Screens.current(home).requireView().findViewById(R.id.list);
        Screens.find(plans, "Dr. Ayesha Rahman").performClick();
        ShadowLooper.idleMainLooper();
        Fragment editor = Screens.current(home);
        assertTrue(editor instanceof DoctorVisitPlanManageFragment);
        return editor;
    }

    /** Opens the visit plan from the More menu once a local doctor is stored and listed. */
    private DoctorVisitPlanViewModel openMonthWithLocalDoctor() throws Exception {
        // Returns the activity-scoped view model once its local doctors have loaded, so the doctor
        // picker has something to show.
        openHome();
        storeLocalDoctor();
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_doctor_visit_plan));
        DoctorVisitPlanViewModel month = new ViewModelProvider(home).get(DoctorVisitPlanViewModel.class);
        TestServer.await(() -> month.getDoctors().getValue() != null && !month.getDoctors().getValue().isEmpty());
        return month;
    }

    /** Shows the month of the given day once its plans are in, and picks the local doctor on its add page. */
    private Fragment pickDoctorInMonth(DoctorVisitPlanViewModel month, Calendar day) {
        // Waits for the first month's plans before the filter is changed.
        TestServer.await(() -> month.getVisitPlans().getValue() != null);
        showMonth(day);
        RecyclerView days = Screens.current(home).requireView().findViewById(R.id.list);
        // its plans have arrived (they rebuild the days)
        TestServer.await(() -> month.getVisitPlans().getValue() != null
                && days.getAdapter().getItemCount() == day.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The month's add button opens the page where the doctor is picked.
        Screens.current(home).requireView().findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = Screens.current(home);
        pickDoctor(page);
        return page;
    }

    /**
     * True when any server plan carries this day's ISO date and doctor 1.
     */
    private boolean plannedOn(Calendar day) {
        return server.records("doctorVisitPlan").values().stream().anyMatch(plan ->
                plan.path("ScheduleDate").asText().equals(DateUtils.formatIsoDate(day))
                        && plan.path("Doctor").path("Id").asLong() == 1L);
    }
}
