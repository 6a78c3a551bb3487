/*
 * Holds the state of one prescription entry form as fields and LiveData that the screen observes
 * and writes back. The constructor reads settings and permission flags once, opens repository
 * streams for the pick lists, and builds the mapped indicators. Selections cascade through
 * MediatorLiveData: setDoctorId swaps the source behind selectedInstitute, and loadChambers and
 * loadProducts then read that current value, and selectedType, to swap their own sources, so they
 * see only values already delivered. Most setters use postValue and may run on any thread;
 * setCapturedFrom and the chamber and image setters use setValue and need the main thread. Plain
 * fields such as ids, coordinates, type and mode change without notifying anyone.
 */
package app.prescription;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;

import app.util.CommonUtils;

import app.repository.DoctorCache;
import app.repository.DoctorRepository;
import app.repository.DoctorListRepository;
import app.repository.DoctorSearchRepository;
import app.repository.InstituteCache;
import app.repository.RallaZoRepository;
import app.repository.InstituteTypeCache;
import app.repository.ProductRepository;
import repository.PrescriptionTypeRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.Calendar;
import java.util.List;

import app.domain.SeenFromItem;
import app.domain.SettingKey;
import app.domain.Permission;

import app.model2.BookingRecord;
import app.model2.ShipmentRecord;
import app.model2.ProductRecord;
import app.model2.TagRecord;
import app.model2.SyncSettings;
import app.model2.DoctorRowRecord;
import app.model2.PeriodRecord;

import app.mapper.DoctorMarketMapper;
import app.mapper.InstituteMarketMapper;
import app.mapper.ProductMapper;

import app.model3.NamedId;
import app.model3.ReportFilter;

/**
 * Form state for one prescription entry; the requirement and visibility flags are read once at
 * construction and stay fixed for the ViewModel's life.
 */
public class PrescriptionManageViewModel extends AndroidViewModel {
    /**
     * True when selectedInstitute holds a record with an owner id; built once in the constructor,
     * so getDoctorSelected always returns this same instance.
     */
    private final LiveData<Boolean> hasDoctor;
    private final MutableLiveData<ProductRecord> doctor;
    private Double latitude;
    private Double longitude;
    /**
     * Starts at 0, but updateFlags runs only from setMode, so until setMode is called
     * submitEnabled and requirementsMet hold no value.
     */
    private int mode = 0;
    private AppDatabase database;
    /**
     * Filled from CommonUtils.generateUniqueId at construction and replaceable through
     * setUserCode.
     */
    private String userCode;
    private Long selectedTypeId;
    private Long selectedInstituteId;
    private Long selectedProductId;
    /**
     * Null until setMode runs; a plain field, so changing it notifies no observer.
     */
    private Boolean requirementsMet;
    // flags
    private boolean departmentShown;
    private boolean imageRequired;
    private boolean productRequired;
    private boolean competitorRequired;
    private boolean galleryImageBlocked;
    private boolean galleryDeleteEnabled;
    private boolean instituteRequired;
    private boolean chamberRequired;
    private boolean doctorRequired;
    private boolean doctorOrInstituteRequired;
    private boolean chamberOrInstituteRequired;
    private boolean prescriptionTypeMandatory;
    // active datasets
    private final MutableLiveData<BookingRecord> selectedSample = new MutableLiveData<>();
    private final MutableLiveData<List<SeenFromItem>> markets = new MutableLiveData<>();
    private final MutableLiveData<SeenFromItem> selectedMarket = new MutableLiveData<>();
    private MutableLiveData<Calendar> selectedDate;
    private MutableLiveData<ShipmentRecord> selectedType;
    private MutableLiveData<NamedId> selectedProduct;
    private MutableLiveData<TagRecord> selectedCompetitor;
    private MutableLiveData<String> doctorName;
    private MutableLiveData<String> instituteName;
    private MutableLiveData<Boolean> loading;
    /**
     * Fed by at most one doctorSource at a time; both getSelectedInstitute and getDoctor return
     * this same object.
     */
    private MediatorLiveData<DoctorRowRecord> selectedInstitute;
    /**
     * Fed by chamberSource; holds null after loadChambers finds no owner id.
     */
    private MediatorLiveData<List<ProductRecord>> chambers;
    /**
     * Fed by productSource and exposed through getMarketList; holds null when loadProducts finds
     * neither an owner id nor a parent key.
     */
    private MediatorLiveData<List<NamedId>> products;
    /**
     * Kept so the next setDoctorId can detach this source before attaching another; otherwise an
     * earlier doctor's emissions would keep overwriting selectedInstitute.
     */
    private LiveData<DoctorRowRecord> doctorSource;
    private LiveData<List<ProductRecord>> chamberSource;
    private LiveData<List<NamedId>> productSource;
    private LiveData<List<ShipmentRecord>> prescriptionTypes;
    private LiveData<List<BookingRecord>> samples;
    private LiveData<List<TagRecord>> competitors;
    private LiveData<List<SyncSettings>> visitList;
    private LiveData<List<SyncSettings>> productCatalog;
    /**
     * Written both directly by setSelectedProducts and through sources added in setProductIds, so
     * the value observers see is whichever was delivered last.
     */
    private MediatorLiveData<List<ReportFilter>> productSearchResults;
    private MutableLiveData<Boolean> submitEnabled;
    /**
     * Same arrangement as productSearchResults, for competitor products:
     * setSelectedCompetitorProducts posts directly and setCompetitorProductIds adds repository
     * sources.
     */
    private MediatorLiveData<List<ReportFilter>> doctorSearchResults;
    /**
     * Maps selectedType, so it turns true as soon as setInstitute posts a non-null type, whether
     * or not that type has a parent key.
     */
    private LiveData<Boolean> institutePicked;
    private LiveData<Boolean> doctorNamed;
    // the form's own state: its mode, the record it edits or resumes, its chamber, image and upload
    private int type;
    private Long id;
    private Long localId;
    private String guid;
    private Long tempUploadId;
    private Boolean locationEnabled;
    private final MutableLiveData<ProductRecord> chamber = new MutableLiveData<>();
    private final MutableLiveData<Boolean> chamberSelected = new MutableLiveData<>();
    private final MutableLiveData<String> imageName = new MutableLiveData<>();
    private final MutableLiveData<String> imagePath = new MutableLiveData<>();
    private final MutableLiveData<Boolean> imageCaptured = new MutableLiveData<>();

    /**
     * Order matters: selectedDate must exist before setSelectedDate posts to it, and products and
     * the selection holders must exist before loadProducts reads them. Here loadProducts finds
     * nothing selected and posts null.
     */
    public PrescriptionManageViewModel(Application application) {
        super(application);
        // The application must be a DalveNoApplication; any other Application makes this cast
        // throw.
        database = ((DalveNoApplication) application).getDatabase();
        userCode = CommonUtils.generateUniqueId(application.getApplicationContext());
        loadDepartmentFlag(application.getApplicationContext());
        loadRequirementFlags(application.getApplicationContext());
        selectedDate = new MutableLiveData<>();
        // Posts the current time; because this is postValue, getCapturedAt().getValue() still
        // returns null until the main thread delivers it.
        setCapturedAt(Calendar.getInstance());
        selectedInstitute = new MediatorLiveData<>();
        chambers = new MediatorLiveData<>();
        InstituteTypeCache instypeCache = InstituteTypeCache.getInstance(database);
        prescriptionTypes = instypeCache.getInstituteTypes();
        selectedType = new MutableLiveData<>();
        RallaZoRepository insDeptRepo = RallaZoRepository.getInstance(database);
        samples = insDeptRepo.getAll();
        // Posts every SeenFromItem as the option list; selectedMarket stays empty until
        // setCapturedFrom is called.
        setMarkets(SeenFromItem.getAll());
        products = new MediatorLiveData<>();
        loadProducts();
        selectedProduct = new MutableLiveData<>();
        PrescriptionTypeRepository tagRepository = PrescriptionTypeRepository.getInstance(database);
        competitors = tagRepository.getAll();
        selectedCompetitor = new MutableLiveData<>();
        doctor = new MutableLiveData<>();
        doctorName = new MutableLiveData<>();
        instituteName = new MutableLiveData<>();
        loading = new MutableLiveData<>();
        ProductRepository productRepository = ProductRepository.getInstance(database);
        productCatalog = productRepository.getActive();
        productSearchResults = new MediatorLiveData<>();
        DoctorSearchRepository doctorSearchRepo = DoctorSearchRepository.getInstance(database);
        visitList = doctorSearchRepo.getAll();
        doctorSearchResults = new MediatorLiveData<>();
        // These mappings are built once (the doctor picked, an institute picked, a doctor name
        // typed), so getters return the same LiveData and the form's binding never re-subscribes.
        hasDoctor = Transformations.map(selectedInstitute, PrescriptionManageViewModel::isInstituteSelected);
        institutePicked = Transformations.map(selectedType, institute -> institute != null);
        doctorNamed = Transformations.map(doctorName, CommonUtils::isNotBlank);
        // Left without a value here; the first value arrives when setMode calls updateFlags.
        submitEnabled = new MutableLiveData<>();
    }

    /**
     * Each flag is a settings value read once at construction; later changes to the settings are
     * not seen until a new ViewModel is built.
     */
    private void loadRequirementFlags(Context context) {
        imageRequired = SettingsReader.readBoolean(context, SettingKey.IMAGE_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        productRequired = SettingsReader.readBoolean(context, SettingKey.PRODUCT_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        competitorRequired = SettingsReader.readBoolean(context, SettingKey.COMPETITOR_PRODUCT_IS_REQUIRED_FOR_PRESCRIPTION_SUBMISSION);
        galleryImageBlocked = SettingsReader.readBoolean(context, SettingKey.IMAGE_FROM_GALLERY_IS_NOT_ACCEPTABLE_FOR_PRESCRIPTION);
        galleryDeleteEnabled = SettingsReader.readBoolean(context, SettingKey.DELETE_IMAGE_SELECTED_FROM_GALLERY_AFTER_PRESCRIPTION_SUBMISSION);
        prescriptionTypeMandatory = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_TYPE_MANDATORY);
        doctorRequired = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_DOCTOR_REQUIRED);
        instituteRequired = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_INSTITUTE_REQUIRED);
        chamberRequired = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_CHAMBER_REQUIRED);
        doctorOrInstituteRequired = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_DOCTOR_OR_INSTITUTE_REQUIRED);
        chamberOrInstituteRequired = SettingsReader.readBoolean(context, SettingKey.PRESCRIPTION_CHAMBER_OR_INSTITUTE_REQUIRED);
    }

    /**
     * Department visibility depends on a user permission, not on a settings key.
     */
    private void loadDepartmentFlag(Context context) {
        // Read once, like the requirement flags, so a permission granted later shows only in a new
        // ViewModel.
        departmentShown = PermissionChecks.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
    }

    /**
     * A record counts as selected only when its owner id is set, so a loaded record with no owner
     * id still reads as "no institute".
     */
    private static Boolean isInstituteSelected(DoctorRowRecord institute) {
        return institute != null && institute.getOwnerId() != null;
    }

    /**
     * A type counts as a chamber selection only when it has a parent key.
     */
    private static Boolean isChamberSelected(ShipmentRecord type) {
        return type != null && type.getParentKey() != null;
    }

    /**
     * A doctor counts as selected only when its batch key is set; a null or keyless record maps to
     * false.
     */
    private static Boolean isDoctorSelected(ProductRecord doctor) {
        return doctor != null && doctor.getBatchKey() != null;
    }

    /**
     * Uses postValue, so this can run from any thread; observers see the list on a later
     * main-thread pass.
     */
    private void updateDoctorResults(List value) {
        // Both result paths share ProductMapper.toProductWrappers, so competitor rows and product
        // rows come out as the same ReportFilter type.
        List<ReportFilter> list = ProductMapper.toProductWrappers(value);
        doctorSearchResults.postValue(list);
    }

    /**
     * Counterpart of updateDoctorResults for the product path: setProductIds routes repository
     * emissions here, and the wrapped list is posted to productSearchResults.
     */
    private void updateProductResults(List value) {
        List<ReportFilter> list = ProductMapper.toProductWrappers(value);
        productSearchResults.postValue(list);
    }

    /**
     * Both flags take the same value; with mode 0, 1, 2 or 3 both become true, and any other mode
     * sets both to false.
     */
    private void updateFlags() {
        setSubmitEnabled(mode == 1 ||
                mode == 2 ||
                mode == 3 ||
                mode == 0);
        setRequirementsMet(mode == 1 ||
                mode == 2 ||
                mode == 3 ||
                mode == 0);
    }

    /**
     * postValue, so the list reaches observers on a later main-thread pass even when set from the
     * constructor.
     */
    private void setMarkets(List<SeenFromItem> value) {
        markets.postValue(value);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Setting the mode always recomputes the submit and requirement flags.
     */
    public void setMode(int mode) {
        // The field is written before updateFlags because updateFlags reads it; for example,
        // setMode(2) posts true to submitEnabled and stores true in requirementsMet.
        this.mode = mode;
        updateFlags();
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Long getSelectedProductId() {
        return selectedProductId;
    }

    public void setSelectedProductId(Long selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    public Long getSelectedInstituteId() {
        return selectedInstituteId;
    }

    public void setSelectedInstituteId(Long selectedInstituteId) {
        this.selectedInstituteId = selectedInstituteId;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * postValue keeps only the latest pending value, so a true then false posted quickly from a
     * background thread may reach observers as false alone.
     */
    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Emits the chamber list for the owner id current when loadChambers last ran, or null if that
     * call found none.
     */
    public LiveData<List<ProductRecord>> getChamberList() {
        return chambers;
    }

    public boolean isDepartmentShown() {
        return departmentShown;
    }

    public boolean isImageRequired() {
        return imageRequired;
    }

    public boolean isProductRequired() {
        return productRequired;
    }

    public boolean isCompetitorRequired() {
        return competitorRequired;
    }

    public boolean isGalleryImageBlocked() {
        return galleryImageBlocked;
    }

    public boolean isGalleryDeleteEnabled() {
        return galleryDeleteEnabled;
    }

    /**
     * Served by DoctorSearchRepository.getAll, the same repository that setCompetitorProductIds
     * queries by id.
     */
    public LiveData<List<SyncSettings>> getCompetitorProductList() {
        return visitList;
    }

    public boolean isInstituteRequired() {
        return instituteRequired;
    }

    public boolean isChamberRequired() {
        return chamberRequired;
    }

    public boolean isDoctorRequired() {
        return doctorRequired;
    }

    public boolean isDoctorOrInstituteRequired() {
        return doctorOrInstituteRequired;
    }

    public boolean isChamberOrInstituteRequired() {
        return chamberOrInstituteRequired;
    }

    public LiveData<Calendar> getCapturedAt() {
        return selectedDate;
    }

    /**
     * postValue lets this be called off the main thread; getValue may still return the old date
     * until the post is delivered.
     */
    public void setCapturedAt(Calendar date) {
        selectedDate.postValue(date);
    }

    public LiveData<DoctorRowRecord> getSelectedInstitute() {
        return selectedInstitute;
    }

    /**
     * Stores the value without notifying anyone; readers must call getRequirementsMet to see it.
     */
    public void setRequirementsMet(Boolean requirementsMet) {
        this.requirementsMet = requirementsMet;
    }

    public Boolean getRequirementsMet() {
        return requirementsMet;
    }

    /**
     * A null id clears the selection; otherwise the repository's LiveData becomes a source, and
     * every later emission replaces the selected institute.
     */
    public void setDoctorId(Long id) {
        // The previous source is detached first, so emissions for an earlier id cannot overwrite
        // the new selection.
        if (doctorSource != null) {
            selectedInstitute.removeSource(doctorSource);
            doctorSource = null;
        }
        if (id == null) {
            // For example, setDoctorId(7) then setDoctorId(null) removes the source for 7 and
            // posts null, leaving hasDoctor false.
            selectedInstitute.postValue(null);
        } else {
            DoctorListRepository repo = DoctorListRepository.getInstance(database);
            LiveData<DoctorRowRecord> source = repo.getDoctor(id);
            doctorSource = source;
            // setValue is allowed here because MediatorLiveData calls source observers on the main
            // thread; the source only starts emitting while selectedInstitute itself is observed.
            selectedInstitute.addSource(source, selectedInstitute::setValue);
        }
    }

    /**
     * Reads the current value, so chambers follow the institute only if it has already been
     * delivered; a still-pending post is not seen.
     */
    public void loadChambers() {
        // Same detach-then-attach pattern as setDoctorId, so chambers follow only the latest owner
        // id.
        if (chamberSource != null) {
            chambers.removeSource(chamberSource);
            chamberSource = null;
        }
        // Both a record and its owner id are needed; a delivered record with a null owner id takes
        // the else branch and clears the list.
        if (selectedInstitute.getValue() != null && selectedInstitute.getValue().getOwnerId() != null) {
            DoctorRepository repo = DoctorRepository.getInstance(database);
            LiveData<List<ProductRecord>> source = repo.getListById(selectedInstitute.getValue().getOwnerId());
            chamberSource = source;
            chambers.addSource(source, chambers::setValue);
        } else {
            // Posting null lets observers clear the chamber list instead of keeping an earlier
            // owner's chambers.
            chambers.postValue(null);
        }
    }

    /**
     * Each call returns a new mapped LiveData, so callers should observe one instance rather than
     * call this repeatedly.
     */
    public LiveData<Boolean> hasInstitute() {
        return Transformations.map(selectedInstitute, PrescriptionManageViewModel::isInstituteSelected);
    }

    public boolean isPrescriptionTypeMandatory() {
        return prescriptionTypeMandatory;
    }

    public LiveData<ShipmentRecord> getInstitute() {
        return selectedType;
    }

    /**
     * Like hasInstitute, each call builds a new mapping; it is true when the selected type has a
     * parent key.
     */
    public LiveData<Boolean> hasChamber() {
        return Transformations.map(selectedType, PrescriptionManageViewModel::isChamberSelected);
    }

    public Long getSelectedTypeId() {
        return selectedTypeId;
    }

    public void setSelectedTypeId(Long selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    public LiveData<String> getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName.postValue(instituteName);
    }

    public void setDoctorName(String value) {
        doctorName.postValue(value);
    }

    /**
     * Despite the name, this posts to selectedType, which loadProducts reads in its second branch
     * and institutePicked maps.
     */
    public void setInstitute(ShipmentRecord type) {
        selectedType.postValue(type);
    }

    /**
     * Returns products, the options built by loadProducts from either the doctor cache or the
     * institute cache.
     */
    public LiveData<List<NamedId>> getMarketList() {
        return products;
    }

    public LiveData<List<TagRecord>> getPrescriptionTypeList() {
        return competitors;
    }

    public LiveData<NamedId> getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Posts to selectedProduct; it does not change selectedProductId, which is kept separately.
     */
    public void setMarket(NamedId product) {
        selectedProduct.postValue(product);
    }

    public LiveData<SeenFromItem> getCapturedFrom() {
        return selectedMarket;
    }

    /**
     * setValue, unlike the other setters here, must be called on the main thread.
     */
    public void setCapturedFrom(SeenFromItem value) {
        selectedMarket.setValue(value);
    }

    public LiveData<List<BookingRecord>> getDepartmentList() {
        return samples;
    }

    public LiveData<BookingRecord> getDepartment() {
        return selectedSample;
    }

    public void setDepartment(BookingRecord sample) {
        selectedSample.postValue(sample);
    }

    public LiveData<TagRecord> getPrescriptionType() {
        return selectedCompetitor;
    }

    public void setPrescriptionType(TagRecord competitor) {
        selectedCompetitor.postValue(competitor);
    }

    public LiveData<List<SeenFromItem>> getCapturedFromList() {
        return markets;
    }

    public LiveData<List<SyncSettings>> getProductList() {
        return productCatalog;
    }

    public LiveData<List<ReportFilter>> getSelectedProducts() {
        return productSearchResults;
    }

    /**
     * Replaces the current results directly; a later emission from a source added in setProductIds
     * will overwrite this value.
     */
    public void setSelectedProducts(List<ReportFilter> productSearchResults) {
        this.productSearchResults.postValue(productSearchResults);
    }

    /**
     * The text is parsed into a list of ids, and the matching rows are mapped into ReportFilter
     * wrappers when the repository emits.
     */
    public void setProductIds(String value) {
        // Repository results arrive through updateProductResults, which wraps them and posts them
        // to productSearchResults.
        List<Long> ids = CommonUtils.parseLongList(value);
        ProductRepository repo = ProductRepository.getInstance(database);
        productSearchResults.addSource(repo.getByIds(ids), this::updateProductResults);
    }

    public LiveData<List<ReportFilter>> getSelectedCompetitorProducts() {
        return doctorSearchResults;
    }

    public void setSelectedCompetitorProducts(List<ReportFilter> result) {
        doctorSearchResults.postValue(result);
    }

    public void setCompetitorProductIds(String value) {
        List<Long> ids = CommonUtils.parseLongList(value);
        DoctorSearchRepository repo = DoctorSearchRepository.getInstance(database);
        // Competitor ids are looked up in DoctorSearchRepository and passed through
        // updateDoctorResults into doctorSearchResults.
        doctorSearchResults.addSource(repo.getByIds(ids), this::updateDoctorResults);
    }

    public LiveData<List<ShipmentRecord>> getInstituteList() {
        return prescriptionTypes;
    }

    public void setSubmitEnabled(Boolean enabled) {
        submitEnabled.postValue(enabled);
    }

    public LiveData<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    /**
     * Returns the mapping built in the constructor, so unlike hasInstitute every call gives the
     * same instance.
     */
    public LiveData<Boolean> getDoctorSelected() {
        return hasDoctor;
    }

    public LiveData<DoctorRowRecord> getDoctor() {
        return selectedInstitute;
    }

    public void setDoctor(ProductRecord doctor) {
        this.doctor.postValue(doctor);
    }

    public LiveData<String> getDoctorName() {
        return doctorName;
    }

    /**
     * True once the doctor name has non-blank text (one mapping, built with the view model).
     */
    public LiveData<Boolean> hasSearchText() {
        return doctorNamed;
    }

    /**
     * An institute with an owner id takes precedence over a type with a parent key; if neither is
     * present, products are cleared to null.
     */
    public void loadProducts() {
        // Detaches the earlier source first so options from a previous selection stop flowing into
        // products.
        if (productSource != null) {
            products.removeSource(productSource);
            productSource = null;
        }
        // The institute wins when both are set: with owner id 4 and a type whose parent key is 9,
        // only the doctor cache list for 4 is used.
        if (selectedInstitute.getValue() != null && selectedInstitute.getValue().getOwnerId() != null) {
            DoctorCache cache = DoctorCache.getInstance(database);
            LiveData<List<PeriodRecord>> source = cache.getDoctors(selectedInstitute.getValue().getOwnerId());
            // Converts each PeriodRecord list emitted by the cache into NamedId options before it
            // reaches products.
            LiveData<List<NamedId>> mapped = Transformations.map(source, DoctorMarketMapper::toMarketOptions);
            productSource = mapped;
            products.addSource(mapped, products::setValue);
        } else if (selectedType.getValue() != null && selectedType.getValue().getParentKey() != null) {
            InstituteCache cache = InstituteCache.getInstance(database);
            // Reached only with no usable owner id; the institute cache list for the parent key is
            // mapped to NamedId options.
            LiveData<List<NamedId>> mapped = Transformations.map(cache.getInstitutes(selectedType.getValue().getParentKey()), InstituteMarketMapper::toOptions);
            productSource = mapped;
            products.addSource(mapped, products::setValue);
        } else {
            // nothing selected
            products.postValue(null);
        }
    }

    public int getType() {
        return type;
    }

    /**
     * A plain field; setting it recomputes nothing, unlike setMode.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getTempUploadId() {
        return tempUploadId;
    }

    public void setTempUploadId(Long tempUploadId) {
        this.tempUploadId = tempUploadId;
    }

    public Boolean getLocationEnabled() {
        return locationEnabled;
    }

    /**
     * True once an institute is picked: the captured-from and department rows show then.
     */
    public LiveData<Boolean> getCapture() {
        return institutePicked;
    }

    public LiveData<ProductRecord> getChamber() {
        return chamber;
    }

    public LiveData<Boolean> getChamberSelected() {
        return chamberSelected;
    }

    /**
     * Both values are set together, so chamberSelected is true exactly when a non-null chamber is
     * held; setValue requires the main thread.
     */
    public void setChamber(ProductRecord value) {
        chamber.setValue(value);
        chamberSelected.setValue(value != null);
    }

    public LiveData<String> getImageName() {
        return imageName;
    }

    /**
     * The image setters use setValue, so they must run on the main thread, and getValue shows the
     * new value at once.
     */
    public void setImageName(String value) {
        imageName.setValue(value);
    }

    public LiveData<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(String value) {
        imagePath.setValue(value);
    }

    public LiveData<Boolean> getImageCaptured() {
        return imageCaptured;
    }

    /**
     * Like the other image setters, this uses setValue and needs the main thread.
     */
    public void setImageCaptured(Boolean value) {
        imageCaptured.setValue(value);
    }
}
