/*
 * Shows a warning dialog over an otherwise empty screen saying location is turned off, with the
 * app name filled into the message, and closes the activity when OK is tapped.
 */
package com.dalveno.generic.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Blank activity for showing dialog
 * @see AppCompatActivity
 */
public class BlankActivity extends AppCompatActivity  {
    private static final String TAG = "BlankActivity";

    /**
     * Closes the activity
     * @param dialog Dialog
     * @param which Item number
     */
    private void closeOnDialogOk(DialogInterface dialog, int which) {
        finish();
    }


    /**
     * Executes when a new activity is created
     * @param savedInstanceState Saved instance bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "Activity onCreate()");
        try {
            // The location_gps_turned_off string is used as a format pattern, with the app name as
            // its one argument. The dialog is cancelable, so back or an outside tap dismisses it
            // without running the OK listener. Only the OK button calls finish().
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_warning)
                    .setMessage(
                            String.format(
                                    getResources().getString(R.string.location_gps_turned_off),
                                    getResources().getString(R.string.app_name)))
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.action_dialog_ok, (dialog, which) -> closeOnDialogOk(dialog, which))
                                    .create()
                                    .show();

        } catch (Exception exception) {
            // Any failure while building or showing the dialog is only printed, and the activity
            // then stays open with no dialog.
            exception.printStackTrace();
        }
    }
}
