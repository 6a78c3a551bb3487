package com.dalveno.generic.ui.home;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testsupport.TestServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
    }

    @Test
    public void dashboardShowsTiles() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        assertTrue(grid.getAdapter().getItemCount() > 0);
    }
}
