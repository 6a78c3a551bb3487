/*
 * Robolectric tests drive HomeActivity through its More menu against a StubServer started before
 * each test, then read back what the server stores under "examRespondent". Each test signs in
 * through openHome, which signs in and starts providers on the application before the activity is
 * built. One test takes the quiz by answering a single-selection question and a text question,
 * then checks the submitted JSON. Another seeds a scored answer, checks its marks and edits it.
 * The last seeds one answer and searches the answer list down to nothing.
 */
package com.dalveno.generic.ui.exam;

import android.app.Application;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;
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
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Exams from the More menu: taken by the representative, and an answer reviewed with its marks and
 * edited while the exam is valid.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * A new server for each test; tests seed records with add and read them back by kind with
     * records.
     */
    private StubServer server;
    /**
     * Kept so tearDown can take the activity through pause, stop and destroy; it stays null if a
     * test fails before openHome, which the null check covers.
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
     * Sign-in and provider start run against the application before the activity exists;
     * setup().visible() takes it to resumed and attached, and idling the main looper runs posted
     * work before the activity is returned.
     */
    private HomeActivity openHome(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, user, password);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    @Test
    public void examTakenFromTheMoreMenuIsSubmitted() throws Exception {
        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_more);
        Screens.tap(screen, screen.getString(R.string.menu_exam));
        Screens.openRow(screen, "Product knowledge quiz");
        // The start label only appears once the exam's detail has loaded, so the test waits for it
        // in the current fragment's view before tapping it.
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.exam_start)) != null);
        Screens.tap(screen, screen.getString(R.string.exam_start));
        View questions = Screens.current(screen).requireView();
        // The questions view is captured once; "Napa" is an option of the first question, so
        // finding it shows the questions are rendered.
        TestServer.await(() -> Screens.find(questions, "Napa") != null);

        // Clicking Napa selects option 31; the first EditText under ll_question is the text
        // question's answer field.
        Screens.find(questions, "Napa").performClick();
        Screens.firstEditText(questions.findViewById(R.id.ll_question)).setText("Headache");
        Screens.tap(screen, screen.getString(R.string.survey_submit));

        // Records are keyed by id, so the single submitted answer is taken as the first value once
        // the map is not empty.
        TestServer.await(() -> !server.records("examRespondent").isEmpty());
        JsonNode answer = server.records("examRespondent").values().iterator().next();
        // Survey Id 1 is the quiz opened by name; index 0 holds the single-selection answer
        // (option 31, Selected true) and index 1 holds the typed text under Answer.
        assertEquals(1, answer.path("Survey").path("Id").asInt());
        JsonNode questionList = answer.path("QuestionList");
        assertEquals(31, questionList.get(0).path("AnswerList").get(0).path("Option").path("Id").asInt());
        assertTrue(questionList.get(0).path("AnswerList").get(0).path("Selected").asBoolean());
        assertEquals("Headache", questionList.get(1).path("AnswerList").get(0).path("Answer").asText());
    }

    @Test
    public void ownAnswerShowsItsMarksAndIsEditedWhileTheExamIsValid() throws Exception {
        // rep1 is found by UserName among the seeded users, so the seeded answer's Employee Id and
        // Name match the user who signs in.
        ObjectNode rep1 = server.records("user").values().stream()
                .filter(user -> "rep1".equals(user.path("UserName").asText())).findFirst().get();
        // The seeded answer has an ExamValidTo that has not passed and an ExamScore of 50;
        // question 21 is answered Napa for 5 of 5 and question 22 "Fever" for 0 of 5.
        ObjectNode given = (ObjectNode) new ObjectMapper().readTree("{"
                + "\"Survey\":{\"Id\":1,\"Name\":\"Product knowledge quiz\",\"ExamValidTo\":\"2099-12-31 23:59:59\"},"
                + "\"Employee\":{\"Id\":" + rep1.path("Id").asLong() + ",\"Name\":\"" + rep1.path("Name").asText() + "\"},"
                + "\"ExamScore\":50,\"QuestionList\":["
                + "{\"Id\":21,\"Question\":\"Brand for fever\",\"QuestionType\":\"SINGLE_SELECTION\",\"Score\":5,\"AnswerList\":["
                + "{\"Option\":{\"Id\":31,\"Option\":\"Napa\"},\"Selected\":true,\"AchievedScore\":5},"
                + "{\"Option\":{\"Id\":32,\"Option\":\"Seclo\"},\"Selected\":false}]},"
                + "{\"Id\":22,\"Question\":\"One side effect of omeprazole\",\"QuestionType\":\"TEXT\",\"Score\":5,"
                + "\"AnswerList\":[{\"Answer\":\"Fever\",\"AchievedScore\":0}]}]}");
        // add stores the answer as rep1's and returns the id used to read it back after the edit.
        long id = server.add("examRespondent", given, rep1);

        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_more);
        Screens.tap(screen, screen.getString(R.string.menu_answer));
        Screens.openRow(screen, "Product knowledge quiz");
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.exam_view_answers)) != null);
        Screens.tap(screen, screen.getString(R.string.exam_view_answers));
        View questions = Screens.current(screen).requireView();
        TestServer.await(() -> Screens.find(questions, "Brand for fever") != null);
        // mark_tv takes the achieved score, then the question's score: "5","5" for the fever brand
        // and "0","5" for the text answer.
        assertNotNull(Screens.find(questions, screen.getString(R.string.mark_tv, "5", "5")));
        assertNotNull(Screens.find(questions, screen.getString(R.string.mark_tv, "0", "5")));

        // The first EditText in the question layout is the text question's answer, the only field
        // edited here.
        EditText text = Screens.firstEditText(questions.findViewById(R.id.ll_question));
        // the answer takes input for its owner while undecided, by the rights the server answers
        assertNotEquals(InputType.TYPE_NULL, text.getInputType());
        text.setText("Headache");
        Screens.tap(screen, screen.getString(R.string.survey_submit));
        // The edit counts as saved once the stored record gains UpdatedAt; the same id is then
        // read and its second question holds the new text.
        TestServer.await(() -> server.records("examRespondent").get(id).hasNonNull("UpdatedAt"));
        JsonNode edited = server.records("examRespondent").get(id);
        assertEquals("Headache", edited.path("QuestionList").get(1).path("AnswerList").get(0).path("Answer").asText());
    }

    @Test
    public void answerListIsSearchedFromItsToolbar() throws Exception {
        // Only Survey name and Employee Id are given, with an empty QuestionList, which is enough
        // for the answer to be listed.
        ObjectNode rep1 = server.records("user").values().stream()
                .filter(user -> "rep1".equals(user.path("UserName").asText())).findFirst().get();
        server.add("examRespondent", (ObjectNode) new ObjectMapper().readTree("{"
                + "\"Survey\":{\"Id\":1,\"Name\":\"Product knowledge quiz\"},"
                + "\"Employee\":{\"Id\":" + rep1.path("Id").asLong() + "},\"QuestionList\":[]}"), rep1);

        HomeActivity screen = openHome("rep1", "rep1pass");
        Screens.bottomBar(screen, R.id.dest_more);
        Screens.tap(screen, screen.getString(R.string.menu_answer));
        RecyclerView list = Screens.current(screen).requireView().findViewById(R.id.recycler_view);
        // An item count of 1 confirms the seeded answer is listed before the search runs.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // The search item is looked up on the activity's toolbar menu; the assertion message names
        // the case when it is absent.
        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        assertNotNull("the answer list offers no search", search);
        ((SearchView) search.getActionView()).setQuery("Safety quiz", true);
        // "Safety quiz" matches no row, since the only answer is "Product knowledge quiz", so a
        // submitted query should leave the adapter empty.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }
}
