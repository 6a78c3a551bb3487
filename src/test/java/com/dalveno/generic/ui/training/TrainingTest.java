/*
 * Walks a signed-in user from the More tab to the training list, into one training, and through
 * logging an activity with a comment. Before each test, setUp signs in, starts the providers and
 * shows HomeActivity; tearDown finishes it and drains the main looper. The test submits once with
 * an empty comment to see the warning toast and once with text. It then checks the record the stub
 * server received and that the comment appears in the details.
 */
package com.dalveno.generic.ui.training;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class TrainingTest {

    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Runs pending main-thread work so the first screen is in place before a test taps
        // anything.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        home.finish();
        // Drains callbacks posted during finish before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void trainingFromMoreMenuOpenedAndActivityLoggedWithComment() {
        Screens.bottomBar(home, R.id.dest_more);
        Screens.tap(home, home.getString(R.string.menu_training));
        assertTrue(Screens.current(home) instanceof TrainingListFragment);
        RecyclerView rows = (RecyclerView) Screens.current(home).requireView();
        // The list loads asynchronously; two rows must be there before one is found by its text.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 2);

        Screens.find(rows, "Napa product knowledge").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.current(home) instanceof TrainingDetailsFragment);
        View details = Screens.current(home).requireView();
        View submit = Screens.find(details, home.getString(R.string.seen_rx_submit));
        // First tap while the comment box is still empty.
        submit.performClick();
        // The empty comment is refused with this toast; the server records are checked only after
        // the second submit.
        assertEquals(home.getString(R.string.comment_warning), ShadowToast.getTextOfLatestToast());

        EditText comment = Screens.firstEditText(details);
        comment.setText("Read the leaflet");
        submit.performClick();
        // The activity is sent asynchronously, so the test polls the stub server's store until one
        // record exists.
        TestServer.await(() -> server.records("trainingActivity").size() == 1);
        ObjectNode activity = server.records("trainingActivity").values().iterator().next();
        assertEquals("Read the leaflet", activity.path("Comment").asText());
        // The tapped "Napa product knowledge" row is training 1 in the starting data.
        assertEquals(1, activity.path("Training").path("Id").asLong());
        // Waits for a second view showing the comment, one that is not the EditText itself, which
        // means the logged activity is listed in the details.
        TestServer.await(() -> Screens.find(details, "Read the leaflet") != null
                && Screens.find(details, "Read the leaflet") != comment);
    }
}
