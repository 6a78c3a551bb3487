/*
 * Entry screen that first requests the required permissions through PermissionRequester. If they
 * are granted, it opens the home screen when an access token is stored, or the login screen after
 * a delay otherwise. If they are denied, the process is ended.
 */
package com.dalveno.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import app.beacon.PermissionCallback;
import app.beacon.PermissionRequester;
import app.beacon.TokenStore;

import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Main activity
 * @see DalveNoBaseActivity
 * @see PermissionCallback
 */
public class MainActivity extends DalveNoBaseActivity implements PermissionCallback {

    private PermissionRequester permissionHelper;

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void routeByLoginState() {
        // A null token leads to login after 2000 ms (2 s), posted on a handler bound to the
        // calling thread's looper. The home route opens immediately. Both routes finish this
        // activity.
        if (TokenStore.getAccessToken(this) == null) {
            final Handler handler = new Handler();
            handler.postDelayed(this::openLogin, 2000);
        } else openHome();
    }

    private void initPermissions() {
        permissionHelper = new PermissionRequester(this);
        permissionHelper.requestRequiredPermissions(this);
    }

    @Override
    public void onGranted() {
        routeByLoginState();
    }

    @Override
    public void onDenied() {
        finish();
        // After finish(), the process is killed outright rather than left running.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go to the helper that onCreate created, so it is set before any permission
        // request can return.
        permissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
