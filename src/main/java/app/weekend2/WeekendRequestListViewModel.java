/*
 * Holds the weekend-request list shown on screen, the selected index, and whether the user may
 * create a request. The permission is checked once, at construction. The list is observable and
 * every update is posted, so it may be set from a background thread.
 */
package app.weekend2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;

import app.domain.Permission;

import com.dalveno.generic.dto.WeekendRequestDTO;

import java.util.List;

public class WeekendRequestListViewModel extends AndroidViewModel {

    private final MutableLiveData<List<WeekendRequestDTO>> requests =
            new MutableLiveData<>();

    /**
     * Only stored and returned; starts at the first position.
     */
    private int selectedIndex = 0;

    private boolean canRequest;

    public WeekendRequestListViewModel(Application application) {
        super(application);
        loadPermission(application.getApplicationContext());
    }

    private void loadPermission(Context context) {

        canRequest = PermissionChecks.hasPermission(
                context,
                Permission.REQUEST_WEEKEND
        );
    }

    public LiveData<List<WeekendRequestDTO>> getRequests() {
        return requests;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean getCanRequest() {
        return canRequest;
    }

    public void clearRequests() {
        // Observers receive null, which WeekendRequestAdapter.setRequests turns into an empty
        // list.
        setRequests(null);
    }

    public void setRequests(List<WeekendRequestDTO> requests) {
        this.requests.postValue(requests);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
