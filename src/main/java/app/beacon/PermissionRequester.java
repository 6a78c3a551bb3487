/*
 * Asks for location, storage and phone-state runtime permissions and reports the outcome through a
 * PermissionCallback. requestRequiredPermissions starts the flow. When the system prompt is
 * needed, the hosting Activity must forward its own permission-result arguments to
 * onRequestPermissionsResult, which recognizes them by request code 101. Full success calls
 * onGranted directly, while a denial first shows an error dialog and calls onDenied from its OK
 * button. The Context given to both public methods is cast to Activity.
 */
package app.beacon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    private static final String TAG = "b2.e0";
    /**
     * Receives every outcome below and is never null-checked, so a null callback fails on the
     * first report.
     */
    private PermissionCallback callback;

    public PermissionRequester(PermissionCallback callback) {
        this.callback = callback;
    }

    public void requestRequiredPermissions(Context context) {
        // Before API 23 permissions are granted at install time, so success is reported at once
        // without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            String[] permissionArray = permissions.toArray(new String[0]);
            // Code 101 must match the check in onRequestPermissionsResult. A Context that is not
            // an Activity makes this cast throw ClassCastException.
            requestPermissions((Activity) context, permissionArray, 101);
        } else {
            callback.onGranted();
        }

    }

    private void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // If every permission is already granted, onGranted fires at once and no prompt appears.
        // Otherwise the whole array is requested again, granted ones included, and the answer
        // arrives later through onRequestPermissionsResult.
        int counter = 0;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                counter++;
            }
        }
        if (counter == permissions.length) {
            callback.onGranted();
        } else if (counter < permissions.length) {
            try {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } catch (Exception e) {
                // A failure is only logged, so neither callback method runs for that attempt.
                Log.e(TAG, "Permission Exception: " + e.toString());
            }
        }

    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            int counter = 0;
            // Set when any denied permission has no rationale left to show, as happens once the
            // user has blocked further prompts. This case takes precedence over all others.
            boolean isPermissionGrantedPermanently = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    counter++;
                } else {
                    String permission = permissions[i];
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                    if (!showRationale) {
                        isPermissionGrantedPermanently = true;
                    }
                }
            }
            int messageRes;
            if (isPermissionGrantedPermanently) {
                messageRes = R.string.permission_denied_permanently_message;
            } else if (grantResults.length > 0 && counter >= grantResults.length) {
                callback.onGranted();
                return;
            } else {
                messageRes = R.string.permission_denied_message;
            }
            showPermissionDialog(context, messageRes);
        }
    }

    private void showPermissionDialog(Context context, int messageRes) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_error)
                .setMessage(messageRes)
                .setPositiveButton(R.string.action_dialog_ok, (dialog, which) ->
                        PermissionRequester.this.onDialogDismissed(dialog, which))
                .create().show();
    }

    private void onDialogDismissed(DialogInterface dialog, int which) {
        callback.onDenied();
    }

}
