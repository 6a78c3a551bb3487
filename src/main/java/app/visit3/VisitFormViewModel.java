/*
 * Keeps the state of a visit form across configuration changes. That state covers which visit
 * types to list, the chosen chemist, site and visit type, and the form's field definitions. It
 * also covers the value and server id entered for each field, plus note, location, duration and
 * tab. Records arrive as LiveData from repositories built on the application's AppDatabase.
 * loadChemist, loadSite and loadFieldDefinitions merge chemist, site and field-definition records
 * into MediatorLiveData fields. populate fills the whole form from an existing VisitDTO, and
 * setFilter switches the visit-type query between all, chemist and site.
 */
package app.visit3;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.FilePicker;
import app.domain.FieldType;
import app.mapper.MarketDaoBase;
import app.mapper.VisitTypeMapper;
import app.model.DetailRecord;
import app.model.ImageRecord;
import app.model2.CatalogRecord;
import app.model2.LocationRecord;
import app.model2.SiteRecord;
import app.model2.SessionRecord;
import app.repository.ChemistListRepository;
import app.repository.FieldDefinitionRepository;
import app.repository.SurveyResponseRepository;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repository.VisitTypeRepository;

/**
 * ViewModel for visit detail management
 */
public class VisitFormViewModel extends AndroidViewModel {

    // GENERIC DATA
    private AppDatabase database;
    /**
     * This field is replaced by reloadVisits whenever the filter changes, so callers must call
     * getVisits again after setFilter. An observer of the earlier LiveData keeps seeing the old
     * query.
     */
    private LiveData<List<SessionRecord>> visits;

    // PARAMETERS
    private Long visitId;
    private Double currentLatitude;
    private Double currentLongitude;
    private Double checkInLatitude;
    private Double checkInLongitude;
    private Double checkOutLatitude;
    private Double checkOutLongitude;
    private Integer duration;
    /**
     * A plain int rather than LiveData, so changes to tab or filter cannot be observed.
     */
    private int tab = 0;
    /**
     * 0 lists all visit types, 1 those for a chemist and 2 those for a site. reloadVisits treats
     * any other value like 0.
     */
    private int filter = 0;
    private MutableLiveData<Long> chemistId = new MutableLiveData<>();
    /**
     * Fed by every LiveData that loadChemist adds as a source.
     */
    private MediatorLiveData<CatalogRecord> chemistData = new MediatorLiveData<>();
    private MutableLiveData<Long> siteId = new MutableLiveData<>();
    /**
     * Holds the site records from loadSite and is exposed through getSiteData.
     */
    private MediatorLiveData<SiteRecord> visitTypeData = new MediatorLiveData<>();

    private MutableLiveData<Boolean> submitted = new MutableLiveData<>();

    // CHEMIST, SITE AND VISIT TYPE
    private MutableLiveData<SessionRecord> visitType = new MutableLiveData<>();

    // USER INPUT VALUES
    private MediatorLiveData<List<LocationRecord>> fieldDefinitions = new MediatorLiveData<>();
    /**
     * Keyed by field definition, so lookups depend on LocationRecord equality. A field whose
     * definition maps to null is stored under the null key, so each such field overwrites the
     * previous one.
     */
    private Map<LocationRecord, Object> fieldValues = new HashMap<>();
    private Map<LocationRecord, Long> fieldIds = new HashMap<>();
    private final ObservableField<String> note = new ObservableField<>();

    public VisitFormViewModel(Application app) {
        super(app);
        // The application must be a DalveNoApplication, or this cast throws ClassCastException.
        this.database = ((DalveNoApplication)app).getDatabase();
        // Starts with all visit types, matching the initial filter of 0.
        this.visits = VisitTypeRepository.getInstance(this.database).getAll();
    }

    private void reloadVisits(){
        VisitTypeRepository repository = VisitTypeRepository.getInstance(this.database);
        if(this.filter == 1){
            visits = repository.getForChemist();
        }else if(this.filter == 2){
            visits = repository.getForSite();
        }else{
            visits = repository.getAll();
        }
    }
    public LiveData<List<SessionRecord>> getVisits(){
        return visits;
    }

    public void loadChemist(Long id){
        ChemistListRepository repository = ChemistListRepository.getInstance(database);
        LiveData<CatalogRecord> liveData = repository.getChemist(id);
        // Each call adds another source without removing earlier ones, so records for earlier ids
        // can still reach chemistData. setValue passes each record on at once, since mediator
        // callbacks run on the main thread.
        chemistData.addSource(liveData, chemistData::setValue);
    }

    public void loadSite(Long id){
        SurveyResponseRepository repository = SurveyResponseRepository.getInstance(database);
        LiveData<SiteRecord> data =  repository.getById(id);
        // Unlike loadChemist, this uses postValue, which hands the record over on a later
        // main-thread pass.
        visitTypeData.addSource(data, visitTypeData::postValue);
    }

    public void loadFieldDefinitions(SessionRecord visitType){
        // A null visit type queries field definitions with a null id.
        Long visitTypeId = visitType == null ? null : visitType.getParentKey();
        FieldDefinitionRepository repository = FieldDefinitionRepository.getInstance(database);
        fieldDefinitions.addSource(repository.getByVisitType(visitTypeId), fieldDefinitions::postValue);
    }

    public void populate(VisitDTO model) {
        if (model == null) return;
        // Loading an existing visit marks the form as submitted.
        setSubmitted(true);
        setVisitId(model.getId());
        BaseEntityDTO chemist = model.getChemist();
        if (chemist != null) {
            // If the visit has both a chemist and a site, the site wins: the filter goes to 1 and
            // then to 2, visits is reloaded twice, and the site query is what remains.
            setFilter(1);
            setChemistId(chemist.getId());
        }
        BaseEntityDTO site = model.getSite();
        if (site != null) {
            setFilter(2);
            setSiteId(site.getId());
        }
        // The mapped visit type is posted, so observers see it on a later main-thread pass.
        SessionRecord visitType = VisitTypeMapper.toEntity(model.getVisitType());
        setVisitType(visitType);
        // user input values
        List<VisitFieldDTO> fields = model.getFieldList();
        if (CommonUtils.isNotEmpty(fields)) {
            for (VisitFieldDTO field : fields) {
                if (field == null) continue;
                // Each definition is freshly mapped from the DTO, so later lookups need a
                // LocationRecord equal to this one.
                LocationRecord defn = MarketDaoBase.toEntity(field.getField());
                putFieldId(defn, field.getId());
                Object fieldValue;
                String defnCode = defn == null ? null : defn.getCode();
                // IMAGE and FILE fields become records keyed by the id parsed from the stored URL,
                // with the URL itself as subtitle, and FILE records also carry the field
                // description. Fields of other types keep the formatted value string.
                if (CommonUtils.equalsStringIgnoreCase(defnCode, FieldType.IMAGE.getName())) {
                    ImageRecord imageRecord = new ImageRecord();
                    imageRecord.setKey(FilePicker.parseIdFromUrl(field.getValue()));
                    imageRecord.setSubtitle(field.getValue());
                    fieldValue = imageRecord;
                } else if (CommonUtils.equalsStringIgnoreCase(defnCode, FieldType.FILE.getName())) {
                    DetailRecord detailRecord = new DetailRecord();
                    detailRecord.setKey(FilePicker.parseIdFromUrl(field.getValue()));
                    detailRecord.setSubtitle(field.getValue());
                    detailRecord.setDescription(CommonUtils.formatString(field.getFieldDescription()));
                    fieldValue = detailRecord;
                } else {
                    fieldValue = CommonUtils.formatString(field.getValue());
                }
                putFieldValue(defn, fieldValue);
            }
        }
        // other values
        setNote(model.getNote());
        setCheckInLatitude(model.getCheckInLatitude());
        setCheckInLongitude(model.getCheckInLongitude());
        setCheckOutLatitude(model.getCheckOutLatitude());
        setCheckOutLongitude(model.getCheckOutLongitude());
        setDuration(model.getDuration());
    }

    // SETTERS

    public void setCheckInLatitude(Double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public void setCheckInLongitude(Double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public void setCheckOutLatitude(Double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public void setCheckOutLongitude(Double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public void setChemistId(Long chemistId) {
        // postValue defers the update, so getChemistId().getValue() called right after this can
        // still return the old id.
        this.chemistId.postValue(chemistId);
    }

    public void setNote(String note) {
        this.note.set(note);
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void putFieldId(LocationRecord definition, Long fieldId) {
        this.fieldIds.put(definition, fieldId);
    }

    public void putFieldValue(LocationRecord definition, Object value) {
        this.fieldValues.put(definition, value);
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    public void setCurrentLatitude(Double lat) {
        this.currentLatitude = lat;
    }

    public void setCurrentLongitude(Double lon) {
        this.currentLongitude = lon;
    }

    public void setVisitType(SessionRecord visitType) {
        this.visitType.postValue(visitType);
    }

    public void setSiteId(Long siteId) {
        this.siteId.postValue(siteId);
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setFilter(int filter){
        this.filter = filter;
        // Changing the filter swaps the visits LiveData immediately.
        reloadVisits();
    }

    public void setSubmitted(Boolean flag) {
        // Posted, so this can be called from any thread.
        this.submitted.postValue(flag);
    }

    // GETTERS


    public Double getCheckInLatitude() {
        return checkInLatitude;
    }

    public Double getCheckInLongitude() {
        return checkInLongitude;
    }

    public Double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public Double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public LiveData<CatalogRecord> getChemistData(){
        return chemistData;
    }

    public LiveData<Long> getChemistId() {
        return chemistId;
    }

    public ObservableField<String> getNote(){
        return note;
    }

    public Integer getDuration() {
        return duration;
    }

    public Long getFieldId(LocationRecord definition) {
        return fieldIds.get(definition);
    }
    public Object getFieldValue(LocationRecord definition) {
        return fieldValues.get(definition);
    }

    public Long getVisitId() {
        return visitId;
    }

    public Double getCurrentLatitude() {
        return currentLatitude;
    }

    public Double getCurrentLongitude() {
        return currentLongitude;
    }

    public LiveData<SessionRecord> getVisitType() {
        return visitType;
    }

    public LiveData<SiteRecord> getSiteData(){
        return visitTypeData;
    }

    public LiveData<Long> getSiteId() {
        return siteId;
    }

    public int getTab() {
        return tab;
    }

    public int getFilter(){
        return filter;
    }

    public LiveData<Boolean> getSubmitted() {
        return submitted;
    }

    public LiveData<List<LocationRecord>> getFieldDefinitions() {
        return fieldDefinitions;
    }
}
