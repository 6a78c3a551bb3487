/*
 * Holds what the dashboard screen shows and answers which optional entries it may offer. The tile
 * list is a plain field that is filled only when refresh is called. The user's name, photo link
 * and attendance flag are LiveData the screen observes. loadData copies name and photo from
 * UserSession, and the attendance flag is set from outside. The two enabled checks read module and
 * permission state from the application context on every call.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.DashboardMenuFactory;
import app.beacon.ModuleAccess;
import app.beacon.PermissionChecks;
import app.beacon.UserSession;
import app.domain.FeatureModule;
import app.domain.Permission;
import app.model.TabItem;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the dashboard: its tiles, the signed-in user's name and photo link and whether today's
 * attendance is submitted.
 */
public class DashboardViewModel extends AndroidViewModel {
    /**
     * Empty until refresh runs. getTabItems returns this list itself, not a copy, and refresh
     * replaces it rather than updating it.
     */
    private List<TabItem> tabItems = new ArrayList<>();
    private final MutableLiveData<String> userName = new MutableLiveData<>();
    private final MutableLiveData<String> userImageUrl = new MutableLiveData<>();
    /**
     * Starts false, so the screen treats attendance as not submitted until a caller sets it.
     */
    private final MutableLiveData<Boolean> attendanceSubmitted = new MutableLiveData<>(false);

    public DashboardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Rebuilds the tiles from the enabled modules and the user's permissions.
     */
    public void refresh() {
        tabItems = DashboardMenuFactory.getDashboardMenuItems(getApplication());
    }

    public void loadData() {
        userName.setValue(UserSession.getUserName(getApplication()));
        // No photo is stored as "", which Picasso refuses as a path; null shows its placeholder.
        String imageUrl = UserSession.getUserImageUrl(getApplication());
        userImageUrl.setValue(CommonUtils.isNotBlank(imageUrl) ? imageUrl : null);
    }

    public List<TabItem> getTabItems() {
        return tabItems;
    }

    public LiveData<String> getUserName() {
        return userName;
    }

    public LiveData<String> getUserImageUrl() {
        return userImageUrl;
    }

    public LiveData<Boolean> getAttendanceSubmitted() {
        return attendanceSubmitted;
    }

    public void setAttendanceSubmitted(boolean submitted) {
        attendanceSubmitted.setValue(submitted);
    }

    public boolean isLeaveEnabled() {
        Context context = getApplication();
        // Needs both the module and the permission; if either is missing, the entry stays hidden.
        return ModuleAccess.isModuleEnabled(context, FeatureModule.LEAVE)
                && PermissionChecks.hasPermission(context, Permission.VIEW_LEAVE);
    }

    public boolean isAttendanceReportEnabled() {
        Context context = getApplication();
        return ModuleAccess.isModuleEnabled(context, FeatureModule.USER_ATTENDANCE)
                && PermissionChecks.hasPermission(context, Permission.VIEW_ATTENDANCE);
    }
}
