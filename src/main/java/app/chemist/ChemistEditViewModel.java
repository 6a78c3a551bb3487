/*
 * Keeps the editable state of one chemist for a form. Construction caches permission and settings
 * flags, the user's product lines and two database lists, and loadChemistData attaches four
 * id-keyed repository sources to mediator fields. populateChemist copies a CatalogRecord into
 * bindable strings and posts partial SalesRecord, LantaTor, ClientRecord and ImageRecord values
 * for the selections. The three map methods turn segment, sub-segment and product-line rows into
 * display lists through mapper classes. Setters mix setValue and postValue, so the ones using
 * setValue (chemist id, selected site, mapped segments) must be called on the main thread.
 */
package app.chemist;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;
import app.beacon.UserSession;
import app.domain.Permission;
import app.domain.SettingKey;
import app.mapper.ChemistMarketMapper;
import app.mapper.ChemistProductLineMapper;
import app.mapper.ChemistSubSegmentMapper;
import app.model.ImageRecord;
import app.model.KeyedRecord;
import app.model2.CatalogRecord;
import app.model2.ClientRecord;
import app.model2.LantaTor;
import app.model2.FlagRecord;
import app.model2.GroupRecord;
import app.model2.ProjectRecord;
import app.model2.ReportRecord;
import app.model2.SalesRecord;
import app.model2.SiteRouteRecord;
import app.model2.TeamRecord;
import app.repository.ChemistCache;
import app.repository.ChemistRepository;
import app.repository.ChemistListRepository;
import app.repository.ChemistSegmentCache;
import app.repository.ChemistTypeRepository;
import app.repository.LantaTorRepository;
import app.repository.TorbeViaRepository;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.UserProductLineDTO;

import java.util.List;

public class ChemistEditViewModel extends AndroidViewModel {
    private final MutableLiveData<Long> chemistId = new MutableLiveData<>();
    /**
     * Forwards values from the record source added in loadChemistData, so nothing is published
     * until that method has run.
     */
    private final MediatorLiveData<CatalogRecord> chemist = new MediatorLiveData<>();
    private final ObservableField<String> chemistName = new ObservableField<>();
    private final ObservableField<String> chemistPhone = new ObservableField<>();
    private final ObservableField<String> chemistEmail = new ObservableField<>();
    private final ObservableField<String> chemistAddress = new ObservableField<>();
    private final ObservableField<String> chemistCity = new ObservableField<>();
    private final ObservableField<String> chemistState = new ObservableField<>();
    private final ObservableField<String> chemistRegion = new ObservableField<>();
    /**
     * Filled only through mapSegments, which converts the rows emitted by segments; it is written
     * with setValue, unlike the sibling display lists.
     */
    private MutableLiveData<List<ReportRecord>> mappedSegments = new MutableLiveData<>();
    private MediatorLiveData<List<GroupRecord>> segments = new MediatorLiveData<>();
    private final ObservableField<String> chemistCode = new ObservableField<>();
    private final ObservableField<String> chemistLandmark = new ObservableField<>();
    private final ObservableField<String> chemistTypeName = new ObservableField<>();
    private final ObservableField<String> chemistGroup = new ObservableField<>();
    private MutableLiveData<List<KeyedRecord>> segmentTypes = new MutableLiveData<>();
    /**
     * Fed by loadChemistData and converted by mapSubSegments into segmentTypes.
     */
    private MediatorLiveData<List<TeamRecord>> subSegments = new MediatorLiveData<>();
    private MutableLiveData<SalesRecord> chemistInfo = new MutableLiveData<>();
    private MediatorLiveData<List<LantaTor>> states = new MediatorLiveData<>();
    private MutableLiveData<LantaTor> selectedState = new MutableLiveData<>();
    private MutableLiveData<ClientRecord> selectedSite = new MutableLiveData<>();
    private final MutableLiveData<List<FlagRecord>> sites = new MutableLiveData<>();
    private final MutableLiveData<List<SiteRouteRecord>> chemistTypes = new MutableLiveData<>();
    /**
     * Fed by loadChemistData; mapProductLines converts its rows into chemistTypes.
     */
    private final MediatorLiveData<List<ProjectRecord>> productLines = new MediatorLiveData<>();
    private MutableLiveData<ImageRecord> chemistDetails = new MutableLiveData<>();

    /**
     * Plain field, not observed: callers read it back with getSelectedPosition, and it outlives
     * configuration changes only because the view model does.
     */
    private int selectedPosition = 0;

    private boolean selectionEnabled;
    private List<UserProductLineDTO> userProductLines;
    /**
     * Assigned once in the constructor, so every getChemistList call returns the same LiveData
     * instance.
     */
    private LiveData<List<SalesRecord>> chemistList;
    private LiveData<List<ClientRecord>> siteList;

    /**
     * Permission results cached at construction; a permission granted later is not reflected until
     * a new view model is created.
     */
    private boolean viewSegment;
    private boolean viewSubSegment;

    /**
     * Settings flags read once in loadChemistSettings; like the permission flags, they are
     * snapshots.
     */
    private boolean autoGenerateChemistCode;
    private boolean chemistImageRequired;
    private boolean chemistTypeRequired;
    private boolean creditLimitRequired;
    private boolean showCustomerCreditLimit;

    private final AppDatabase database;

    /**
     * Reads permissions and settings first, then the session and the database. The application
     * must be a DalveNoApplication or the cast throws ClassCastException. UserSession.getUser is
     * dereferenced directly, so a session must exist before this view model is requested.
     */
    public ChemistEditViewModel(@NonNull Application application) {
        super(application);
        loadSegmentSettings(application.getApplicationContext());
        loadChemistSettings(application.getApplicationContext());
        userProductLines = UserSession.getUser(application.getApplicationContext()).getUserProductLineList();
        this.database = ((DalveNoApplication) application).getDatabase();
        chemistList = TorbeViaRepository.getInstance(database).getAll();
        siteList = ChemistTypeRepository.getInstance(database).getChemistTypes();
    }

    private void loadChemistSettings(Context c) {
        autoGenerateChemistCode = SettingsReader.getBoolean(c, SettingKey.AUTO_GENERATE_CHEMIST_CODE);
        chemistTypeRequired = SettingsReader.getBoolean(c, SettingKey.CHEMIST_TYPE_IS_REQUIRED);
        showCustomerCreditLimit = SettingsReader.getBoolean(c, SettingKey.SHOW_CUSTOMER_CREDIT_LIMIT);
        creditLimitRequired = SettingsReader.getBoolean(c, SettingKey.CREDIT_LIMIT_REQUIRED_FOR_CUSTOMER);
        chemistImageRequired = SettingsReader.getBoolean(c, SettingKey.CHEMIST_IMAGE_REQUIRED);
    }

    private void loadSegmentSettings(Context c) {
        viewSegment = PermissionChecks.hasPermission(c, Permission.VIEW_SEGMENT);
        viewSubSegment = PermissionChecks.hasPermission(c, Permission.VIEW_SUB_SEGMENT);
    }

    public LiveData<LantaTor> getSelectedState() {
        return selectedState;
    }

    public LiveData<List<ReportRecord>> getMappedSegments() {
        return mappedSegments;
    }

    public LiveData<List<KeyedRecord>> getSegmentTypes() {
        return segmentTypes;
    }

    public LiveData<SalesRecord> getChemistInfo() {
        return chemistInfo;
    }

    public LiveData<List<SiteRouteRecord>> getChemistTypes() {
        return chemistTypes;
    }

    public LiveData<List<SalesRecord>> getChemistList() {
        return chemistList;
    }

    public ObservableField<String> getChemistTypeName() {
        return chemistTypeName;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public ObservableField<String> getChemistGroup() {
        return chemistGroup;
    }

    public List<UserProductLineDTO> getUserProductLines() {
        return userProductLines;
    }

    public boolean getSelectionEnabled() {
        return selectionEnabled;
    }

    public boolean getViewSegment() {
        return viewSegment;
    }

    public boolean getViewSubSegment() {
        return viewSubSegment;
    }

    public boolean getAutoGenerateChemistCode() {
        return autoGenerateChemistCode;
    }

    public boolean getChemistImageRequired() {
        return chemistImageRequired;
    }

    public boolean getChemistTypeRequired() {
        return chemistTypeRequired;
    }

    public boolean getCreditLimitRequired() {
        return creditLimitRequired;
    }

    public boolean getShowCustomerCreditLimit() {
        return showCustomerCreditLimit;
    }

    /**
     * Each call only adds sources and none are removed, so calling it again with another id leaves
     * the earlier sources attached to the same mediators. MediatorLiveData.addSource must run on
     * the main thread, and each source value is re-posted, so observers see it one main-loop turn
     * later.
     */
    public void loadChemistData(Long id) {

        final ChemistListRepository repository = ChemistListRepository.getInstance(database);
        chemist.addSource(repository.getChemist(id), chemist::postValue);
        ChemistRepository chemistRepository = ChemistRepository.getInstance(database);
        segments.addSource(chemistRepository.getById(id), segments::postValue);
        ChemistCache chemistCache = ChemistCache.getInstance(database);
        subSegments.addSource(chemistCache.getChemistProducts(id), subSegments::postValue);
        ChemistSegmentCache chemistSegmentCache = ChemistSegmentCache.getInstance(database);
        productLines.addSource(chemistSegmentCache.getChemistSegments(id), productLines::postValue);
    }

    /**
     * Uses the SalesRecord only for its center id; a null record passes a null channel id to
     * getByChannelId. As with loadChemistData, repeated calls add more sources to states.
     */
    public void loadStates(SalesRecord s) {
        Long channelId = null;
        if (s != null) {
            channelId = s.getCenterId();
        }
        LantaTorRepository repository = LantaTorRepository.getInstance(database);
        states.addSource(repository.getByChannelId(channelId), states::postValue);
    }

    /**
     * A null record is ignored and leaves every field as it was. Each string goes through
     * CommonUtils.formatString; the score is first turned into text with doubleToString and ends
     * up in chemistRegion.
     */
    public void populateChemist(CatalogRecord r) {
        if (r == null) return;
        chemistName.set(CommonUtils.formatString(r.getSectionName()));
        chemistPhone.set(CommonUtils.formatString(r.getLabel()));
        chemistEmail.set(CommonUtils.formatString(r.getStatus()));
        chemistAddress.set(CommonUtils.formatString(r.getCategory()));
        chemistCity.set(CommonUtils.formatString(r.getNotes()));
        chemistState.set(CommonUtils.formatString(r.getTagline()));
        chemistRegion.set(CommonUtils.formatString(CommonUtils.doubleToString(r.getScore())));
        chemistCode.set(CommonUtils.formatString(r.getRegion()));
        chemistLandmark.set(CommonUtils.formatString(r.getCountry()));
        chemistTypeName.set(CommonUtils.formatString(r.getState()));
        chemistGroup.set(CommonUtils.formatString(r.getPostcode()));
        // Selections are posted only when their key is present, so a record without a batch, row
        // or serial key keeps whatever selection was set before. The SalesRecord built here
        // carries only the center id, which is the one field loadStates reads.
        if (r.getBatchKey() != null) {
            SalesRecord s = new SalesRecord();
            s.setCenterId(r.getBatchKey());
            setChemistInfo(s);
        }
        if (r.getRowKey() != null) {
            LantaTor s = new LantaTor();
            s.setRouteId(r.getRowKey());
            s.setName(r.getFooter());
            setSelectedState(s);
        }
        // setSelectedSite uses setValue, so populateChemist as a whole must run on the main
        // thread.
        if (r.getSerialKey() != null) {
            ClientRecord s = new ClientRecord();
            s.setParentKey(r.getSerialKey());
            s.setLabel(r.getEmail());
            setSelectedSite(s);
        }
        // Unlike the keyed selections, the image record is always posted, even when getReference
        // returns null.
        ImageRecord image = new ImageRecord();
        image.setSubtitle(r.getReference());
        setChemistDetails(image);
        setLatitude(r.getWidth());
        setLongitude(r.getHeight());
    }


    /**
     * setMappedSegments uses setValue, so this must be called on the main thread.
     */
    public void mapSegments(List<GroupRecord> segments) {
        setMappedSegments(ChemistMarketMapper.toMarketList(segments));
    }

    /**
     * The result is posted, so this may be called from a background thread.
     */
    public void mapSubSegments(List<TeamRecord> subSegments) {
        setSegmentTypes(ChemistProductLineMapper.toChemistProductLines(subSegments));
    }


    public void mapProductLines(List<ProjectRecord> productLines) {
        setChemistTypes(ChemistSubSegmentMapper.toChemistSubSegments(productLines));
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    /**
     * Uses setValue, so it is main thread only and observers are notified synchronously.
     */
    public void setChemistId(Long chemistId) {
        this.chemistId.setValue(chemistId);
    }

    public void setChemistDetails(ImageRecord image) {
        this.chemistDetails.postValue(image);
    }

    public void setLatitude(Double latitude) {
    }

    public void setLongitude(Double longitude) {
    }

    public void setSites(List<FlagRecord> list) {
        this.sites.postValue(list);
    }

    public void setSelectedSite(ClientRecord selectedSite) {
        this.selectedSite.setValue(selectedSite);
    }

    public ObservableField<String> getChemistEmail() {
        return chemistEmail;
    }

    /**
     * Posted, so rapid successive calls can collapse and only the last value reaches observers.
     */
    public void setSelectedState(LantaTor selectedState) {
        this.selectedState.postValue(selectedState);
    }

    public LiveData<CatalogRecord> getChemist() {
        return chemist;
    }

    public void setMappedSegments(List<ReportRecord> mappedSegments) {
        this.mappedSegments.setValue(mappedSegments);
    }

    public LiveData<List<GroupRecord>> getSegments() {
        return segments;
    }

    public void setSegmentTypes(List<KeyedRecord> segmentTypes) {
        this.segmentTypes.postValue(segmentTypes);
    }

    public LiveData<List<TeamRecord>> getSubSegments() {
        return subSegments;
    }

    public void setChemistInfo(SalesRecord chemistInfo) {
        this.chemistInfo.postValue(chemistInfo);
    }

    public LiveData<List<ProjectRecord>> getProductLines() {
        return productLines;
    }

    public void setChemistTypes(List<SiteRouteRecord> chemistTypes) {
        this.chemistTypes.postValue(chemistTypes);
    }

    public LiveData<List<ClientRecord>> getSiteList() {
        return siteList;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ObservableField<String> getChemistPhone() {
        return chemistPhone;
    }

    public ObservableField<String> getChemistRegion() {
        return chemistRegion;
    }

    public LiveData<List<LantaTor>> getStates() {
        return states;
    }

    public ObservableField<String> getChemistLandmark() {
        return chemistLandmark;
    }

    public ObservableField<String> getChemistCode() {
        return chemistCode;
    }

    public LiveData<Long> getChemistId() {
        return chemistId;
    }

    public LiveData<ImageRecord> getChemistDetails() {
        return chemistDetails;
    }

    public ObservableField<String> getChemistCity() {
        return chemistCity;
    }

    public ObservableField<String> getChemistName() {
        return chemistName;
    }

    public ObservableField<String> getChemistState() {
        return chemistState;
    }

    public ObservableField<String> getChemistAddress() {
        return chemistAddress;
    }

    public LiveData<List<FlagRecord>> getSites() {
        return sites;
    }

    public LiveData<ClientRecord> getSelectedSite() {
        return selectedSite;
    }
}
