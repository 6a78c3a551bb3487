/*
 * Holds the paged list of sample stock allocations for the allocation screen and whether the
 * current user may approve them. filterAllocations appends each newly loaded page to the list
 * currently held, clearAllocations posts null, and observers read the result through
 * getAllocations.
 */
package veldetro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "deprecation"})
public class VeldeTroAllocationListViewModel extends AndroidViewModel {

    private final MutableLiveData<List<VeldeTroAllocationDTO>> allocations = new MutableLiveData<>();
    // Computed once in the constructor from the application's permissions, so this instance does
    // not pick up later permission changes.
    private boolean approvable;

    public VeldeTroAllocationListViewModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        Context context = application.getApplicationContext();
        initPermission(context);
    }

    /**
     * Initializes permission
     *
     * @param context context
     */
    private void initPermission(Context context) {
        // permissions
        approvable = PermissionChecks
                .hasPermission(
                        context,
                        Permission.APPROVE_SAMPLE_STOCK_ALLOCATION
                );
    }

    /**
     * Updates the list of allocations
     *
     * @param allocations new list of allocations
     */
    public void filterAllocations(List<VeldeTroAllocationDTO> allocations) {
        // Joins the list the LiveData currently holds with the new page through
        // CommonUtils.concatLists, then posts the combined list.
        List<VeldeTroAllocationDTO> updatedList =
                CommonUtils.concatLists(this.allocations.getValue(), allocations);
        setAllocations(updatedList);
    }

    public MutableLiveData<List<VeldeTroAllocationDTO>> getAllocations() {
        return allocations;
    }

    public boolean isApprovable() {
        return approvable;
    }

    /**
     * Clears the list of allocations
     */
    public void clearAllocations() {
        // Posting null empties the list for observers.
        setAllocations(null);
    }

    public void setAllocations(List<VeldeTroAllocationDTO> allocations) {
        // postValue delivers the list on the main thread, so callers may be on a background
        // thread; getValue returns the new list only after that dispatch.
        this.allocations.postValue(allocations);
    }

}
