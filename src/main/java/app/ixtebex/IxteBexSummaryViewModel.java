/*
 * Shared state for the doctor order summary screens: the applied DateRange filter, a loading flag,
 * and the doctor and product summary lists, which grow page by page through the append methods.
 * The constructor reads two permissions once and builds the tab list from them, so the tabs and
 * both enabled flags stay fixed for the model's life. The list and loading setters use postValue
 * and may be called from background threads, while setFilter uses setValue and needs the main
 * thread.
 */
package app.ixtebex;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.filter.DateRange;
import app.model.FragmentEntry;
import app.util.BindableLiveData;
import app.util.CommonUtils;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;
import com.dalveno.generic.dto.IxteBexSummaryReportDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class IxteBexSummaryViewModel extends AndroidViewModel {

    private final MutableLiveData<List<IxteBexSummaryReportDTO>> summaries = new MutableLiveData<>();
    private final MutableLiveData<List<IxteBexProductSummaryReportDTO>> productSummaries = new MutableLiveData<>();
    private final BindableLiveData<DateRange> filter = new BindableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private List<FragmentEntry> tabs;
    private boolean doctorReportEnabled;
    private boolean productReportEnabled;

    public IxteBexSummaryViewModel(Application application) {
        super(application);
        // Permissions must load before buildTabs, which reads both flags; with the calls swapped
        // every tab would be left out.
        loadPermissions(application.getApplicationContext());
        buildTabs(application.getApplicationContext());
    }

    /**
     * Builds the report tabs the user has permission for
     */
    private void buildTabs(Context context) {
        // Tabs keep a fixed order, doctor then product, and the list holds zero, one or two
        // entries depending on the permissions.
        tabs = new ArrayList<>();
        if (doctorReportEnabled) {
            FragmentEntry fragment = new FragmentEntry(context.getResources().getString(R.string.doctor), new IxteBexSummaryByDoctorFragment());
            tabs.add(fragment);
        }
        if (productReportEnabled) {
            FragmentEntry fragment = new FragmentEntry(context.getResources().getString(R.string.product), new IxteBexSummaryByProductFragment());
            tabs.add(fragment);
        }
    }

    private void loadPermissions(Context context) {
        doctorReportEnabled = PermissionChecks.hasPermission(context, Permission.DOCTOR_ORDER_SUMMARY_REPORT);
        productReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_DOCTOR_ORDER_PRODUCT_SUMMARY);
    }

    /**
     * Appends to the older list
     *
     * @param newSummaries newly loaded summaries
     */
    public void appendSummaries(List<IxteBexSummaryReportDTO> newSummaries) {
        // Joins the current list with the new page through CommonUtils.concatLists and posts the
        // result, so 20 loaded items plus 10 new ones become one 30-item list.
        List<IxteBexSummaryReportDTO> current = summaries.getValue();
        current = CommonUtils.concatLists(current, newSummaries);
        setSummaries(current);
    }

    /**
     * Appends to the older product list
     *
     * @param newSummaries newly loaded summaries
     */
    public void appendProductSummaries(List<IxteBexProductSummaryReportDTO> newSummaries) {
        List<IxteBexProductSummaryReportDTO> current = productSummaries.getValue();
        current = CommonUtils.concatLists(current, newSummaries);
        setProductSummaries(current);
    }

    public LiveData<List<IxteBexSummaryReportDTO>> getSummaries() {
        return summaries;
    }

    public LiveData<List<IxteBexProductSummaryReportDTO>> getProductSummaries() {
        return productSummaries;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<DateRange> getFilter() {
        return filter;
    }

    public List<FragmentEntry> getTabs() {
        return tabs;
    }

    public boolean isDoctorReportEnabled() {
        return doctorReportEnabled;
    }

    public boolean isProductReportEnabled() {
        return productReportEnabled;
    }

    /**
     * Clears the view model data
     */
    public void clear() {
        // Nulls both lists and posts loading false; since these are posts, observers see the
        // cleared values on a later main-thread pass.
        setSummaries(null);
        setProductSummaries(null);
        setLoading(false);
    }

    public void setSummaries(List<IxteBexSummaryReportDTO> summaries) {
        // postValue delivers on the main thread; if several posts land before that, observers see
        // only the last one.
        this.summaries.postValue(summaries);
    }

    public void setProductSummaries(List<IxteBexProductSummaryReportDTO> summaries) {
        this.productSummaries.postValue(summaries);
    }

    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public void setFilter(DateRange filter) {
        // setValue delivers at once and must run on the main thread, as the filter dialog's Apply
        // click does.
        this.filter.setValue(filter);
    }
}
