/*
 * Seeds survey answers straight into the stub server's surveyRespondent records, signs in as the
 * answerer or a manager, and walks the home screen's menus to list, open, approve, reject, edit
 * and filter those answers. Each test starts its own stub server in setUp. openHome signs in,
 * starts the providers and builds the home activity, keeping its controller so tearDown can
 * destroy it. Outcomes are read from the server records: IsApproved and ApprovalNote after a
 * decision, the Answer text and UpdatedAt after an edit, and the list's row count after filtering.
 */
package com.dalveno.generic.ui.survey;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.survey4.SurveyAnswerFilterDialogFragment;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
 * Survey answers listed from the menus, opened, edited by the answerer while editable, and
 * approved or rejected by the answerer's manager.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyAnswerListTest {

    private StubServer server;
    /**
     * This is set only by openHome. It stays null when a test fails before reaching openHome,
     * hence the null check in tearDown.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * This signs in through TestServer.signIn rather than running the sync screen, then starts the
     * providers and builds HomeActivity. visible() attaches the views to a window, which the
     * isShown awaits in the tests need. Idling the main looper runs the work posted while the
     * screen was set up, before any menu is tapped.
     */
    private HomeActivity openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    /** rep1 answers the chemist survey about Shifa Pharmacy today; the answer waits for approval. */
    private long answerOfRep1() throws Exception {
        return answerOfRep1(1, "Shifa Pharmacy");
    }

    /**
     * This adds one chemist answer to survey 1 with a single NUMBER question answered "4", passing
     * rep1's user record to server.add, and returns the id the server gave it. The chemist id and
     * name are spliced into the JSON text as they are, so a name must not hold a quote or a
     * backslash. For example, answerOfRep1(2, "Lazz Pharma") adds an answer about chemist 2.
     */
    private long answerOfRep1(int chemistId, String chemistName) throws Exception {
        // get() throws if the seeded users hold no record with UserName rep1.
        ObjectNode rep1 = server.records("user").values().stream()
                .filter(user -> "rep1".equals(user.path("UserName").asText())).findFirst().get();
        ObjectNode answer = (ObjectNode) new ObjectMapper().readTree("{\"Survey\":{\"Id\":1,\"Name\":\"Outlet display check\"},"
                + "\"Chemist\":{\"Id\":" + chemistId + ",\"Name\":\"" + chemistName + "\"},"
                + "\"QuestionList\":[{\"Id\":2,\"Question\":\"Shelf facings\",\"QuestionType\":\"NUMBER\",\"AnswerList\":[{\"Answer\":\"4\"}]}]}");
        return server.add("surveyRespondent", answer, rep1);
    }

    @Test
    public void managerApprovesATeamAnswerFromThePendingMenu() throws Exception {
        // The answer is added before sign-in, so it is on the server when the pending list loads.
        // It carries no IsApproved, which is what lets the await below detect the decision.
        long id = answerOfRep1();
        HomeActivity screen = openHome("manager1", "manager1pass");
        // The manager reaches team answers through the pending menu, not the reports tab that
        // rep1's own tests use.
        Screens.tap(screen, screen.getString(R.string.common_pending));
        Screens.tap(screen, screen.getString(R.string.menu_survey_list_for_chemist));
        Screens.openRow(screen, "Outlet display check");
        View details = Screens.current(screen).requireView();
        // The View survey entry is not there right after the row opens, so it is awaited before
        // being tapped.
        TestServer.await(() -> Screens.find(details, screen.getString(R.string.view_survey)) != null);
        Screens.tap(screen, screen.getString(R.string.view_survey));
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), "Shelf facings") != null);
        // offered to rep1's supervisor by the rights the server answers
        TestServer.await(Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.approve))::isShown);
        Screens.tap(screen, screen.getString(R.string.approve));
        // The seeded answer has no IsApproved, so that field appearing marks that the decision
        // reached the server. An approval must then store true.
        TestServer.await(() -> server.records("surveyRespondent").get(id).hasNonNull("IsApproved"));
        assertTrue(server.records("surveyRespondent").get(id).path("IsApproved").asBoolean());
    }

    @Test
    public void managerRejectsATeamAnswerGivingAReason() throws Exception {
        long id = answerOfRep1();
        HomeActivity screen = openHome("manager1", "manager1pass");
        Screens.tap(screen, screen.getString(R.string.common_pending));
        Screens.tap(screen, screen.getString(R.string.menu_survey_list_for_chemist));
        Screens.openRow(screen, "Outlet display check");
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.view_survey)) != null);
        Screens.tap(screen, screen.getString(R.string.view_survey));
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), "Shelf facings") != null);
        // Rejecting asks for a reason in a dialog. The dialog's first edit text gets the note, and
        // button1, its positive button, confirms it.
        Screens.tap(screen, screen.getString(R.string.reject));
        Dialog reason = ShadowDialog.getLatestDialog();
        Screens.firstEditText(reason.getWindow().getDecorView()).setText("Photo missing");
        reason.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // A rejection stores IsApproved as false and the typed note as ApprovalNote.
        TestServer.await(() -> server.records("surveyRespondent").get(id).hasNonNull("IsApproved"));
        assertFalse(server.records("surveyRespondent").get(id).path("IsApproved").asBoolean());
        assertEquals("Photo missing", server.records("surveyRespondent").get(id).path("ApprovalNote").asText());
    }

    @Test
    public void ownEditableAnswerIsChangedFromItsDetails() throws Exception {
        long id = answerOfRep1();
        // This opens the same seeded answer, this time by its owner from the reports tab instead
        // of the pending menu.
        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_reports);
        Screens.tap(screen, screen.getString(R.string.menu_survey_list_for_chemist));
        Screens.openRow(screen, "Outlet display check");
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.view_survey)) != null);
        Screens.tap(screen, screen.getString(R.string.view_survey));
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), "Shelf facings") != null);
        // The loop climbs from the question's text to the nearest ancestor that holds an ll_answer
        // field. That way the edit text changed belongs to this question and not to another row.
        View row = Screens.find(Screens.current(screen).requireView(), "Shelf facings");
        while (!(row instanceof ViewGroup) || row.findViewById(R.id.ll_answer) == null) row = (View) row.getParent();
        // This changes the answer from the seeded 4 to 6.
        Screens.firstEditText(row.findViewById(R.id.ll_answer)).setText("6");
        // offered to its owner while undecided, by the rights the server answers
        TestServer.await(Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.survey_submit))::isShown);
        Screens.tap(screen, screen.getString(R.string.survey_submit));

        // The seed has no UpdatedAt, so its presence shows the edit was saved. The single record
        // and the changed Answer show the answer was updated in place rather than added again.
        TestServer.await(() -> server.records("surveyRespondent").get(id).has("UpdatedAt"));
        assertEquals(1, server.records("surveyRespondent").size());
        assertEquals("6", server.records("surveyRespondent").get(id).path("QuestionList").get(0).path("AnswerList").get(0).path("Answer").asText());
    }

    @Test
    public void ownAnswersFromTheReportsMenuNarrowedToApprovedInTheFilterSheet() throws Exception {
        // rep1 gets two answers: Shifa Pharmacy, marked approved directly on the server record,
        // and Lazz Pharma, left undecided.
        long approved = answerOfRep1(1, "Shifa Pharmacy");
        server.records("surveyRespondent").get(approved).put("IsApproved", true);
        answerOfRep1(2, "Lazz Pharma");
        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_reports);
        Screens.tap(screen, screen.getString(R.string.menu_survey_list_for_chemist));
        Fragment list = Screens.current(screen);
        RecyclerView rows = list.requireView().findViewById(R.id.recycler_view);
        // Both answers must be listed before filtering, so the later drop to one row comes from
        // the filter.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);

        shadowOf(screen).clickMenuItem(R.id.action_filter);
        ShadowLooper.idleMainLooper();
        // The filter sheet is looked up as a child fragment of the list under the tag "filter".
        // The cast fails if another fragment type holds that tag.
        SurveyAnswerFilterDialogFragment filter = (SurveyAnswerFilterDialogFragment) list.getChildFragmentManager().findFragmentByTag("filter");
        Spinner status = filter.requireView().findViewById(R.id.spinner_approval_status);
        // This picks the spinner's third entry. The assertions below expect it to keep only the
        // approved answer.
        status.setSelection(2);
        // Advancing the looper clock by 100 ms lets the selection callback, which AdapterView
        // posts rather than calling at once, run before Done reads the choice.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        filter.requireView().findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();

        // After Done, the list must settle at one row: Shifa Pharmacy, the approved answer, and
        // not Lazz Pharma.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        assertNotNull(Screens.find(rows, "Shifa Pharmacy"));
        assertNull(Screens.find(rows, "Lazz Pharma"));
    }

    @Test
    public void siteSurveyListHoldsTheSiteAnswersOnly() throws Exception {
        // Three answers to the same survey are seeded: rep1's chemist answer, one about a doctor
        // and one about a site. The last two are passed user record 1.
        answerOfRep1();
        server.add("surveyRespondent", (ObjectNode) new ObjectMapper().readTree("{\"Survey\":{\"Id\":1,\"Name\":\"Outlet display check\"},"
                + "\"Doctor\":{\"Id\":1,\"Name\":\"Dr. Ayesha Rahman\"}}"), server.records("user").get(1L));
        ObjectNode siteAnswer = (ObjectNode) new ObjectMapper().readTree("{\"Survey\":{\"Id\":1,\"Name\":\"Outlet display check\"},"
                + "\"Site\":{\"Id\":1,\"Name\":\"Green Tower\"}}");
        server.add("surveyRespondent", siteAnswer, server.records("user").get(1L));
        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_reports);
        Screens.tap(screen, screen.getString(R.string.menu_survey_list_for_site));
        RecyclerView rows = Screens.current(screen).requireView().findViewById(R.id.recycler_view);
        // Waiting for any row and then asserting exactly one shows that the chemist and doctor
        // answers are left out of the site list.
        TestServer.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertNotNull(Screens.find(rows, "Green Tower"));
    }
}
