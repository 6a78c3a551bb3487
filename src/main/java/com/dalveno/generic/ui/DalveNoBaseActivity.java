package com.dalveno.generic.ui;

import app.exception.AuthException;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.base.TokenManager;
import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.util.CommonUtils;

import com.dalveno.generic.response.BaseResponse;
import com.dalveno.seliconPlus.beacon2.R;

import app.exception.MissingDataException;
import app.exception.ServerException;

import java.net.HttpURLConnection;

/**
 * Base activity for the DalveNo application
 * @see AppCompatActivity
 */
public class DalveNoBaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /**
     * Count of outstanding showProgress calls; the dialog is created only when it rises from 0 and
     * dismissed only when it falls back to 0.
     */
    private int progressCount = 0;
    protected Context context;

    /**
     * Executes when user click OK from dialog
     * @param dialog Dialog box
     * @param which Clicked button
     */
    private void closeOnDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Closes the activity when the dialog button is clicked
     * @param dialog Dialog box
     * @param which Clicked button
     */
    private void closeOnDialogCancel(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Sets intent extra result from the dialog
     * @param dialog Dialog
     * @param which Item number
     */
    private void setRefreshResultAndClose(DialogInterface dialog, int which) {
        // The "COMMAND" = "REFRESH" extra is the one that onActivityResult looks for. It makes the
        // calling activity run onRefreshData after this one finishes.
        Intent intent = new Intent();
        intent.putExtra("COMMAND", "REFRESH");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Executes when user click back arrow button
     * @return True/False
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Validates a response
     * @param response Server response after making a request
     * @throws AuthException Throws exception if access token is invalid
     */
    protected void validateResponse(BaseResponse response) throws AuthException, ServerException {

        // A null response means no data at all and fails with MissingDataException before any
        // field is read.
        if (response == null) throw new MissingDataException();

        // An "invalid_token" error is checked before the status code, so it raises AuthException
        // after refreshing the token rather than a ServerException.
        if (CommonUtils.equalsStringNullSafe(response.getError(), "invalid_token")) {
            TokenManager.refreshToken(this);
            throw new AuthException(getResources().getString(R.string.common_refresh_token_updated));
        }

        // Any status other than 200 is treated as failure. An empty server message is replaced by
        // the generic internal server error text.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            String statusMessage = response.getStatusMessage();
            statusMessage = CommonUtils.isEmptyString(statusMessage) ?
                getResources().getString(R.string.common_internal_server_error) : statusMessage;
            throw new ServerException(statusMessage);
        }
    }

    /**
     * Initializes views of the concrete class
     */
    @SuppressWarnings("unused")
    protected void onInitViews() { }

    /**
     * Initializes data for the concrete class
     */
    @SuppressWarnings("unused")
    protected void onInitData() {
        //OVERRIDE IN CONCRETE CLASS
    }

    /**
     * Initializes listeners for the concrete class
     */
    @SuppressWarnings("unused")
    protected void onInitListeners(){
        //OVERRIDE IN CONCRETE CLASS
    }

    /**
     * Initializes state by default
     */
    @SuppressWarnings("unused")
    protected void onInitState(){
        //OVERRIDE IN CONCRETE CLASS
    }

    /**
     * Executes when intent extra result occurs
     * from previous activity
     */
    @SuppressWarnings("unused")
    protected void onRefreshData() {
        //OVERRIDE IN CONCRETE CLASS
    }

    /**
     * Executes setup needed by default
     */
    protected void setupBase() {
        onInitViews();
        onInitState();
        // context is assigned only after onInitViews and onInitState, so overrides of those two
        // hooks still see it as null on the first call.
        context = this;
    }

    /**
     * Executes after initialization of views, state and before
     * the execution of the listeners
     */
    @SuppressWarnings("unused")
    protected void onSetupComplete(){
        //OVERRIDE IN CONCRETE CLASS
    }

    /**
     * Loads data
     */
    protected void loadData() {
        onLoadData();
    }

    /**
     * Executes data loading task
     */
    @SuppressWarnings("unused")
    protected void onLoadData() {}

    protected void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    protected void setViewVisibilityByPermission(View view, Permission permission) {
        boolean visible = PermissionChecks.hasPermission(this, permission);
        setViewVisibleOrGone(view, visible);
    }

    protected void setViewVisibilityByPermissionAnd(View view, Permission permission, boolean inCondition) {
        boolean byPermission = PermissionChecks.hasPermission(this, permission);
        // The view is shown only when the permission is held and inCondition is true; otherwise it
        // is GONE, not INVISIBLE.
        boolean visible = byPermission && inCondition;
        setViewVisibleOrGone(view, visible);
    }

    protected void setViewVisibleOrGone(View view, boolean visible) {
        setViewVisibility(view, visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows alert dialog
     * @param titleId Dialog title
     * @param messageId Dialog message
     */
    protected void showAlertDialog(int titleId, int messageId) {
        new AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(true)
            .setPositiveButton(R.string.action_dialog_ok, null)
            .create()
            .show();

    }

    /**
     * Shows alert dialog with listener
     * @param titleId Dialog title
     * @param messageId Dialog message
     * @param listener Callback to perform with dialog
     */
    protected void showAlertDialogWithListener(int titleId, int messageId, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(messageId)
            .setCancelable(true)
            .setPositiveButton(R.string.action_dialog_ok, listener)
            .create()
            .show();
    }

    protected void showYesNoDialog(int titleId, int messageId, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener){
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_yes, positiveButtonListener)
                .setNegativeButton(R.string.action_dialog_no, negativeButtonListener)
                .create()
                .show();
    }

    protected void showCancelableDialog(int titleId, int messageId, boolean cancelable, DialogInterface.OnClickListener positiveButtonListener){
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.action_dialog_ok, positiveButtonListener)
                .create()
                .show();
    }

    protected void showMessageDialog(int titleId, String message) {
        new AlertDialog.Builder(this)
            .setTitle(titleId)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(R.string.action_dialog_ok, null)
            .create()
            .show();
    }

    protected void showMessageDialogWithListener(int titleId, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_ok, listener)
                .create()
                .show();
    }

    protected void showYesNoMessageDialog(int titleId, String message, DialogInterface.OnClickListener positiveButtonListener, DialogInterface.OnClickListener negativeButtonListener){
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_dialog_yes, positiveButtonListener)
                .setNegativeButton(R.string.action_dialog_no, negativeButtonListener)
                .create()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onRefreshData runs only for RESULT_OK with a "REFRESH" command. A canceled result, null
        // data or missing extras are ignored.
        if(resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                String command = bundle.getString("COMMAND");
                if(CommonUtils.equalsStringNullSafe(command, "REFRESH"))
                    onRefreshData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_motion_base);
    }

    protected void showCancelableMessageDialog(int titleId, String message, boolean cancelable, DialogInterface.OnClickListener positiveButtonListener){
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.action_dialog_ok, positiveButtonListener)
                .create()
                .show();
    }

    protected void showCloseDialog(int titleId, int messageId) {
        String message = this.getResources().getString(messageId);
        // The dialog cannot be cancelled, so the only way out is OK, which finishes the activity.
        showCancelableMessageDialog(titleId, message, false, (dialog, which) -> closeOnDialogOk(dialog, which));
    }

    protected void showCloseMessageDialog(int titleId, String message) {
        showCancelableMessageDialog(titleId, message, false, (dialog, which) -> closeOnDialogCancel(dialog, which));
    }

    protected void showRefreshDialog(int titleId, int messageId) {
        // It is not cancelable, so dismissing it always sets the refresh result before the
        // activity finishes.
        showCancelableDialog(titleId, messageId, false, (dialog, which) -> setRefreshResultAndClose(dialog, which));
    }

    protected void showToastResource(int resourceId) {
        String message = getResources().getString(resourceId);
        showToast(message);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Executes initialization & setup logic
     */
    protected void initActivity() {
        // Order matters. Views and state are set up first, then listeners and data. loadData and
        // onRefreshData run last, so they can use everything set up before them.
        setupBase();
        onSetupComplete();
        onInitListeners();
        onInitData();
        loadData();
        // onRefreshData also runs here on first start, not only when a child activity returns a
        // REFRESH result.
        onRefreshData();
    }

    /**
     * Shows modal progress dialog.
     * Prevents exit from dialog
     */
    protected void showProgress()
    {
        // Nested callers share one dialog. With two loads in flight the count is 2, and the first
        // hideProgress leaves the dialog up until the second one runs.
        if(progressCount == 0)
            progressDialog = ProgressDialog.show(this, "", getResources().
                getString(R.string.progress_dialog_message), true, false);
        progressCount++;
    }

    /**
     * Hides modal progress
     * @see ProgressDialog
     */
    protected void hideProgress()
    {
        // Every hideProgress must pair with an earlier showProgress. An extra call takes the count
        // below 0, and then the next showProgress finds it non-zero and never shows a dialog.
        progressCount--;
        if(progressCount == 0)
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
