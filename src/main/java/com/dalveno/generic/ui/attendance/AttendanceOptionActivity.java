/*
 * Shows a button that opens AttendanceListActivity. The button is visible only when the user has
 * the REPORT_VIEW_ATTENDED_USERS permission.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.domain.Permission;
import app.ui.ToolbarActivity;

import com.dalveno.seliconPlus.beacon2.R;

@Deprecated
public class AttendanceOptionActivity extends ToolbarActivity {

    private Button userListButton;

    private void openUserList() {
        Intent intent = new Intent(this, AttendanceListActivity.class);
        startActivity(intent);
    }

    private void onUserListClicked(View v) {
        openUserList();
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        // userListButton must already be assigned by onSetupComplete when this runs, or setting
        // the listener throws a NullPointerException.
        userListButton.setOnClickListener(v -> onUserListClicked(v));
    }

    @Override
    protected void onSetupComplete() {
        super.onSetupComplete();
        Button addButton = findViewById(R.id.btn_attendance_add);

        userListButton = findViewById(R.id.btn_attendance_user_list);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Visibility is applied on each data load, so the button follows the current permission
        // state.
        setViewVisibilityByPermission(userListButton, Permission.REPORT_VIEW_ATTENDED_USERS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_attendance_option);
    }
}
