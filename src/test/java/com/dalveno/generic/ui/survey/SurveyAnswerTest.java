/*
 * Runs a representative through answering survey 1 from the home screen: for a chemist, with
 * validation and a file upload; for a site; and through a draft saved on the device and later
 * resumed. setUp logs in, lets the sync screen run until it starts its next activity, and builds
 * HomeActivity from that intent, so every test begins on home with the synced data. Questions are
 * found by their text and answered through answerOf, and a file is supplied by answering the
 * picker request with a file Uri. The submitted answer is read from the stub server's
 * surveyRespondent records, whose QuestionList holds brand shelf, shelf facings and shelf photo in
 * that order.
 */
package com.dalveno.generic.ui.survey;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.JsonNode;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A representative answers a survey about a chemist, reached from the chemist's menu, at once or
 * through a draft kept on the device, and one about a site from the site's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyAnswerTest {

    private StubServer server;
    /**
     * This is built in setUp from the intent the sync screen started, and destroyed in tearDown.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.startProviders(RuntimeEnvironment.getApplication());
        Intent toSync = TestServer.logIn(TestServer.USER, TestServer.PASSWORD);
        ActivityController<SyncActivity> sync = Robolectric.buildActivity(SyncActivity.class, toSync).setup();
        TestServer.await(() -> shadowOf(sync.get()).peekNextStartedActivity() != null);
        // The intent the sync started is used as it is, so home opens with whatever extras the
        // sync put on it.
        Intent toHome = shadowOf(sync.get()).getNextStartedActivity();
        sync.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    /** The answer field of the question showing this text. */
    private static View answerOf(View screen, String question) {
        View row = Screens.find(screen, question);
        // The walk stops at the first ViewGroup, the text view's parent or higher, that holds
        // ll_answer. Starting from the question's own text keeps the search inside that question's
        // row, so each question gets its own field even though every row uses the same id.
        while (!(row instanceof ViewGroup) || ((ViewGroup) row).findViewById(R.id.ll_answer) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.ll_answer);
    }

    @Test
    public void chemistSurveyIsFilledWithAFileAndSubmitted() throws Exception {
        HomeActivity screen = home.get();
        Screens.tap(screen, screen.getString(R.string.dashboard_menu_customer));
        Screens.openRow(screen, "Shifa Pharmacy");
        // The add-survey entry is not on screen right after the chemist row opens, so it is
        // awaited before being tapped.
        TestServer.await(() -> Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.menu_survey_add)) != null);
        Screens.tap(screen, screen.getString(R.string.menu_survey_add));
        Screens.openRow(screen, "Outlet display check");
        // Either the first question's text or a shown action button counts as the survey details
        // being ready for start_survey.
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), "Shelf display of our brands") != null
                || Screens.current(screen).requireView().findViewById(R.id.action_button).isShown());
        Screens.tap(screen, screen.getString(R.string.start_survey));
        View questions = Screens.current(screen).requireView();

        // Nothing answered yet: the first required question is named and nothing is sent.
        Screens.tap(screen, screen.getString(R.string.survey_submit));
        assertEquals(screen.getString(R.string.validation_please_set_tv, "Brand shelf stocked"), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("surveyRespondent").isEmpty());

        // The Yes option is searched for only inside the brand shelf answer field, so a Yes
        // belonging to another question cannot be clicked.
        Screens.find(answerOf(questions, "Brand shelf stocked"), "Yes").performClick();
        Screens.firstEditText(answerOf(questions, "Shelf facings")).setText("4");
        View fileAnswer = answerOf(questions, "Shelf photo");
        // The pick-file button starts an activity for result. After idling, that intent is
        // answered with RESULT_OK and a file Uri to a three-byte file written in the cache
        // directory, the way a picker would return it.
        Screens.find(fileAnswer, screen.getString(R.string.survey_pick_file)).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "shelf.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        Screens.tap(screen, screen.getString(R.string.survey_submit));
        TestServer.await(() -> !server.records("surveyRespondent").isEmpty());
        JsonNode answer = server.records("surveyRespondent").values().iterator().next();
        assertEquals(1, answer.path("Chemist").path("Id").asInt());
        assertEquals(1, answer.path("Survey").path("Id").asInt());
        JsonNode questionList = answer.path("QuestionList");
        // The choice question sends the picked option by its Id with Selected true, while the
        // number question sends the typed text as Answer.
        assertEquals(11, questionList.get(0).path("AnswerList").get(0).path("Option").path("Id").asInt());
        assertTrue(questionList.get(0).path("AnswerList").get(0).path("Selected").asBoolean());
        assertEquals("4", questionList.get(1).path("AnswerList").get(0).path("Answer").asText());
        // the file went up first; the answer carries the id the upload gave it
        assertEquals("1", questionList.get(2).path("AnswerList").get(0).path("ImageOrFile").asText());
        // A showing dialog after the submit is the last thing awaited; the test ends without
        // dismissing it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void siteSurveyFromTheSiteMenuIsSubmittedForThatSite() throws Exception {
        HomeActivity screen = home.get();
        // This is the same answering flow, reached from the site menu instead of the chemist menu.
        Screens.tap(screen, screen.getString(R.string.dashboard_menu_site));
        Screens.openRow(screen, "Green Tower");
        TestServer.await(() -> Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.menu_survey_add)) != null);
        Screens.tap(screen, screen.getString(R.string.menu_survey_add));
        Screens.openRow(screen, "Outlet display check");
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.start_survey)) != null);
        Screens.tap(screen, screen.getString(R.string.start_survey));
        View questions = Screens.current(screen).requireView();
        Screens.find(answerOf(questions, "Brand shelf stocked"), "Yes").performClick();
        Screens.firstEditText(answerOf(questions, "Shelf facings")).setText("4");
        // pickFile performs the same file-answer steps the chemist test writes out inline.
        pickFile(screen, questions);
        Screens.tap(screen, screen.getString(R.string.survey_submit));

        TestServer.await(() -> !server.records("surveyRespondent").isEmpty());
        JsonNode answer = server.records("surveyRespondent").values().iterator().next();
        // The answer must name site 1 and carry no chemist, whether that field is absent or null.
        assertEquals(1, answer.path("Site").path("Id").asInt());
        assertTrue(answer.path("Chemist").isMissingNode() || answer.path("Chemist").isNull());
    }

    /** Picks a file for the file question of the question screen, as the file picker returns it. */
    private static void pickFile(HomeActivity screen, View questions) throws Exception {
        // The returned data is a file Uri to shelf.png in the cache directory, holding the bytes
        // 1, 2, 3. It is written before receiveResult, so the file exists when the result is
        // delivered.
        View fileAnswer = answerOf(questions, "Shelf photo");
        Screens.find(fileAnswer, screen.getString(R.string.survey_pick_file)).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "shelf.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void draftSavedOnTheDeviceIsResumedFromSavedInfoAndSubmitted() throws Exception {
        HomeActivity screen = home.get();
        Screens.tap(screen, screen.getString(R.string.dashboard_menu_customer));
        Screens.openRow(screen, "Shifa Pharmacy");
        TestServer.await(() -> Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.menu_survey_add)) != null);
        Screens.tap(screen, screen.getString(R.string.menu_survey_add));
        Screens.openRow(screen, "Outlet display check");
        TestServer.await(() -> Screens.current(screen).requireView().findViewById(R.id.action_button) != null);
        Screens.tap(screen, screen.getString(R.string.start_survey));
        View questions = Screens.current(screen).requireView();
        Screens.find(answerOf(questions, "Brand shelf stocked"), "Yes").performClick();
        Screens.firstEditText(answerOf(questions, "Shelf facings")).setText("4");
        // Only the choice and number questions are answered before saving. The file question is
        // left until the draft is resumed.
        Screens.tap(screen, screen.getString(R.string.survey_save_draft));
        // saved: its dialog's OK closes the survey screens back to the chemist
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // The OK leads away from all three survey screens, so this waits until the current
        // fragment is none of them.
        TestServer.await(() -> !(Screens.current(screen) instanceof SurveyQuestionFragment
                || Screens.current(screen) instanceof SurveyDetailsFragment || Screens.current(screen) instanceof SurveyListFragment));
        // The draft stays on the device, so the server still holds no answer.
        assertTrue(server.records("surveyRespondent").isEmpty());

        Screens.bottomBar(screen, R.id.dest_dashboard);
        // The draft is reopened through Saved info rather than through the chemist's menu.
        Screens.tap(screen, screen.getString(R.string.saved_info));
        Screens.tap(screen, screen.getString(R.string.menu_saved_survey_list));
        Screens.openRow(screen, "Outlet display check");
        TestServer.await(() -> Screens.find(Screens.current(screen).requireView(), screen.getString(R.string.start_survey)) != null);
        Screens.tap(screen, screen.getString(R.string.start_survey));
        View resumed = Screens.current(screen).requireView();
        // The Yes choice saved in the draft comes back checked.
        assertTrue(((RadioButton) Screens.find(answerOf(resumed, "Brand shelf stocked"), "Yes")).isChecked());
        // The file is picked only now, after resuming and before the submit.
        pickFile(screen, resumed);
        Screens.tap(screen, screen.getString(R.string.survey_submit));

        TestServer.await(() -> !server.records("surveyRespondent").isEmpty());
        JsonNode questionList = server.records("surveyRespondent").values().iterator().next().path("QuestionList");
        // The submitted answer still carries the Yes choice and the 4 typed before saving.
        assertTrue(questionList.get(0).path("AnswerList").get(0).path("Selected").asBoolean());
        assertEquals("4", questionList.get(1).path("AnswerList").get(0).path("Answer").asText());
    }
}
