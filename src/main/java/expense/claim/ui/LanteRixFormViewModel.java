/*
 * Holds the state of one expense claim form: claim date and chosen expense type as LiveData,
 * amount and note as two-way ObservableFields, and per-field values and record ids in maps keyed
 * by the field's id. The constructor takes the database from the application and loads the
 * expense-type list once. populate copies a claim DTO into all of this through the public setters.
 * The info-field list changes only when loadFields is called; populate sets the type but does not
 * call it.
 */
package expense.claim.ui;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.repository.ExpenseTypeRepository;
import app.repository.ExpenseTypeSecondaryRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.ExpenseInfoDTO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.ImageRecord;

import app.model2.ItemRecord;
import app.model2.UserRole;

import app.mapper.ExpenseFieldMapper;
import app.mapper.ExpenseTypeMapper;

public class LanteRixFormViewModel extends AndroidViewModel {
    private int selectedPosition = 0;
    private MutableLiveData<Calendar> claimDate = new MutableLiveData<>();
    /**
     * Kept so that loadFields can get a repository on each call.
     */
    private AppDatabase database;
    private MutableLiveData<ItemRecord> selectedType = new MutableLiveData<>();
    private LiveData<List<ItemRecord>> typeList;
    private final ObservableField<String> amount = new ObservableField<>();
    private MediatorLiveData<List<UserRole>> infoFields = new MediatorLiveData<>();
    private LiveData<List<UserRole>> fieldSource;
    /**
     * This map and fieldIds are both keyed by UserRole.getId() through getFieldKey, so two field
     * objects with the same id share one entry; a null field maps to the null key, which HashMap
     * accepts.
     */
    private Map<Long, String> fieldValues = new HashMap<>();
    private final ObservableField<String> note = new ObservableField<>();
    private Map<Long, Long> fieldIds = new HashMap<>();
    private Long claimId;
    private ImageRecord attachment;

    public LanteRixFormViewModel(Application application) {
        super(application);
        // The cast means this view model only works when the running Application is a
        // DalveNoApplication.
        this.database = ((DalveNoApplication) application).getDatabase();
        ExpenseTypeSecondaryRepository expenseTypeSecondaryRepository = ExpenseTypeSecondaryRepository.getInstance(database);
        // Fetched once here, so every getTypeList call returns this same LiveData.
        this.typeList = expenseTypeSecondaryRepository.getAll();
    }

    public void setFieldId(UserRole key, Long fieldId) {
        Long reqKey = getFieldKey(key);
        this.fieldIds.put(reqKey, fieldId);
    }

    public void setSelectedType(ItemRecord value) {
        // postValue delivers on the main thread later, so getSelectedType().getValue() right after
        // this call can still return the previous type.
        this.selectedType.postValue(value);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public LiveData<Calendar> getClaimDate() {
        return claimDate;
    }

    public ObservableField<String> getNote() {
        return note;
    }

    public ObservableField<String> getAmount() {
        return amount;
    }

    public Long getFieldKey(UserRole field) {
        return field == null ? null : field.getId();
    }

    public LiveData<List<UserRole>> getInfoFields() {
        return infoFields;
    }

    public LiveData<List<ItemRecord>> getTypeList() {
        return typeList;
    }

    public String getFieldValue(UserRole field) {
        Long reqKey = getFieldKey(field);
        return this.fieldValues.get(reqKey);
    }

    public Long getClaimId() {
        return claimId;
    }

    public ImageRecord getAttachment() {
        return attachment;
    }

    public Long getFieldId(UserRole key) {
        Long reqKey = getFieldKey(key);
        return this.fieldIds.get(reqKey);
    }

    public LiveData<ItemRecord> getSelectedType() {
        return this.selectedType;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Each call replaces the previous source of infoFields, so only the latest type feeds the
     * list. A null type asks the repository for a null parent key.
     */
    public void loadFields(ItemRecord selectedType) {
        Long parentKey = selectedType != null ? selectedType.getParentKey() : null;
        ExpenseTypeRepository expenseTypeRepository = ExpenseTypeRepository.getInstance(this.database);
        if (fieldSource != null) infoFields.removeSource(fieldSource);
        fieldSource = expenseTypeRepository.getByIdentifier(parentKey);
        // MediatorLiveData observes its sources only while it has an active observer, so emissions
        // are forwarded through postValue once something observes getInfoFields.
        infoFields.addSource(fieldSource, infoFields::postValue);
    }

    public void populate(LanteRixDTO claim) {
        // A null claim leaves every value as it was.
        if (claim == null) return;
        setClaimId(claim.getId());
        Calendar calendar = DateUtils.parseDate(claim.getClaimDate());
        setClaimDate(calendar);
        ItemRecord expenseType = ExpenseTypeMapper.toExpenseTypeModel(claim.getExpenseType());
        setSelectedType(expenseType);
        String amount = CommonUtils.doubleToString(claim.getExpense());
        setAmount(amount);
        List<ExpenseInfoDTO> infoDtoList = claim.getInfoList();
        if (CommonUtils.isNotEmpty(infoDtoList)) {
            for (ExpenseInfoDTO infoDto : infoDtoList) {
                // Entries are added or overwritten, never removed, so values from an earlier
                // populate stay under field ids this claim does not repeat.
                if (infoDto == null) continue;
                UserRole expenseField = ExpenseFieldMapper.toExpenseFieldModel(infoDto.getField());
                // Id and value go into the two maps under the same field key, so getFieldId and
                // getFieldValue for one field read matching entries.
                setFieldId(expenseField, infoDto.getId());
                String value = CommonUtils.formatString(infoDto.getValue());
                setFieldValue(expenseField, value);
            }
        }
        setNote(claim.getNote());
        String attachmentUrl = claim.getImage();
        // Only a non-blank image URL creates an attachment, stored as the record's subtitle;
        // otherwise any earlier attachment stays.
        if (CommonUtils.isNotBlank(attachmentUrl)) {
            ImageRecord image = new ImageRecord();
            image.setSubtitle(attachmentUrl);
            setAttachment(image);
        }
    }

    public void setClaimDate(Calendar calendar) {
        // Posted like the type, so the date reaches observers later, while note and amount are set
        // at once through their ObservableFields.
        this.claimDate.postValue(calendar);
    }

    public void setNote(String note) {
        this.note.set(note);
    }

    public void setAmount(String amount) {
        this.amount.set(amount);
    }

    public void setFieldValue(UserRole key, String value) {
        this.fieldValues.put(getFieldKey(key), value);
    }

    public void setClaimId(Long claimId) {
        this.claimId = claimId;
    }

    public void setAttachment(ImageRecord attachment) {
        this.attachment = attachment;
    }
}
