/*
 * Supplies the doctor list screen with one observable list, fed either by a paged network load or
 * by a local database query. The status in the filter decides which one. An approved or pending
 * status goes to observeDoctors, which attaches a repository query as the list's source. A
 * waiting-for-approval status goes to startLoading, which pages through the server 100 records at
 * a time and saves each page locally. Both paths first call stopSearch, and the current loader
 * field decides which network responses may still change the list. The class also exposes the
 * doctor count, the cached task list and two menu-driven filter flags.
 */
package app.doctor;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import api2.DoctorListTask;

import app.base.EmptyResult;
import app.base.Result;

import app.domain.ApprovalStatus;

import app.filter.SelectableItem;

import app.model4.DoctorRecord;

import app.mapper.DoctorMapper;
import app.mapper.DoctorRecordMapper;

import app.model2.CustomerRecord;
import app.model2.SiteRouteRecord;

import app.repository.DoctorListRepository;
import app.repository.TaskCache;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.response.DoctorListResponseData;

import java.util.List;

import app.util.CommonUtils;

public class DoctorListViewModel extends AndroidViewModel {

    private DoctorListRepository doctorRepository;
    private TaskCache chamberRepository;
    private DoctorListTask loader;
    private MediatorLiveData<List<DoctorRecord>> doctors;
    private LiveData<List<DoctorRecord>> search;
    private LiveData<Integer> count;
    private MutableLiveData<Boolean> waitingFilter = new MutableLiveData<>();
    private MutableLiveData<Boolean> approvedFilter = new MutableLiveData<>();
    private LiveData<List<CustomerRecord>> chamberList;
    private List<DoctorRecord> loadedDoctors;

    public DoctorListViewModel(Application application) {
        super(application);
        this.doctors = new MediatorLiveData<>();
        // Until a filter or loadAllDoctors supplies a list, observers receive null.
        this.doctors.setValue(null);
        // The cast requires the running Application to be a DalveNoApplication; any other type
        // throws ClassCastException.
        AppDatabase database = ((DalveNoApplication) getApplication()).getDatabase();
        this.doctorRepository = DoctorListRepository.getInstance(database);
        count = this.doctorRepository.getDoctorCount();
        chamberRepository = TaskCache.getInstance(database);
        this.chamberList = chamberRepository.getTasks();
    }

    private void startLoading(Context context, SelectableItem filter) {
        stopSearch();
        // Resetting the accumulated pages keeps records from an earlier waiting-filter run out of
        // the new one.
        loadedDoctors = null;
        // The one-element array lets the callback refer to its own task. Responses from a task
        // that is no longer the current loader, whether replaced by a later startLoading or
        // cleared by observeDoctors, are dropped.
        final DoctorListTask[] task = new DoctorListTask[1];
        task[0] = new DoctorListTask(context, r -> { if (task[0] == loader) handleResponse(r); });
        loader = task[0];
        loader.setFilter(filter);
        // The page is advanced before every request, so the first request fetches page 0
        loader.setPage(-1);
        loader.setPageSize(100);
        // Requests page 0; each later page is requested from handleResponse, only after the
        // previous response arrives.
        reloadLoader();
    }

    private void handleResponse(Result r) {
        try {
            // An empty result leaves the list with only the pages loaded for this filter and goes
            // to the catch block, which only logs it, so paging stops.
            if (r.getData() instanceof EmptyResult) {
                doctors.setValue(CommonUtils.concatLists(loadedDoctors));
                throw new Exception();
            }
            DoctorListResponseData resData = (DoctorListResponseData) r.getData();
            // A null payload shows nothing new and requests no further page.
            if (resData != null) {
                List<DoctorDTO> records = resData.getContent();
                // Each page is saved locally before it is shown. The list then holds the running
                // total of the pages loaded for this filter.
                doctorRepository.saveDoctors(records);
                loadedDoctors = CommonUtils.concatLists(loadedDoctors, DoctorMapper.toDoctorDetails(records));
                doctors.setValue(loadedDoctors);

                // Another page is requested only when the response says this page was not the
                // last. The same task object is reused for that request.
                if (CommonUtils.isFalse(resData.getLast())) {
                    reloadLoader();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void observeDoctors(Boolean approved, Long customerId, Long chamberId, Boolean pending, List<SiteRouteRecord> siteRouteList) {
        // The query of the previous filter stops feeding the list, so only the current one does.
        stopSearch();
        // Clearing loader makes any pending network response fail the identity check in the
        // callback, so it cannot overwrite the query results.
        loader = null;
        search = doctorRepository.searchDoctors(customerId, approved, chamberId, pending, siteRouteList);
        // The mediator passes on every value the query emits, until stopSearch removes this
        // source.
        this.doctors.addSource(search, this.doctors::setValue);
    }

    private void stopSearch() {
        // Without removing it, an older query would keep writing into the list alongside the new
        // one.
        if (search != null) this.doctors.removeSource(search);
        search = null;
    }

    private void reloadLoader() {
        // Relies on loader being non-null; only startLoading and handleResponse call this, after a
        // task has been set.
        loader.nextPage();
        loader.execute();
    }

    public LiveData<List<DoctorRecord>> getDoctors() {
        return this.doctors;
    }

    public LiveData<Boolean> getApprovedFilter() {
        return approvedFilter;
    }

    public LiveData<Boolean> getWaitingFilter() {
        return waitingFilter;
    }

    public LiveData<Integer> getCount() {
        return this.count;
    }

    public LiveData<List<CustomerRecord>> getChamberList() {
        return chamberList;
    }

    public void applyStatusFilter(Context context, SelectableItem filter) {
        // A null filter is ignored, leaving the current list and source in place.
        if (filter != null) {
            String searchText = filter.getStatus();
            Boolean approved;
            Boolean pending = filter.isChecked();
            Long customerId = filter.getCustomerId();
            // A filter without a market searches with a null chamber id.
            Long chamberId = (filter.getMarket() != null) ? filter.getMarket().getId() : null;
            List<SiteRouteRecord> siteRouteList = filter.getSiteRouteList();
            // Status names are compared ignoring case. Approved queries with approved = true and
            // pending with approved = null. Waiting-for-approval loads from the server instead.
            // Any other status leaves the list untouched.
            if (CommonUtils.equalsStringIgnoreCase(searchText, ApprovalStatus.APPROVED.getName())) {
                approved = true;
            } else if (CommonUtils.equalsStringIgnoreCase(searchText, ApprovalStatus.PENDING.getName())) {
                approved = null;
            } else if (CommonUtils.equalsStringIgnoreCase(searchText, ApprovalStatus.WAITING_FOR_APPROVAL.getName())) {
                startLoading(context, filter);
                return;
            } else {
                return;
            }
            this.observeDoctors(approved, customerId, chamberId, pending, siteRouteList);

        }
    }

    public void loadAllDoctors() {
        // Replaces the list once with the cached tasks mapped to doctor records. It does not stop
        // an attached query or a running loader, so either can overwrite this value later.
        this.doctors.setValue(DoctorRecordMapper.toDoctorRecords(this.chamberList.getValue()));
    }

    // Menu entry 5 turns on the waiting filter, entry 4 the approved filter
    public void applyFilter(int menuItemIdentifier) {
        // Exactly one flag is true for identifier 4 or 5; any other identifier turns both off.
        setWaitingFilter(menuItemIdentifier == 5);
        setApprovedFilter(menuItemIdentifier == 4);
    }

    public void setApprovedFilter(Boolean approvedFilter) {
        // Because of postValue, observers get the value later, on the main thread, and only the
        // last of several quick posts may be seen.
        this.approvedFilter.postValue(approvedFilter);
    }

    public void setWaitingFilter(Boolean waitingFilter) {
        this.waitingFilter.postValue(waitingFilter);
    }

}
