/*
 * Holds one attendance record for a details screen and works out in the constructor whether the
 * approval controls apply. The constructor reads the current user's approve permission, the
 * auto-approve setting and the rank check on the record's creator. It then stores two derived
 * flags, which the getters return unchanged. Factory passes in the Application and the record, and
 * swaps a null record for an empty UserAttendanceDTO so the constructor can still query it.
 */
package com.dalveno.generic.ui.attendance;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.PermissionChecks;
import app.beacon.RankPolicy;
import app.beacon.SettingsReader;

import app.util.CommonUtils;

import com.dalveno.generic.dto.UserAttendanceDTO;

import app.domain.SettingKey;
import app.domain.Permission;

public class AttendanceDetailsViewModel extends AndroidViewModel {

    private UserAttendanceDTO attendance;
    private boolean createdByUser;
    private boolean needsApproval;
    private boolean alreadyApproved;
    private boolean autoApprove;
    private boolean canApprove;

    public AttendanceDetailsViewModel(@NonNull Application application, UserAttendanceDTO attendance) {
        super(application);
        canApprove = PermissionChecks.hasPermission(application.getApplicationContext(), Permission.APPROVE_ATTENDANCE);
        autoApprove = SettingsReader.getBooleanSetting(application.getApplicationContext(), SettingKey.AUTO_APPROVE_USER_ATTENDANCE);
        this.attendance = attendance;
        this.createdByUser =
                RankPolicy.isRankRestricted(
                        application.getApplicationContext(), this.attendance.getCreatedBy());
        // True only when the user may approve, the creator passes the rank check and the record
        // has no decision yet (isApproved null). A record that is already approved or rejected
        // never needs approval.
        needsApproval = canApprove && createdByUser && this.attendance.getIsApproved() == null;
        // Example: isApproved TRUE with auto-approve off gives true, but with auto-approve on it
        // gives false. The flag is therefore off whenever the auto-approve setting is enabled.
        alreadyApproved = CommonUtils.isTrue(this.attendance.getIsApproved()) && !autoApprove;
    }

    public UserAttendanceDTO getAttendance() {
        return attendance;
    }

    public boolean getNeedsApproval() {
        return needsApproval;
    }

    public boolean isAlreadyApproved() {
        return alreadyApproved;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;
        private UserAttendanceDTO attendance;

        public Factory(@NonNull Application application, UserAttendanceDTO attendance) {
            this.application = application;
            this.attendance = attendance;
            if (this.attendance  == null) {
                this.attendance = new UserAttendanceDTO();
            }
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // noinspection unchecked
            return (T) new AttendanceDetailsViewModel(application, attendance);
        }
    }
}
