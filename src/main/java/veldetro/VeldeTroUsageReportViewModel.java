/*
 * Activity-shared state for the sample stock usage report: the loaded report rows, the chosen
 * end-date selection and a loading flag. Report pages are appended with filterReports and cleared
 * by posting null. The filter dialog writes the selection and sets loading to true on apply.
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
import app.filter.EndDateModel;
import app.util.CommonUtils;

import com.dalveno.generic.dto.VeldeTroUsageReportDTO;

import java.util.List;

/**
 * Sample stock usage report list view model
 */
@SuppressWarnings("deprecation")
public class VeldeTroUsageReportViewModel extends AndroidViewModel {

    private final MutableLiveData<List<VeldeTroUsageReportDTO>> reportList = new MutableLiveData<>();
    /**
     * Holds a mutable model; the filter dialog edits its Calendar in place before calling
     * setSelection.
     */
    private MutableLiveData<EndDateModel> selection = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public VeldeTroUsageReportViewModel(@NonNull Application application) {
        super(application);
        Context context = application.getApplicationContext();
        loadPermission(context);
    }

    private void loadPermission(Context context) {
        PermissionChecks.hasPermission(context, Permission.SAMPLE_STOCK_USAGE_REPORT);
    }

    /**
     * Updates the list of report
     *
     * @param reportList updated list of report
     */
    public void filterReports(List<VeldeTroUsageReportDTO> reportList) {
        // Concatenates the list the LiveData currently holds with the new page and posts the
        // result.
        List<VeldeTroUsageReportDTO> updatedReportList =
                CommonUtils.concatLists(this.reportList.getValue(), reportList);
        setReportList(updatedReportList);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<EndDateModel> getSelection() {
        return selection;
    }

    public MutableLiveData<List<VeldeTroUsageReportDTO>> getReportList() {
        return reportList;
    }

    /**
     * Clears existing list of reports
     */
    public void clearReports() {
        setReportList(null);
    }

    /**
     * Posted, so it may be called off the main thread, unlike setSelection, which uses setValue.
     */
    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public void setSelection(EndDateModel selection) {
        this.selection.setValue(selection);
    }

    /**
     * postValue delivers on the main thread; passing null through clearReports empties the list
     * for observers.
     */
    public void setReportList(List<VeldeTroUsageReportDTO> usageReportList) {
        this.reportList.postValue(usageReportList);
    }
}
