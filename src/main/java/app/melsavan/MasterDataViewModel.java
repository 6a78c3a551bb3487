/*
 * Backs a master-data selection screen with institutes, departments, regions, active statuses and
 * pending report filters. The constructor reads one permission, fetches the department, region and
 * status lists once from repositories and posts the static SeenFromItem list. Each selection lives
 * in its own LiveData and is set through postValue. The selected institute is loaded by id in
 * loadInstitute, which replaces the mediator's source. isInstituteSelected and isDeptSelected turn
 * the current selections into booleans.
 */
package app.melsavan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.domain.SeenFromItem;
import app.model2.BookingRecord;
import app.model2.DoctorRowRecord;
import app.model2.ShipmentRecord;
import app.model2.SyncSettings;
import app.model3.ReportFilter;
import app.repository.DoctorListRepository;
import app.repository.RallaZoRepository;
import app.repository.InstituteTypeCache;
import app.repository.ProductRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

public class MasterDataViewModel extends AndroidViewModel {
  private final MutableLiveData<BookingRecord> siteLive = new MutableLiveData<>();
  private final MutableLiveData<List<SeenFromItem>> institutesLive = new MutableLiveData<>();
  private final MutableLiveData<SeenFromItem> departmentLive = new MutableLiveData<>();
  private final ObservableField<String> searchText = new ObservableField<>();
  private MediatorLiveData<DoctorRowRecord> selectedInstitute;
  private LiveData<DoctorRowRecord> instituteSource;
  private LiveData<List<ShipmentRecord>> deptList;
  private MutableLiveData<ShipmentRecord> selectedDept;
  private final LiveData<List<BookingRecord>> regionLive;
  private LiveData<List<SyncSettings>> statusLive;
  private AppDatabase database;
  private boolean permitted;
  private MediatorLiveData<List<ReportFilter>> pendingLive;

  public MasterDataViewModel(@NonNull Application application) {
    super(application);
    database = ((DalveNoApplication) application).getDatabase();
    // The permission is read once, so a later change is not seen by this instance.
    loadPermissions(application.getApplicationContext());
    this.selectedInstitute = new MediatorLiveData<>();
    this.deptList = InstituteTypeCache.getInstance(this.database).getInstituteTypes();
    this.selectedDept = new MutableLiveData<>();
    this.regionLive = RallaZoRepository.getInstance(this.database).getAll();
    // postValue delivers the list on a later main-thread pass, after the constructor has returned.
    postInstitutes(SeenFromItem.getAll());
    this.statusLive = ProductRepository.getInstance(this.database).getActive();
    this.pendingLive = new MediatorLiveData<>();
  }

  private void loadPermissions(Context context) {
    this.permitted = PermissionChecks.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
  }

  private static Boolean hasSelectedInstitute(DoctorRowRecord institute) {
    // An institute counts as selected only when it has an owner id; a record whose owner id is
    // null maps to false.
    return institute != null && institute.getOwnerId() != null;
  }

  private static Boolean hasSelectedDept(ShipmentRecord dept) {
    // A department counts as selected only when it has a parent key.
    return dept != null && dept.getParentKey() != null;
  }

  public void setSelectedDept(ShipmentRecord dept) {
    // postValue allows calls from any thread; several calls before delivery collapse to the last
    // value.
    this.selectedDept.postValue(dept);
  }

  public void setSelectedSite(SeenFromItem site) {
    this.departmentLive.postValue(site);
  }

  public void setSelectedRegion(BookingRecord site) {
    this.siteLive.postValue(site);
  }

  public void setPending(List<ReportFilter> list) {
    this.pendingLive.postValue(list);
  }

  public void ignoreId(Long id) {
  }

  public LiveData<DoctorRowRecord> getSelectedInstitute() {
    return this.selectedInstitute;
  }

  public LiveData<List<SeenFromItem>> getInstitutes() {
    return this.institutesLive;
  }

  public LiveData<List<BookingRecord>> getRegions() {
    return this.regionLive;
  }

  public LiveData<List<ShipmentRecord>> getDepartments() {
    return this.deptList;
  }

  public LiveData<Boolean> isInstituteSelected() {
    // Each call returns a new mapped LiveData, so updates reach a caller only through the instance
    // it observes.
    return Transformations.map(this.selectedInstitute, MasterDataViewModel::hasSelectedInstitute);
  }

  public LiveData<Boolean> isDeptSelected() {
    return Transformations.map(this.selectedDept, MasterDataViewModel::hasSelectedDept);
  }

  public LiveData<List<SyncSettings>> getStatuses() {
    return statusLive;
  }

  public ObservableField<String> getSearchText() {
    return searchText;
  }

  public LiveData<ShipmentRecord> getSelectedDept() {
    return selectedDept;
  }

  public LiveData<SeenFromItem> getSelectedSiteLive() {
    return this.departmentLive;
  }

  public LiveData<BookingRecord> getSelectedRegion() {
    return this.siteLive;
  }

  public LiveData<List<ReportFilter>> getPending() {
    return this.pendingLive;
  }

  public boolean isPermitted() {
    return permitted;
  }

  public void loadInstitute(Long instituteId) {
    if (this.instituteSource != null) {
      // Detaching the previous source first means that, after loading id 5 and then id 7, a late
      // emission for id 5 can no longer overwrite the selection.
      this.selectedInstitute.removeSource(this.instituteSource);
      this.instituteSource = null;
    }
    if (instituteId == null) {
      // A null id clears the institute. The source added earlier has been detached above.
      this.selectedInstitute.postValue(null);
    } else {
      DoctorListRepository repository = DoctorListRepository.getInstance(database);
      LiveData<DoctorRowRecord> source = repository.getDoctor(instituteId);
      // Only the source for the latest non-null id stays attached and updates the selection.
      this.instituteSource = source;
      // setValue is used because MediatorLiveData runs source callbacks on the main thread.
      this.selectedInstitute.addSource(source, this.selectedInstitute::setValue);
    }
  }

  private void postInstitutes(List<SeenFromItem> list) {
    this.institutesLive.postValue(list);
  }
}
