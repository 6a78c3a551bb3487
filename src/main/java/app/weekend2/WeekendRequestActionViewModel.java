/*
 * Works out whether the approve and edit actions should be shown for a weekend request, and
 * exposes the results as observable flags. The two permission checks run once, in the constructor,
 * and their results are cached. Each call to updateVisibility combines them with the request's
 * approval state and a rank check on its user. The flags are posted, so observers see them on the
 * main thread after the call returns.
 */
package app.weekend2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.beacon.RankPolicy;

import app.domain.Permission;

import com.dalveno.generic.dto.WeekendRequestDTO;

public class WeekendRequestActionViewModel extends AndroidViewModel {

    private final MutableLiveData<WeekendRequestDTO> selectedRequest =
            new MutableLiveData<>();

    private final MutableLiveData<Boolean> approveVisible =
            new MutableLiveData<>();

    private final MutableLiveData<Boolean> editVisible =
            new MutableLiveData<>();

    private boolean canApprove;
    private boolean canEdit;

    public WeekendRequestActionViewModel(Application application) {
        super(application);
        loadPermissions(application.getApplicationContext());
    }

    /**
     * Runs only from the constructor, so a change in permissions takes effect only in a new
     * instance.
     */
    private void loadPermissions(Context context) {

        canEdit = PermissionChecks.hasPermission(
                context,
                Permission.EDIT_WEEKEND_REQUEST
        );

        canApprove = PermissionChecks.hasPermission(
                context,
                Permission.APPROVE_WEEKEND_REQUEST
        );
    }

    public LiveData<Boolean> getApproveVisible() {
        return approveVisible;
    }

    public LiveData<Boolean> getEditVisible() {
        return editVisible;
    }

    public LiveData<WeekendRequestDTO> getSelectedRequest() {
        return selectedRequest;
    }

    public void updateVisibility(WeekendRequestDTO dto) {

        // A null request leaves both flags at their previous values.
        if (dto == null) return;

        // A null isApproved counts as not yet decided. For example, with canEdit and canApprove
        // both true and a rank check that returns false, edit is shown and approve is hidden.
        boolean notApproved = dto.getIsApproved() == null;

        setEditVisible(notApproved && canEdit);

        boolean rankRestricted =
                RankPolicy.isRankRestricted(
                        getApplication().getApplicationContext(),
                        dto.getUser()
                );

        setApproveVisible(
                canApprove && rankRestricted && notApproved
        );
    }

    public void setApproveVisible(Boolean value) {
        approveVisible.postValue(value);
    }

    public void setEditVisible(Boolean value) {
        editVisible.postValue(value);
    }

    public void setSelectedRequest(WeekendRequestDTO dto) {
        // Unlike the flag setters, this uses setValue, so it must be called on the main thread and
        // observers see the request at once.
        selectedRequest.setValue(dto);
    }
}
