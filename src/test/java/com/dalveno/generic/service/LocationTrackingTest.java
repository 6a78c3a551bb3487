/*
 * Robolectric tests of device location tracking started by opening the home screen with a
 * signed-in user against a stub server. Robolectric only records the services the app asks to
 * start, so the tests find each recorded intent with startedService and run that service
 * themselves. They then feed a GPS fix through the shadow location manager and fire home's alarm
 * by hand. The checks are that the fix reaches the server's location records, that opening home
 * starts the update service, and that after home is opened twice and refreshed no location
 * listener remains.
 */
package com.dalveno.generic.service;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dalveno.generic.ui.HomeActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

    /** The next service the app asked to start, of the class; the others are passed over. */
    private static Intent startedService(Application app, Class<?> service) {
        // getNextStartedService removes each intent it returns, so intents of other classes passed
        // over here are gone for later calls; null means the queue ran dry without a match.
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An intent without a component never matches; the comparison uses the service's fully
            // qualified class name.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void fixTakenWhileHomeIsOpenIsSentWhenTheAlarmFires() throws Exception {
        StubServer server = TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Fine and coarse location are granted before home opens; the test that checks only the
        // update service skips this step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // Runs the work that home's setup posted to the main looper, such as the service start
        // requests read below.
        ShadowLooper.idleMainLooper();

        // the device runs the monitoring service home started; it takes the fixes
        Intent monitoring = startedService(app, LocationMonitoringService.class);
        assertNotNull(monitoring);
        // The recorded intent is passed to the service built here, which is started with flags 0
        // and start id 1.
        Robolectric.buildService(LocationMonitoringService.class, monitoring).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.81);
        fix.setLongitude(90.41);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers the fix to the listeners the monitoring service registered with the
        // location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        // home's repeating alarm fires: the receiver starts the update service, which sends the fixes
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Sending the PendingIntent delivers it at once, which the test treats as the alarm
        // firing.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent update = startedService(app, LocationUpdateService.class);
        assertNotNull(update);
        // Start id 2 keeps it distinct from the monitoring service's start id 1.
        Robolectric.buildService(LocationUpdateService.class, update).create().startCommand(0, 2);
        // Sending happens off the main thread, so the test polls until the stub server holds a
        // location record.
        TestServer.await(() -> !server.records("location").isEmpty());
        // The first stored request's Locations array is read, element 0; path yields a missing
        // node instead of throwing if the shape differs, so the asserts then fail.
        JsonNode sent = server.records("location").values().iterator().next().path("Locations").path(0);
        // Coordinates are compared to 0.0001 degrees, the same values set on the fix above.
        assertEquals(23.81, sent.path("Latitude").asDouble(), 0.0001);
        assertEquals(90.41, sent.path("Longitude").asDouble(), 0.0001);
    }

    @Test
    public void openingHomeStartsTheUpdateService() throws Exception {
        // No location permission is granted here, yet the update service is still expected to be
        // started.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // the queued fixes are sent at once, before the first alarm fires
        assertNotNull(startedService(app, LocationUpdateService.class));
    }

    @Test
    public void signOutStopsTheFixesOfAHomeOpenedTwice() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TestServer.signIn(app, TestServer.USER, TestServer.PASSWORD);
        TestServer.startProviders(app);
        Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // home opened a second time: the application builds and connects a new client
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // After refresh the assertion below requires that no listener of either home instance is
        // still registered with the location manager.
        home.refresh();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }
}
