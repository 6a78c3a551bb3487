/*
 * Settings screen that shows the app name and version, the GPS, mobile-data and Wi-Fi status, and
 * the last sync time, with buttons to open the sync screen, check the server connection and open
 * the location map. The inherited setup hooks bind the views in onSetupComplete, attach click
 * handlers in onInitListeners and fill the texts in loadData. The status rows are refreshed again
 * on every window focus change. The connection check first looks for an active network, then sends
 * an asynchronous request whose body, or parsed error body, goes through handleCheckResponse to a
 * success or error dialog.
 */
package com.dalveno.generic.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.beacon.ApiClientFactory;
import helper.PreferenceHelper;

import app.util.DateUtils;

import app.ui.ToolbarActivity;

import com.dalveno.generic.response.CheckResponse;
import com.dalveno.generic.ui.profile.MyLocationMapActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.dalveno.seliconPlus.beacon2.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import api.UtilityApi;

import app.base.TokenManager;

import app.exception.MissingDataException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class SettingsActivity extends ToolbarActivity {
    /**
     * These view references stay null until onSetupComplete assigns them; the listener, loading
     * and status methods below assume that hook has already run.
     */
    private Button syncButton;
    private Button checkInternetButton;
    private Button checkLocationButton;

    private TextView versionText;
    private TextView gpsText;
    private CheckBox gpsCheckBox;
    private TextView mobileDataText;
    private CheckBox mobileDataCheckBox;
    private TextView wifiText;
    private CheckBox wifiCheckBox;
    private TextView lastSyncText;


    /**
     * Falls back to the built-in name when the resource lookup throws, so the version line always
     * has a name to format.
     */
    private String getAppName() {
        String name = "DalveNo";
        try {
            name = getResources().getString(R.string.app_name);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Returns "---" when there is no PackageManager and "--- ---" when this package's own info is
     * not found, so the two failures look different on screen; otherwise returns the installed
     * versionName.
     */
    private String getVersionName() {
        String version = "---";
        PackageManager pm = getPackageManager();
        if (pm != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                version = "--- ---";
            }
        }
        return version;
    }

    /**
     * Only an active, connected network leads to the server request; with no connectivity service
     * or no active network, isConnected stays false and a warning dialog is shown, so no call is
     * made offline.
     */
    private void checkInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            isConnected = (networkInfo != null && networkInfo.isConnected());
        }
        if (isConnected) {
            requestCheck();
        } else {
            showAlertDialog(R.string.dialog_title_warning, R.string.settings_internet_not_connected);
        }
    }

    /**
     * Both a normal body and a parsed error body arrive here. validateResponse may throw, and a
     * response without data raises MissingDataException; any exception is caught and shown as the
     * cannot-connect text, a colon and the exception message, so each failure reaches the user as
     * one error dialog.
     */
    private void handleCheckResponse(CheckResponse response) {
        try {
            validateResponse(response);
            if (response.getData() == null) {
                throw new MissingDataException("Data");
            }
            showAlertDialog(R.string.dialog_title_success, R.string.settings_internet_success);
        } catch (Exception ex) {
            showMessageDialog(R.string.dialog_title_error, String.format("%s: %s", getResources().getString(R.string.settings_internet_cant_connect), ex.getMessage()));
        }
    }

    private void openLocationMap() {
        Intent intent = new Intent(this, MyLocationMapActivity.class);
        startActivity(intent);
    }

    private void onSyncClick(View v) {
        openSync();
    }

    private void onCheckInternetClick(View v) {
        checkInternet();
    }

    private void onCheckLocationClick(View v) {
        openLocationMap();
    }

    /**
     * GPS counts as on when its provider is enabled, while mobile data and Wi-Fi count as on only
     * when that network type is connected, so Wi-Fi that is enabled but not joined shows off. Each
     * row formats its label with the on or off text and sets its checkbox to the same value; a
     * missing system service leaves the related flags false.
     */
    private void updateConnectionStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsOn = false;
        if (lm != null) {
            isGpsOn = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        gpsText.setText(String.format(getResources().getString(R.string.settings_gps), isGpsOn ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        gpsCheckBox.setChecked(isGpsOn);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isMobileDataOn = false;
        boolean isWifiOn = false;
        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isMobileDataOn = mobileInfo != null && mobileInfo.isConnected();
            isWifiOn = wifiInfo != null && wifiInfo.isConnected();
        }
        mobileDataText.setText(String.format(getResources().getString(R.string.settings_mobile_data), isMobileDataOn ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        mobileDataCheckBox.setChecked(isMobileDataOn);

        wifiText.setText(String.format(getResources().getString(R.string.settings_wifi), isWifiOn ? getResources().getString(R.string.settings_status_on) : getResources().getString(R.string.settings_status_off)));
        wifiCheckBox.setChecked(isWifiOn);

    }

    /**
     * A new client is built for each check. The progress indicator is shown before the call is
     * queued and hidden first in both callbacks, so it closes whatever the outcome.
     */
    private void requestCheck() {
        UtilityApi api = ApiClientFactory.getApiClient(this).create(UtilityApi.class);
        Call<CheckResponse>call = api.getActuatorInfo();
        showProgress();
        call.enqueue(new Callback<CheckResponse>() {
            @Override
            public void onResponse(Call<CheckResponse> call, Response<CheckResponse> response) {
                hideProgress();
                // An unauthorised reply never reaches handleCheckResponse: the token is refreshed
                // and a dialog with the token-updated text is shown; if the refresh throws, only
                // the stack trace is printed.
                if (response.code() == 401) {
                    try {
                        TokenManager.refreshToken(context);
                        showAlertDialog(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    handleCheckResponse(response.body());
                } else {
                    // The error body is read as text and mapped with Jackson onto the same
                    // CheckResponse type, so a server error payload goes through the same
                    // validation and dialog path; if reading or mapping fails, only the stack
                    // trace is printed and no dialog appears.
                    try {
                        String s = response.errorBody().string();
                        com.dalveno.generic.response.CheckResponse resp = new ObjectMapper().readValue(s, CheckResponse.class);
                        handleCheckResponse(resp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckResponse> call, Throwable t) {
                hideProgress();
                showMessageDialog(R.string.dialog_title_error, String.format("%s: %s", getResources().getString(R.string.settings_internet_cant_connect), t.getMessage()));
            }
        });
    }


    private void openSync() {
        Intent intent = new Intent(this, SyncActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        syncButton = findViewById(R.id.btn_sync);
        versionText = findViewById(R.id.tv_version_copyright);
        gpsText = findViewById(R.id.tv_settings_gps);
        gpsCheckBox = findViewById(R.id.cb_settings_gps);
        mobileDataText = findViewById(R.id.tv_settings_mobile_data);
        mobileDataCheckBox = findViewById(R.id.cb_settings_mobile_data);
        wifiText = findViewById(R.id.tv_settings_wifi);
        wifiCheckBox = findViewById(R.id.cb_settings_wifi);
        lastSyncText = findViewById(R.id.tv_settings_last_sync_time);
        checkInternetButton=findViewById(R.id.btn_check_internet);
        checkLocationButton=findViewById(R.id.btn_check_my_location);
    }

    @Override
    protected void onInitListeners() {
        // The buttons are assigned in onSetupComplete; if this ran first, setOnClickListener would
        // throw on null.
        super.onInitListeners();
        syncButton.setOnClickListener(v -> onSyncClick(v));
        checkInternetButton.setOnClickListener(v -> onCheckInternetClick(v));
        checkLocationButton.setOnClickListener(v ->onCheckLocationClick(v));
    }

    @Override
    protected void loadData() {
        super.loadData();
        versionText.setText(String.format(getResources().getString(R.string.settings_version_copyright), getAppName(), getVersionName()));
        updateConnectionStatus();
        lastSyncText.setText(String.format(getResources().getString(R.string.settings_last_sync), DateUtils.formatMillisString(PreferenceHelper.getLastSyncTime(this))));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updateConnectionStatus();
    }

}
