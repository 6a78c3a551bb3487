/*
 * Holds the state of one chamber screen: a record loaded from the database by id, observable text
 * fields and an address filled from that record, a selected site and source, coordinates, a tab
 * index and two image permissions read from settings. loadChamber connects a repository LiveData
 * to chamberLive. fillFields copies a given record's values into the fields. The chamber id is
 * kept twice, as a plain field through setChamberId and as LiveData through postChamberId, and
 * neither of these starts a load. The list of all TaskRecord entries is fetched once in the
 * constructor.
 */
package app.chamber;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.SettingsReader;
import app.domain.SettingKey;
import app.model.ImageRecord;
import app.model2.ProductRecord;
import app.model2.TaskRecord;
import app.repository.ChamberTypeRepository;
import app.repository.DoctorRepository;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

public class ChamberViewModel extends AndroidViewModel {
    private ImageRecord selectedSite;
    private Long chamberId;
    /**
     * Set with setValue in postChamberId, so it must be updated on the main thread, and its
     * observers run synchronously.
     */
    private final MutableLiveData<Long> chamberIdLive = new MutableLiveData<>();
    /**
     * Mediator so repository sources can be attached at runtime by loadChamber while observers
     * keep one stable LiveData from getChamber.
     */
    private final MediatorLiveData<ProductRecord> chamberLive = new MediatorLiveData<>();
    private final ObservableField<String> name = new ObservableField<>();
    private final ObservableField<String> code = new ObservableField<>();
    private final ObservableField<String> phone = new ObservableField<>();
    private final ObservableField<String> email = new ObservableField<>();
    private LiveData<List<TaskRecord>> chambersSource;
    private String address;
    private Double latitude;
    private Double longitude;
    private boolean canUploadImage;
    private boolean imageRequired;
    /**
     * Defaults to the first tab until setSelectedTab is called.
     */
    private int selectedTab = 0;
    private AppDatabase database;
    /**
     * Starts true and changes only through setActive.
     */
    private boolean active = true;
    private MutableLiveData<TaskRecord> selectedSource = new MutableLiveData<>();

    public ChamberViewModel(@NonNull Application application) {
        super(application);
        // Requires the Application to be a DalveNoApplication; any other application class fails
        // here with a ClassCastException.
        database = ((DalveNoApplication) application).getDatabase();
        // Both flags are read once here, so later changes to these settings are not seen by this
        // instance.
        loadPermissions(application.getApplicationContext());
        // The same LiveData instance is returned by every getChambers call, so all observers share
        // one query.
        this.chambersSource =
                ChamberTypeRepository.getInstance(
                                ((DalveNoApplication) application).getDatabase())
                        .getAll();
    }

    private void loadPermissions(Context context) {
        this.canUploadImage =
                SettingsReader.getBoolean(
                        context, SettingKey.DOCTOR_CHAMBER_CAN_UPLOAD_IMAGE_FROM_GALLERY);
        this.imageRequired =
                SettingsReader.getBoolean(context, SettingKey.CHAMBER_IMAGE_REQUIRED);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setChamberId(Long chamberId) {
        this.chamberId = chamberId;
    }

    public void postChamberId(Long chamberId) {
        this.chamberIdLive.setValue(chamberId);
    }

    public void setSelectedSite(ImageRecord site) {
        this.selectedSite = site;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void postSource(TaskRecord source) {
        // Uses setValue, so this must run on the main thread; fillFields calls it too and shares
        // that requirement.
        this.selectedSource.setValue(source);
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public ObservableField<String> getName() {
        return this.code;
    }

    public LiveData<ProductRecord> getChamber() {
        return this.chamberLive;
    }

    public LiveData<List<TaskRecord>> getChambers() {
        return this.chambersSource;
    }

    public ObservableField<String> getPhone() {
        return this.email;
    }

    public Long getChamberId() {
        return this.chamberId;
    }

    public LiveData<Long> getChamberIdLive() {
        return this.chamberIdLive;
    }

    public String getAddress() {
        return this.address;
    }

    public ImageRecord getSelectedSite() {
        return this.selectedSite;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public ObservableField<String> getCode() {
        return this.name;
    }

    public ObservableField<String> getEmail() {
        return this.phone;
    }

    public LiveData<TaskRecord> getSource() {
        return this.selectedSource;
    }

    public int getSelectedTab() {
        return this.selectedTab;
    }

    public boolean isActive() {
        return active;
    }

    public boolean canUploadImage() {
        return canUploadImage;
    }

    public boolean isImageRequired() {
        return imageRequired;
    }

    public void loadChamber(Long chamberId) {
        DoctorRepository repository = DoctorRepository.getInstance(database);
        LiveData<ProductRecord> source = repository.getById(chamberId);
        // Forwards each emission of the repository LiveData for this id into chamberLive through
        // postValue, so observers of getChamber receive it on a later main-thread pass.
        this.chamberLive.addSource(source, this.chamberLive::postValue);
    }

    public void fillFields(ProductRecord chamber) {
        // A null record leaves every field and the address unchanged.
        if (chamber == null) return;
        this.name.set(CommonUtils.formatString(chamber.getDescription()));
        this.code.set(CommonUtils.formatString(chamber.getSku()));
        // A source is posted only when the record has a parent key, and the posted TaskRecord
        // carries only that key.
        if (chamber.getParentKey() != null) {
            TaskRecord source = new TaskRecord();
            source.setParentKey(chamber.getParentKey());
            postSource(source);
        }
        // A null count leaves the previous phone value in place; a count of 12 is stored as the
        // text "12".
        if (chamber.getCount() != null) this.phone.set(String.valueOf(chamber.getCount()));
        this.email.set(CommonUtils.formatString(chamber.getCategory()));
        // The address is a plain field, so anything reading getAddress is not notified when it
        // changes.
        this.address = CommonUtils.formatString(chamber.getNotes());
    }
}
