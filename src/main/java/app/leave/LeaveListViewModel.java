/*
 * Exposes the leave list and whether a leave may be requested as LiveData for a screen to observe.
 * The request permission is read once at construction, and updateCanRequest combines it with an
 * allowed flag passed in.
 */
package app.leave;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.util.CommonUtils;

import com.dalveno.generic.dto.UserLeaveDTO;

import java.util.List;

public class LeaveListViewModel extends AndroidViewModel {
    private final MutableLiveData<List<UserLeaveDTO>> leaves = new MutableLiveData<>();
    private MutableLiveData<Boolean> canRequest = new MutableLiveData<>();
    /**
     * Read only in the constructor; a later change of permission is not seen by this instance.
     */
    private boolean hasPermission;

    public LeaveListViewModel(Application application) {
        super(application);
        readPermission(application.getApplicationContext());
    }

    private void readPermission(Context context) {
        hasPermission = PermissionChecks.hasPermission(context, Permission.REQUEST_LEAVE);
    }

    public void addLeaves(List<UserLeaveDTO> leaves) {
        // Pages in data by joining the new items onto the list currently held in the LiveData.
        setLeaves(CommonUtils.concatLists(this.leaves.getValue(), leaves));
    }

    public LiveData<List<UserLeaveDTO>> getLeaves() {
        return leaves;
    }

    public LiveData<Boolean> getCanRequest() {
        return canRequest;
    }

    public void clearLeaves() {
        setLeaves(null);
    }

    public void setLeaves(List<UserLeaveDTO> leaves) {
        // postValue lets callers on any thread update the list; observers receive it later on the
        // main thread.
        this.leaves.postValue(leaves);
    }

    public void updateCanRequest(int allowed) {
        // Both conditions must hold: with the permission, allowed 1 gives true, while allowed 0 or
        // any other number gives false.
        setCanRequest(hasPermission && allowed == 1);
    }

    public void setCanRequest(Boolean value) {
        canRequest.postValue(value);
    }
}
