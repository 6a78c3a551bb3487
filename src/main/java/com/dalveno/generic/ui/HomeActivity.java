/*
 * Hosts the toolbar and bottom-navigation screens. On creation it starts location tracking through
 * the application object, sets a repeating location broadcast alarm and, if the VIEW_NOTICE
 * permission is held, schedules an hourly notice job. Each window focus change asks Play services
 * whether the current location settings satisfy the app's location request. If the settings can be
 * fixed, a system resolution dialog is launched with request code 2001, and onActivityResult
 * handles its outcome. The isResolvingLocation flag stops a second check from starting while one
 * is pending. refresh() undoes the tracking and scheduling, clears preferences and opens login.
 */
package com.dalveno.generic.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.beacon.PermissionChecks;
import app.callback.Refreshable;
import app.domain.Permission;
import app.util.PreferenceUtils;
import app.util.UiHelper;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.workmanager.NoticeWorker;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.TimeUnit;

/**
 * Home activity
 * @see AppCompatActivity
 * @see Refreshable
 */
public class HomeActivity extends AppCompatActivity implements Refreshable {

    private BottomNavigationView bottomNav;
    private NavController navController;
    private AppBarConfiguration appBarConfig;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private DalveNoApplication app;
    /**
     * Set to true when a settings check starts. It is cleared when the check succeeds or when
     * window focus returns, and checkLocationSettings returns at once while it is set.
     */
    private boolean isResolvingLocation = false;

    private void setBottomNavVisibility(int visibility){
        bottomNav.setVisibility(visibility);
    }

    /**
     * The cast requires getApplication() to be a DalveNoApplication. The app field set here is
     * read later by checkLocationSettings, refresh and onActivityResult, and onCreate runs this
     * before any of them.
     */
    private void setupLocationTracking() {
        app = (DalveNoApplication) getApplication();
        app.startLocationUpdateService();
        app.startLocationMonitoring();
        app.createLocationRequest();
        app.setActivity(this);
        app.buildApiClient();
        app.connectApiClient();

        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, LocationBroadcastReceiver.class);
        // The PendingIntent is kept in a field so refresh can cancel the alarm. The first
        // broadcast is due at once, then every 5 × 60 × 1000 = 300000 ms of elapsed time since
        // boot, which wakes the device.
        pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        // Repeats every 5 minutes
        if(alarmManager != null)
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
            5L * 60L * 1000L, pendingIntent);
    }

    /**
     * NoticeWorker runs about once an hour, and only while a network connection is available. The
     * unique name "notice_has_update" is the one refresh cancels. REPLACE swaps out any earlier
     * request under that name on each onCreate instead of adding a second one.
     */
    private void scheduleNoticeWork(){
        if(PermissionChecks.hasPermission(this, Permission.VIEW_NOTICE)){
            Constraints workRules = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(NoticeWorker.class, 1, TimeUnit.HOURS)
                    .setConstraints(workRules)
                    .build();
            WorkManager.getInstance(this)
                    .enqueueUniquePeriodicWork("notice_has_update", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
        }

    }

    private void checkLocationSettings(){
        // This guard matters because onWindowFocusChanged can fire many times, including when the
        // resolution dialog itself takes focus and gives it back.
        if(isResolvingLocation) return;

        isResolvingLocation = true;

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder()
                .addLocationRequest(app.getLocationRequest());
        builder.setAlwaysShow(true);

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task
                            .getResult(ApiException.class);
                    // The settings already satisfy the request, so the guard is released. The
                    // response value itself is not used.
                    isResolvingLocation = false;
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is acted on. For any other status code nothing is
                    // shown, and isResolvingLocation stays true until window focus next returns.
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog
                            try {
                                // Cast to a resolvable exception
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult()
                                resolvable.startResolutionForResult(HomeActivity.this, 2001);
                            } catch (IntentSender.SendIntentException | ClassCastException ignored) {
                            }
                            break;
                    }

                }
            }
        });
    }

    /**
     * Finishing here removes this activity, so pressing back on the login screen does not return
     * to it.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the nav graph, using the top-level destinations built in onCreate.
        return NavigationUI.navigateUp(navController, appBarConfig);
    }

    public void hideBottomNav() {
        setBottomNavVisibility(View.GONE);
    }

    public void setTitleResource(int stringId) {
        setTitle(getString(stringId));
    }

    /**
     * When no action bar is set, this does nothing. After onCreate installs the toolbar as the
     * action bar, it changes the toolbar title.
     */
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setTitle(title);
    }

    public void showBottomNav() {
        setBottomNavVisibility(View.VISIBLE);
    }

    /**
     * Reverses setupLocationTracking and scheduleNoticeWork, null-checking the fields first. The
     * monitoring service is stopped by starting it with the STOP_SERVICE action. The work is
     * cancelled by the same unique name it was enqueued under. Preferences are cleared before the
     * login screen opens.
     */
    @Override
    public void refresh() {
        if(app != null) app.stopLocationUpdates();
        if(alarmManager != null && pendingIntent != null) alarmManager.cancel(pendingIntent);
        Intent locationServiceIntent = new Intent(this, LocationMonitoringService.class);
        locationServiceIntent.setAction("STOP_SERVICE");
        startService(locationServiceIntent);
        WorkManager.getInstance(this)
                .cancelUniqueWork("notice_has_update");
        PreferenceUtils.clearPreferences(this);
        goToLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 2001:
                switch (resultCode) {
                    // The user accepted the settings change, so app.onConnected is called with a
                    // null argument.
                    case Activity.RESULT_OK:
                        //Success Option
                        app.onConnected(null);
                        break;
                    // The user declined the change, so UiHelper shows a warning dialog with the
                    // dashboard_location_mandatory message.
                    case Activity.RESULT_CANCELED:
                        //Failed Option
                        UiHelper.showDialogFinishActivity(this, R.string.dialog_title_warning,
                                R.string.dashboard_location_mandatory);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        bottomNav = findViewById(R.id.bottom_nav_view);
        navController = Navigation.findNavController(findViewById(R.id.my_nav_host_fragment));
        // Bottom-nav taps now navigate the controller. The AppBarConfiguration built from the
        // graph treats only its start destination as top-level, so the up arrow appears on every
        // other destination.
        NavigationUI.setupWithNavController(bottomNav, navController);
        appBarConfig = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

        // This call fills app, which the first onWindowFocusChanged check needs for its location
        // request.
        setupLocationTracking();

        scheduleNoticeWork();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A menu item whose id matches a destination navigates there. Any other item falls back to
        // default handling.
        return NavigationUI.onNavDestinationSelected(item, navController)
                || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bottom nav is shown again on every resume, undoing a hideBottomNav call made by a
        // screen that was left.
        showBottomNav();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus, for example after the resolution dialog closes, releases the guard so
        // the check below runs again. On focus loss the guard is left as it is, so a pending check
        // blocks a new one.
        if (hasFocus) {
            if(isResolvingLocation)
                isResolvingLocation = false;
        }
        checkLocationSettings();
    }
}
