/*
 * Shows the signed-in user's photo, name and designation, keeps location tracking running, and
 * offers sign-out, profile and home navigation. onCreate inflates the layout, hides the action bar
 * and calls initActivity. That starts the application's location setup and schedules a repeating
 * wake-up broadcast to LocationBroadcastReceiver. The views are looked up only in onSetupComplete,
 * so that base-class hook has to run before onInitListeners and loadData dereference them. Each
 * window-focus change asks Play Services to check location settings, and a needed resolution comes
 * back through onActivityResult with request code 101.
 */
package com.dalveno.generic.ui.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import app.base.TokenManager;
import app.beacon.AttendanceStorage;
import app.beacon.PermissionChecks;
import app.beacon.UserSession;
import app.domain.Permission;
import androidx.core.content.ContextCompat;

import app.util.CircleTransform;
import app.util.DateUtils;
import app.util.PreferenceUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.receiver.LocationBroadcastReceiver;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.profile.ProfileInfoActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

/**
 * Dashboard activity of the application
 */
@Deprecated
public class DashboardActivity extends DalveNoBaseActivity {

    /**
     * Target of the circular Picasso load in loadProfileImage; assigned in onSetupComplete and
     * null before it.
     */
    private ImageView profileImage;

    /**
     * Click targets and text views, all assigned in onSetupComplete and given listeners in
     * onInitListeners; any use before that hook throws a NullPointerException.
     */
    private LinearLayout profileLayout;
    private ImageView signOutButton;
    private TextView nameText;
    private TextView designationText;

    /**
     * Guards requestLocationSettings so a second settings check cannot start while one is pending.
     * It is set when a check starts and cleared on SUCCESS, or in onWindowFocusChanged once the
     * window has focus again.
     */
    private boolean locationRequested = false;

    /**
     * Cast from getApplication in setupLocationTracking, so it is null until initActivity runs.
     * onLogoutConfirmed checks for that, while requestLocationSettings and onActivityResult use it
     * directly.
     */
    private DalveNoApplication app;

    /**
     * Both are kept so onLogoutConfirmed can cancel the same repeating alarm that
     * setupLocationTracking scheduled.
     */
    private AlarmManager alarmManager;
    private PendingIntent locationPendingIntent;

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // The profile row opens ProfileInfoActivity, the sign-out icon asks for confirmation
        // first, and tapping the name opens HomeActivity.
        profileLayout.setOnClickListener(this::onProfileClicked);
        signOutButton.setOnClickListener(this::onSignOutClicked);
        nameText.setOnClickListener(this::onNameClicked);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Every data refresh from the base class also asks TokenManager to refresh the session
        // token, with this activity as context.
        TokenManager.refreshToken(this);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        profileImage = findViewById(R.id.iv_user_profile);
        nameText = findViewById(R.id.tv_name);
        designationText = findViewById(R.id.tv_designation);

        profileLayout = findViewById(R.id.ll_profile);
        signOutButton = findViewById(R.id.iv_sign_out);

        GridView gridView = findViewById(R.id.gridView);

    }

    @Override
    protected void loadData() {
        super.loadData();

        bindUserInfo();

        doNothing();

        // Runs after the profile is bound; it shows its prompt only if the root view is already
        // shown.
        checkAttendanceSubmission();
    }

    @Override
    protected void initActivity() {
        super.initActivity();

        setupLocationTracking();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Called after setContentView on every creation, including recreation after a
        // configuration change, so the location setup and alarm scheduling run again each time.
        this.initActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Clearing the flag once focus returns, for example after the resolution dialog closes,
        // lets the following call start a fresh check. Without focus, a pending check keeps the
        // flag set and the call returns at once.
        if (hasFocus && locationRequested) {
            locationRequested = false;
        }
        requestLocationSettings();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that requestLocationSettings passes to startResolutionForResult.
        if (requestCode == 101) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The user accepted the settings change, so the application is told it is
                    // connected. If either fine or coarse location permission is granted, the
                    // fused provider is then asked for the last known location, which is not kept
                    // here.
                    app.onConnected(null);
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.getLastLocation(
                                app.getApiClient());
                    }

                    break;
                case Activity.RESULT_CANCELED:
                    // Declining the change shows a dialog stating that location is mandatory,
                    // using the base class's showCloseDialog.
                    showCloseDialog(R.string.dialog_title_warning, R.string.dashboard_location_mandatory);
                    break;
                default:
                    break;
            }
        }
    }

    private void doNothing() {
    }

    /**
     * A null name or designation leaves that text view showing whatever it already had, rather
     * than clearing it.
     */
    private void bindUserInfo() {
        loadProfileImage();
        String name = UserSession.getUserName(this);
        if (name != null) {
            nameText.setText(name);
        }
        String designation = UserSession.getUserDesignation(this);
        if (designation != null) {
            designationText.setText(designation);
        }
    }

    private void loadProfileImage() {
        // Exceptions thrown while building or starting the request are printed and swallowed, so
        // the name and designation still get bound. A failed download falls back to the ic_user
        // drawable through error().
        try {
            Picasso
                    .get()
                    .load(UserSession.getUserImageUrl(this))
                    .placeholder(getResources().getDrawable(R.drawable.ic_user))
                    .error(getResources().getDrawable(R.drawable.ic_user))
                    .transform(new CircleTransform())
                    .into(profileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the dashboard from the back stack, so pressing Back on the login screen
        // does not return here.
        finish();
    }

    private void openProfile() {
        startActivity(new Intent(this, ProfileInfoActivity.class));
    }

    private void onProfileClicked(View view) {
        openProfile();
    }

    private void onSignOutClicked(View view) {
        showLogoutDialog();
    }

    /**
     * Teardown runs in order: application updates stop, the repeating alarm is cancelled, the
     * monitoring service gets a stop action, and only then are preferences cleared and login
     * opened. It relies on setupLocationTracking having set alarmManager and
     * locationPendingIntent.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        if (app != null) {
            app.stopLocationUpdates();
        }
        alarmManager.cancel(locationPendingIntent);

        Intent serviceIntent = new Intent(this, LocationMonitoringService.class);
        // The service is started, not stopped, so it receives the request as a start command
        // carrying the STOP_SERVICE action.
        serviceIntent.setAction("STOP_SERVICE");
        startService(serviceIntent);

        PreferenceUtils.clearPreferences(this);
        navigateToLogin();
    }

    private void showLogoutDialog() {
        // Only the positive answer leads to onLogoutConfirmed; the negative listener is null.
        showYesNoDialog(
                R.string.dialog_title_warning,
                R.string.dashboard_logout_message,
                (dialog, which) -> onLogoutConfirmed(dialog, which),
                null);
    }

    private void onNameClicked(View view) {
        startActivity(new Intent(this, HomeActivity.class));
    }

    private void setupLocationTracking() {
        // The application calls run in this order: start the update service, start monitoring,
        // create the location request, register this activity, then build and connect the API
        // client. requestLocationSettings later reads both the location request and the client, so
        // this setup must come first.
        app = (DalveNoApplication) getApplication();
        app.startLocationUpdateService();
        app.startLocationMonitoring();
        app.createLocationRequest();
        app.setActivity(this);
        app.buildApiClient();
        app.connectApiClient();

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, LocationBroadcastReceiver.class);
        locationPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // Uses the elapsed-realtime clock, which counts from boot and ignores wall-clock changes.
        // It wakes the device, and the first trigger is the current elapsed time, so the receiver
        // fires right away.
        if (alarmManager != null) {
            // fire the location receiver every five minutes
            alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    300000L, locationPendingIntent);
        }
    }

    private void requestLocationSettings() {
        if (locationRequested) {
            return;
        }
        locationRequested = true;
        // The check is built from the application's location request. setAlwaysShow asks Play
        // Services to always show the enable-location dialog when a resolution is needed.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(app.getLocationRequest());

        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(app.getApiClient(), builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                // SUCCESS clears the guard. RESOLUTION_REQUIRED opens the system dialog, whose
                // answer reaches onActivityResult with code 101. That case and any other status
                // leave the guard set until the window next regains focus.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        locationRequested = false;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(DashboardActivity.this, 101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Prompts for attendance only with the SUBMIT_ATTENDANCE permission. The stored value is split
     * on commas and its first field is parsed as epoch millis, then compared with today. Example:
     * a stored "abc,IN" fails Long.valueOf, so lastTime stays 0 and that moment is compared with
     * today like any other stored time.
     */
    private void checkAttendanceSubmission() {
        if (!PermissionChecks.hasPermission(this, Permission.SUBMIT_ATTENDANCE)) {
            return;
        }
        long lastTime = 0;
        String lastAttendance = AttendanceStorage.getLastAttendance(this);
        if (lastAttendance != null) {
            try {
                String[] parts = lastAttendance.split(",");
                try {
                    lastTime = Long.valueOf(parts[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Calendar lastAttendanceCalendar = DateUtils.calendarFromMillis(lastTime);
        if (!DateUtils.isSameDay(Calendar.getInstance(), lastAttendanceCalendar)) {
            // The dialog is built only while the window's root view is shown, so calls made before
            // the window is visible skip the prompt.
            if (getWindow().getDecorView().getRootView().isShown()) {
                AlertDialog.Builder builder = new
                        AlertDialog.Builder(this);
                AlertDialog dialog =
                        builder
                                .setTitle(R.string.dialog_title_message)
                                .setMessage(R.string.attendance_submit_request)
                                .setCancelable(true)
                                .setPositiveButton(R.string.action_dialog_ok,
                                        (dialogInterface, which) -> onAttendanceConfirmed(dialogInterface, which))
                                .setNegativeButton(R.string.action_dialog_later, null).create();

                dialog.show();
            }
        }
    }

    /**
     * Confirming only opens the profile screen; nothing is recorded here.
     */
    private void onAttendanceConfirmed(DialogInterface dialog, int which) {
        openProfile();
    }
}
