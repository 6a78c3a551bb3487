/*
 * Holds the sample stock list shown on the allocations screen, a separate allocation list, and the
 * user's view permission. Loaded stock pages are appended through filterStocks and published with
 * postValue. latestSampleStocks mirrors the last list given to setSampleStocks, so the next append
 * builds on it right away without waiting for the posted value to reach the LiveData.
 */
package veldetro;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroAllocationDTO;
import com.dalveno.generic.dto.VeldeTroDTO;

import java.util.List;

@SuppressWarnings({"FieldCanBeLocal","deprecation"})
public class VeldeTroAllocationsViewModel extends AndroidViewModel {

    private final MutableLiveData<List<VeldeTroDTO>> sampleStocks = new MutableLiveData<>();
    // Updated synchronously in setSampleStocks, before the asynchronous post, so back-to-back
    // filterStocks calls each see the previous combined list.
    private List<VeldeTroDTO> latestSampleStocks;
    private final MutableLiveData<List<VeldeTroAllocationDTO>> allocations = new MutableLiveData<>();
    // Read once at construction from the application's permissions.
    private boolean canView;

    public VeldeTroAllocationsViewModel(@NonNull Application application) {
        super(application);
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
        canView = PermissionChecks
                .hasPermission(
                        context,
                        Permission.VIEW_SAMPLE_ALLOCATIONS
                );
    }

    /**
     * Updates the list of sample stocks
     *
     * @param sampleStocks new list of stocks
     */
    public void filterStocks(List<VeldeTroDTO> sampleStocks) {
        // Appends the new page to latestSampleStocks rather than to the LiveData value, then
        // publishes and remembers the result.
        List<VeldeTroDTO> updatedList =
                CommonUtils.concatLists(latestSampleStocks, sampleStocks);
        setSampleStocks(updatedList);
    }

    public LiveData<List<VeldeTroAllocationDTO>> getAllocations() {
        return allocations;
    }

    public LiveData<List<VeldeTroDTO>> getSampleStocks() {
        return sampleStocks;
    }

    public boolean canView() {
        return canView;
    }

    /**
     * Clears the list of sample stocks
     */
    public void clearSampleStocks() {
        // Resets latestSampleStocks along with the posted value, so the next page is joined to
        // null.
        setSampleStocks(null);
    }

    public void setAllocations(List<VeldeTroAllocationDTO> allocations) {
        // setValue requires the main thread, unlike the posted sample stock list.
        this.allocations.setValue(allocations);
    }

    public void setSampleStocks(List<VeldeTroDTO> sampleStocks) {
        latestSampleStocks = sampleStocks;
        this.sampleStocks.postValue(sampleStocks);
    }

}
