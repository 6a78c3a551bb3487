/*
 * Holds the state of a doctor visit plan form: the selected doctor, plan, chamber, institute and
 * promotion, the brand choices, and the gift, sample, PPM and journal selections. It also holds
 * the option lists that back each of these choices. The constructor reads its boolean settings
 * once, and these flags decide which loader feeds each option list. The "allow all" flags load
 * whole product catalogues right away, while the other loaders query by the current brand
 * selection. Several lists are MediatorLiveData whose repository source is replaced when a
 * selection changes. applyVisitPlan and loadSavedState fill the selections back in from a plan DTO
 * or from a saved OrderVisit.
 */
package app.doctorvisit;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;

import app.util.CommonUtils;

import repository.AccompanyWithRepository;
import app.repository.BrandRepository;
import app.repository.DoctorAssociationCache;
import app.repository.DoctorCache;
import app.repository.DoctorRepository;
import app.repository.DoctorListRepository;
import app.repository.DoctorVisitTypeRepository;
import app.repository.InstituteCache;
import app.repository.InstituteTypeCache;
import repository.AllowedPromotionTypeRepository;
import app.repository.ProductRepository;
import app.repository.ShiftRepository;
import app.repository.UserRepository;

import app.mapper.DoctorMarketMapper;
import app.mapper.InstituteMarketMapper;
import app.mapper.ProductBrandMapper;
import app.mapper.ProductMapper;

import app.domain.ItemPurpose;
import app.domain.Permission;
import app.domain.SettingKey;

import app.model.KeyedRecord;

import app.model2.AccountRecord;
import app.model2.DoctorRowRecord;
import app.model2.GroupItem;
import app.model2.MemberRecord;
import app.model2.OrderVisit;
import app.model2.ProductRecord;
import app.model2.ShipmentRecord;
import app.model2.SyncSettings;
import app.model2.TrackingRecord;
import app.model2.VendorRecord;

import app.model3.NamedId;
import app.model3.ReportFilter;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorVisitPlanBrandDTO;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorVisitPlanViewModel extends AndroidViewModel {
  /**
   * Only consulted by isStageThree and written by setStage.
   */
  private int stage = 0;
  private AppDatabase database;
  private String userCode;
  /**
   * Fed by the source attached in selectVisitPlan. Its owner id drives loadDoctorList and
   * loadVisitChambers.
   */
  private MediatorLiveData<DoctorRowRecord> doctorSelection = new MediatorLiveData<>();
  /**
   * Emits true only when a selection with a non-null owner id is present.
   */
  private LiveData<Boolean> doctorSelected =
      Transformations.map(doctorSelection, DoctorVisitPlanViewModel::hasDoctor);
  private MutableLiveData<ShipmentRecord> selectedPlan = new MutableLiveData<>();
  /**
   * Emits true only when the plan posted through setSelectedInstitute has a non-null parent key.
   */
  private LiveData<Boolean> hasSelectedPlan =
      Transformations.map(selectedPlan, DoctorVisitPlanViewModel::hasVisitPlan);
  /**
   * Option list whose single source is swapped by loadVisitChambers.
   */
  private MediatorLiveData<List<NamedId>> visitChambers = new MediatorLiveData<>();
  private MediatorLiveData<List<SyncSettings>> productSelectionList;
  private MediatorLiveData<List<SyncSettings>> samplesList;
  private MediatorLiveData<List<SyncSettings>> ppmList;
  private MediatorLiveData<List<MemberRecord>> brandSelectionList;
  private MediatorLiveData<List<VendorRecord>> chamberSummary;
  private Long doctorVisitId;
  private LiveData<List<ShipmentRecord>> visitsList;
  private Calendar selectedDate;
  private MediatorLiveData<List<MemberRecord>> brandSelections;
  private LiveData<List<TrackingRecord>> productList;
  private boolean allowAllBrands;
  private boolean allowAllProducts;
  private boolean allowPromisedBrand;
  private boolean dcrDoctorRequired;
  private boolean dcrInstituteRequired;
  private boolean dcrChamberRequired;
  private boolean dcrDoctorOrInstituteRequired;
  private boolean dcrChamberOrInstituteRequired;
  private boolean allowIndependentGifts;
  private boolean allowAllPpm;
  private boolean allowAllJournal;
  private LiveData<List<AccountRecord>> sampleList;
  private MutableLiveData<List<KeyedRecord>> giftList;
  private MediatorLiveData<List<SyncSettings>> productSelection;
  private MutableLiveData<List<ReportFilter>> ppmSelections;
  private MutableLiveData<ProductRecord> selectedChamber = new MutableLiveData<>();
  /**
   * Emits true only when the chamber has a non-null batch key.
   */
  private LiveData<Boolean> hasChamber =
      Transformations.map(selectedChamber, DoctorVisitPlanViewModel::hasChamberSelected);
  /**
   * Final so data binding always holds the same field object. setRemarks only changes its content.
   */
  private final ObservableField<String> remarks = new ObservableField<>();
  private MutableLiveData<List<ReportFilter>> selectedSamples;
  private MutableLiveData<List<ReportFilter>> selectedGiftItems;
  private MediatorLiveData<List<MemberRecord>> supportList = new MediatorLiveData<>();
  private MutableLiveData<List<ReportFilter>> journalSelections;
  private MutableLiveData<TrackingRecord> selectedInstitute;
  /**
   * Plain values restored by loadSavedState from the saved latitude and longitude.
   */
  private Double minAmount;
  private Double maxAmount;
  private MutableLiveData<GroupItem> selectedDoctorVisit;
  private LiveData<List<GroupItem>> allowedBrands;
  /**
   * Written only by selectVisitPlan with a non-null id. Read by loadBrandList and
   * loadBrandSelectionList.
   */
  private Long visitPlanId;
  /**
   * These source fields remember the LiveData currently attached to their mediator, so the next
   * load can remove it before adding a replacement. Without that, an older query would keep
   * writing into the mediator.
   */
  private LiveData<DoctorRowRecord> doctorSource;
  private LiveData<List<SyncSettings>> brandProductSource;
  private LiveData<List<VendorRecord>> chamberSummarySource;
  private LiveData<List<ProductRecord>> doctorListSource;
  private LiveData<List<NamedId>> visitChamberSource;
  private LiveData<Boolean> brandPromoted;
  private MutableLiveData<NamedId> selectedPromotion;
  private LiveData<Boolean> journalType;
  private LiveData<Boolean> sampleType;
  private LiveData<Boolean> ppmType;
  private LiveData<Boolean> otherType;
  private LiveData<Boolean> promoType;

  /**
   * The settings flags must be read before the loaders run, and each mediator must be created
   * before its loader adds a source. For example, productSelectionList is created before
   * loadProductList and samplesList before loadSampleList.
   */
  public DoctorVisitPlanViewModel(Application application) {
    super(application);
    // A generated default that setUserCode or loadSavedState may overwrite later.
    this.userCode = CommonUtils.generateUniqueId(application.getApplicationContext());
    // Requires the Application to be a DalveNoApplication. Any other class fails this cast with a
    // ClassCastException.
    this.database = ((DalveNoApplication) application).getDatabase();
    // check permissions
    checkInstitutePermission(application.getApplicationContext());
    // get settings
    this.allowAllBrands =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
    this.allowAllProducts =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED);
    this.allowIndependentGifts =
        SettingsReader.readBoolean(
            application.getApplicationContext(),
            SettingKey.SELECT_GIFT_ITEMS_INDEPENDENTLY_WITHOUT_SELECTING_BRAND);
    this.allowPromisedBrand =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DOCTOR_VISIT_ALLOW_PROMISED_BRAND);
    this.dcrDoctorRequired =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DCR_DOCTOR_REQUIRED);
    this.dcrInstituteRequired =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DCR_INSTITUTE_REQUIRED);
    this.dcrChamberRequired =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DCR_CHAMBER_REQUIRED);
    this.dcrDoctorOrInstituteRequired =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DCR_DOCTOR_OR_INSTITUTE_REQUIRED);
    this.dcrChamberOrInstituteRequired =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.DCR_CHAMBER_OR_INSTITUTE_REQUIRED);
    this.allowAllPpm =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.ALLOW_ALL_PPM_TO_BE_PROMOTED);
    this.allowAllJournal =
        SettingsReader.readBoolean(
            application.getApplicationContext(), SettingKey.ALLOW_ALL_JOURNAL_TO_BE_PROMOTED);

    this.visitsList = InstituteTypeCache.getInstance(database).getInstituteTypes();

    this.selectedDate = Calendar.getInstance();
    this.allowedBrands = DoctorVisitTypeRepository.getInstance(database).getAll();
    this.selectedDoctorVisit = new MutableLiveData<>();
    this.productList = ShiftRepository.getInstance(database).getAll();
    this.selectedInstitute = new MutableLiveData<>();
    // At this point neither a doctor nor a plan is selected, so this call takes the last branch
    // and posts null.
    loadVisitChambers();
    this.selectedPromotion = new MutableLiveData<>();
    this.sampleList = AccompanyWithRepository.getInstance(database).getAll();
    this.chamberSummary = new MediatorLiveData<>();
    this.giftList = new MutableLiveData<>();
    AllowedPromotionTypeRepository itemPurposeRepository = AllowedPromotionTypeRepository.getInstance(database);
    itemPurposeRepository.observeEnabled(ItemPurpose.PROMO);
    this.promoType = itemPurposeRepository.observeEnabled(ItemPurpose.GIFT);
    this.journalType = itemPurposeRepository.observeEnabled(ItemPurpose.JOURNAL);
    this.sampleType = itemPurposeRepository.observeEnabled(ItemPurpose.SAMPLE);
    this.ppmType = itemPurposeRepository.observeEnabled(ItemPurpose.PPM);
    this.otherType = itemPurposeRepository.observeEnabled(ItemPurpose.OTHER);
    this.brandPromoted = DoctorAssociationCache.getInstance(database).hasDoctorAssociation(visitPlanId);
    this.brandSelections = new MediatorLiveData<>();
    this.brandSelectionList = new MediatorLiveData<>();
    this.productSelectionList = new MediatorLiveData<>();
    loadProductList();
    this.selectedGiftItems = new MutableLiveData<>();
    this.samplesList = new MediatorLiveData<>();
    loadSampleList();
    this.journalSelections = new MutableLiveData<>();
    productSelection = new MediatorLiveData<>();
    loadProductSelectionList();
    this.selectedSamples = new MutableLiveData<>();
    this.ppmList = new MediatorLiveData<>();
    loadPpmList();
    this.ppmSelections = new MutableLiveData<>();
  }

  private void checkInstitutePermission(Context context) {
    PermissionChecks.hasPermission(context, Permission.VIEW_INSTITUTE_DEPARTMENT);
  }

  /**
   * Used as a map function. A null selection yields false rather than throwing.
   */
  private static Boolean hasDoctor(DoctorRowRecord selection) {
    return selection != null && selection.getOwnerId() != null;
  }

  private static Boolean hasVisitPlan(ShipmentRecord plan) {
    return plan != null && plan.getParentKey() != null;
  }

  private static Boolean hasChamberSelected(ProductRecord chamber) {
    return chamber != null && chamber.getBatchKey() != null;
  }

  public LiveData<Boolean> getPpmType() {
    return ppmType;
  }

  /**
   * Applies only when not every product may be promoted, in which case products are filtered by
   * the current brand selection. Each call replaces the source added by the previous call.
   */
  public void refreshProductSelection() {
    if (!allowAllProducts) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      if (brandProductSource != null) productSelection.removeSource(brandProductSource);
      // The query uses whatever brandSelectionList holds right now. A value posted just before by
      // setBrandSelectionList may not be visible yet, because postValue applies later on the main
      // thread.
      brandProductSource = productRepository.getByGroups(brandSelectionList.getValue());
      productSelection.addSource(brandProductSource, productSelection::setValue);
    }
  }

  public LiveData<Boolean> getSampleType() {
    return sampleType;
  }

  /**
   * The list is edited in place. A null list or an out-of-range index removes nothing, yet the
   * list is set again, so observers are still notified. With 3 items, index 1 leaves 2 items and
   * index 3 leaves all 3.
   */
  public void removeGiftItem(int index) {
    List<KeyedRecord> list = giftList.getValue();
    if (list != null && index >= 0 && index < list.size()) list.remove(index);
    setGiftList(list);
  }

  /**
   * Returns samplesList, which loadSampleList or loadSampleSelections fills, depending on the
   * settings.
   */
  public LiveData<List<SyncSettings>> getJournalSelectionsList() {
    return samplesList;
  }

  public void setSelectedDate(Calendar date) {
    this.selectedDate = date;
  }

  public Double getMinAmount() {
    return minAmount;
  }

  public void setRemarks(String text) {
    this.remarks.set(text);
  }

  public Double getMaxAmount() {
    return maxAmount;
  }

  /**
   * A null id detaches the doctor source and clears the doctor selection but keeps the previous
   * visitPlanId. A non-null id replaces the earlier source with a new one.
   */
  public void selectVisitPlan(Long visitPlanId) {
    if (doctorSource != null) doctorSelection.removeSource(doctorSource);
    if (visitPlanId == null) doctorSelection.setValue(null);
    else {
      DoctorListRepository doctorListRepository = DoctorListRepository.getInstance(database);
      doctorSource = doctorListRepository.getDoctor(visitPlanId);
      // Every later emission of the repository query replaces the doctor selection. This keeps the
      // selection current without another call.
      doctorSelection.addSource(doctorSource, doctorSelection::setValue);
      this.visitPlanId = visitPlanId;
    }
  }

  public LiveData<List<NamedId>> getVisitChambers() {
    return visitChambers;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public LiveData<List<SyncSettings>> getPpmList() {
    return ppmList;
  }

  public void setMinAmount(Double amount) {
    this.minAmount = amount;
  }

  public LiveData<List<MemberRecord>> getBrands() {
    return this.brandSelections;
  }

  public void setMaxAmount(Double amount) {
    this.maxAmount = amount;
  }

  /**
   * Returns productSelection, which loadProductSelectionList or refreshProductSelection fills.
   */
  public LiveData<List<SyncSettings>> getSampleList() {
    return productSelection;
  }

  public void setGiftList(List<KeyedRecord> list) {
    this.giftList.setValue(list);
  }

  public LiveData<List<KeyedRecord>> getGiftList() {
    return this.giftList;
  }

  public void setSelectedChamber(ProductRecord chamber) {
    selectedChamber.setValue(chamber);
  }

  public LiveData<ProductRecord> getSelectedChamber() {
    return selectedChamber;
  }

  public void setSelectedGiftItems(List<ReportFilter> list) {
    // These setters use postValue, so they are safe off the main thread, but the value is applied
    // later.
    selectedGiftItems.postValue(list);
  }

  public LiveData<List<ReportFilter>> getSelectedGiftItems() {
    return selectedGiftItems;
  }

  public void setSelectedInstitute(ShipmentRecord plan) {
    // Writes selectedPlan, which hasSelectedPlan and loadVisitChambers read.
    selectedPlan.postValue(plan);
  }

  public LiveData<ShipmentRecord> getSelectedInstitute() {
    return selectedPlan;
  }

  public void setSelectedSamples(List<ReportFilter> list) {
    selectedSamples.postValue(list);
  }

  public LiveData<List<ReportFilter>> getSelectedSamples() {
    return selectedSamples;
  }

  public void setSelectedPromotion(NamedId promotion) {
    selectedPromotion.postValue(promotion);
  }

  /**
   * Returned as mutable, so callers can also set the promotion directly.
   */
  public MutableLiveData<NamedId> getSelectedPromotion() {
    return selectedPromotion;
  }

  public void setJournalSelections(List<ReportFilter> list) {
    journalSelections.postValue(list);
  }

  public LiveData<List<ReportFilter>> getJournalSelections() {
    return journalSelections;
  }

  public void setBrandSelectionList(List<MemberRecord> list) {
    brandSelectionList.postValue(list);
  }

  public LiveData<List<MemberRecord>> getBrandSelectionList() {
    return brandSelectionList;
  }

  public void setSupportList(List<MemberRecord> list) {
    supportList.postValue(list);
  }

  public LiveData<List<MemberRecord>> getPromisedBrands() {
    return this.supportList;
  }

  public void setPpmSelections(List<ReportFilter> list) {
    this.ppmSelections.postValue(list);
  }

  public LiveData<List<ReportFilter>> getPpmSelections() {
    return this.ppmSelections;
  }

  public void setSelectedPlan(TrackingRecord institute) {
    // Writes selectedInstitute, the TrackingRecord holder, not selectedPlan.
    selectedInstitute.postValue(institute);
  }

  public MutableLiveData<TrackingRecord> getSelectedPlan() {
    return selectedInstitute;
  }

  public void setSelectedDoctorVisit(GroupItem doctorVisit) {
    selectedDoctorVisit.postValue(doctorVisit);
  }

  public LiveData<GroupItem> getSelectedDoctorVisit() {
    return selectedDoctorVisit;
  }

  public void setStage(int stage) {
    this.stage = stage;
  }

  public LiveData<List<TrackingRecord>> getProductList() {
    return this.productList;
  }

  public void setDoctorVisitId(Long doctorVisitId) {
    this.doctorVisitId = doctorVisitId;
  }

  public LiveData<List<GroupItem>> getAllowedBrands() {
    return this.allowedBrands;
  }

  public Long getDoctorVisitId() {
    return this.doctorVisitId;
  }

  public boolean getAllowAllJournal() {
    return this.allowAllJournal;
  }

  public boolean getAllowAllPpm() {
    return this.allowAllPpm;
  }

  public boolean getAllowAllProducts() {
    return this.allowAllProducts;
  }

  public boolean getAllowPromisedBrand() {
    return this.allowPromisedBrand;
  }

  public boolean getDcrChamberOrInstituteRequired() {
    return this.dcrChamberOrInstituteRequired;
  }

  public boolean getDcrChamberRequired() {
    return this.dcrChamberRequired;
  }

  public boolean getDcrDoctorOrInstituteRequired() {
    return this.dcrDoctorOrInstituteRequired;
  }

  public boolean getDcrDoctorRequired() {
    return this.dcrDoctorRequired;
  }

  public boolean getDcrInstituteRequired() {
    return this.dcrInstituteRequired;
  }

  public boolean getAllowIndependentGifts() {
    return this.allowIndependentGifts;
  }

  /**
   * A null plan changes nothing. An empty brand or product list leaves the matching selections as
   * they were, and null entries are skipped.
   */
  public void applyVisitPlan(DoctorVisitPlanDTO doctorVisitPlan) {
    if (doctorVisitPlan != null) {
      // brands
      List<DoctorVisitPlanBrandDTO> visitPlanBrandList =
          doctorVisitPlan.getVisitPlanBrandList();
      if (CommonUtils.isNotEmpty(visitPlanBrandList)) {
        List<MemberRecord> brandSelectionList = new ArrayList<>();
        for (DoctorVisitPlanBrandDTO brandDTO : visitPlanBrandList) {
          if (brandDTO != null) {
            brandSelectionList.add(ProductBrandMapper.toEntity(brandDTO.getBrand()));
          }
        }
        setBrandSelectionList(brandSelectionList);
      }
      // products
      List<DoctorVisitPlanProductDTO> visitPlanProductList =
          doctorVisitPlan.getVisitPlanProductList();
      if (CommonUtils.isNotEmpty(visitPlanProductList)) {
        List<ReportFilter> giftSelection = new ArrayList<>();
        List<ReportFilter> ppmSelection = new ArrayList<>();
        List<ReportFilter> journalSelection = new ArrayList<>();
        List<ReportFilter> sampleSelection = new ArrayList<>();
        for (DoctorVisitPlanProductDTO productDTO : visitPlanProductList) {
          if (productDTO != null) {
            ProductDTO product = productDTO.getProduct();
            if (product != null) {
              // One ReportFilter is built per product and added to every category whose flag is
              // true. A product marked both gift and sample therefore appears, as the same object,
              // in the gift list and the sample list.
              final ReportFilter reportFilter = new ReportFilter();
              reportFilter.setPeriod(ProductMapper.toProductModel(product));
              reportFilter.setAmount(productDTO.getQuantity());
              if (CommonUtils.isTrue(product.getGift())) {
                giftSelection.add(reportFilter);
              }
              if (CommonUtils.isTrue(product.getSample())) {
                sampleSelection.add(reportFilter);
              }
              if (CommonUtils.isTrue(product.getPpm())) {
                ppmSelection.add(reportFilter);
              }
              if (CommonUtils.isTrue(product.getJournal())) {
                journalSelection.add(reportFilter);
              }
            }
          }
        }
        // A category is posted only when it got at least one product, so an empty category keeps
        // whatever selection it had before.
        if (CommonUtils.isNotEmpty(giftSelection)) {
          setSelectedGiftItems(giftSelection);
        }
        if (CommonUtils.isNotEmpty(sampleSelection)) {
          setSelectedSamples(sampleSelection);
        }
        if (CommonUtils.isNotEmpty(ppmSelection)) {
          setPpmSelections(ppmSelection);
        }
        if (CommonUtils.isNotEmpty(journalSelection)) {
          setJournalSelections(journalSelection);
        }
      }
    }
  }

  public LiveData<List<VendorRecord>> getChamberSummary() {
    return this.chamberSummary;
  }

  public LiveData<List<AccountRecord>> getViewModelRoles() {
    return this.sampleList;
  }

  public Calendar getSelectedDate() {
    return selectedDate;
  }

  /**
   * Each call replaces the source added by the previous call, so only the latest doctor id feeds
   * the value.
   */
  public void loadChamberSummary(Long doctorId) {
    UserRepository userRepository = UserRepository.getInstance(this.database);
    if (chamberSummarySource != null) chamberSummary.removeSource(chamberSummarySource);
    // Removing the previous source first means a result still arriving for the old doctor cannot
    // overwrite the new list.
    chamberSummarySource =
        userRepository.getUsersByParent(getApplication().getApplicationContext(), doctorId);
    chamberSummary.addSource(chamberSummarySource, chamberSummary::setValue);
  }

  private MediatorLiveData<List<ProductRecord>> doctorList = new MediatorLiveData<>();

  public LiveData<List<ProductRecord>> getDoctorList() {
    return this.doctorList;
  }

  /**
   * With no selected doctor or no owner id, the list is cleared and no source stays attached. This
   * reads doctorSelection only at call time, so it must be called again after the selection
   * changes.
   */
  public void loadDoctorList() {
    if (doctorListSource != null) doctorList.removeSource(doctorListSource);
    if (doctorSelection.getValue() != null && doctorSelection.getValue().getOwnerId() != null) {
      DoctorRepository doctorRepository = DoctorRepository.getInstance(database);
      doctorListSource = doctorRepository.getListById(doctorSelection.getValue().getOwnerId());
      doctorList.addSource(doctorListSource, doctorList::setValue);
    } else {
      doctorList.setValue(null);
    }
  }

  public ObservableField<String> getRemarks() {
    return this.remarks;
  }

  /**
   * Runs when allowAllProducts or allowIndependentGifts is set. loadProductSelections runs only
   * when both are false, so exactly one of the two feeds productSelectionList.
   */
  public void loadProductList() {
    if (allowAllProducts || allowIndependentGifts) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      productSelectionList.addSource(
          productRepository.getInactive(), productSelectionList::setValue);
    }
  }

  public LiveData<DoctorRowRecord> getDoctorSelection() {
    return this.doctorSelection;
  }

  /**
   * The complement of loadSampleSelections. One runs when allowAllProducts or allowAllJournal is
   * set, the other only when both are false.
   */
  public void loadSampleList() {
    if (allowAllProducts || allowAllJournal) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      samplesList.addSource(
          productRepository.getDiscontinued(), samplesList::setValue);
    }
  }

  public LiveData<List<SyncSettings>> getProductSelectionList() {
    return this.productSelectionList;
  }

  /**
   * Picks the source from the current selections. Doctor and plan together give the doctors
   * matching both ids. A doctor alone gives the doctors for its owner id. A plan alone gives the
   * institutes for its parent key. With neither, null is posted. For example, a doctor with an
   * owner id and no plan takes the second branch. The values are read once, so the method must be
   * called again after either selection changes.
   */
  public void loadVisitChambers() {
    if (visitChamberSource != null) visitChambers.removeSource(visitChamberSource);
    if (this.doctorSelection.getValue() != null
        && this.doctorSelection.getValue().getOwnerId() != null
        && selectedPlan.getValue() != null
        && selectedPlan.getValue().getParentKey() != null) {
      DoctorCache doctorCache = DoctorCache.getInstance(database);
      visitChamberSource =
          Transformations.map(
              doctorCache.getDoctorsByIds(
                  doctorSelection.getValue().getOwnerId(),
                  selectedPlan.getValue().getParentKey()), DoctorMarketMapper::toMarketOptions);
      visitChambers.addSource(visitChamberSource, visitChambers::setValue);
    } else if (this.doctorSelection.getValue() != null
        && this.doctorSelection.getValue().getOwnerId() != null) {
      DoctorCache doctorCache = DoctorCache.getInstance(database);
      visitChamberSource =
          Transformations.map(
              doctorCache.getDoctors(doctorSelection.getValue().getOwnerId()),
              DoctorMarketMapper::toMarketOptions);
      visitChambers.addSource(visitChamberSource, visitChambers::setValue);
    } else if (selectedPlan.getValue() != null && selectedPlan.getValue().getParentKey() != null) {
      InstituteCache instituteCache = InstituteCache.getInstance(database);
      visitChamberSource =
          Transformations.map(
              instituteCache.getInstitutes(
                  selectedPlan.getValue().getParentKey()), InstituteMarketMapper::toOptions);
      visitChambers.addSource(visitChamberSource, visitChambers::setValue);
    } else {
      // By this point the earlier source has already been removed, so the posted null stays until
      // the next load.
      visitChambers.postValue(null);
    }
  }

  public String getUserCode() {
    return userCode;
  }

  public void loadPpmList() {
    // The complement of loadPpmSelections. One runs when allowAllProducts or allowAllPpm is set,
    // the other only when both are false.
    if (allowAllProducts || allowAllPpm) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      ppmList.addSource(
          productRepository.getPending(), ppmList::setValue);
    }
  }

  public LiveData<Boolean> getBrandPromoted() {
    return brandPromoted;
  }

  public void loadBrandList() {
    // Uses brandPromoted's value at call time. The chosen branch does not change later when
    // brandPromoted emits something new.
    if (this.allowAllBrands || CommonUtils.isNotTrue(brandPromoted.getValue())) {
      BrandRepository brandRepository = BrandRepository.getInstance(database);
      brandSelections.addSource(
          brandRepository.getAll(), brandSelections::setValue);
    } else {
      DoctorAssociationCache doctorAssociationCache = DoctorAssociationCache.getInstance(database);
      brandSelections.addSource(
          doctorAssociationCache.getDoctorSpecialities(
              visitPlanId), brandSelections::setValue);
    }
  }

  public LiveData<List<ShipmentRecord>> getVisitsList() {
    return this.visitsList;
  }

  public void loadProductSelectionList() {
    // The complement of refreshProductSelection, which runs only when allowAllProducts is false.
    if (this.allowAllProducts) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      productSelection.addSource(
          productRepository.getFeatured(), productSelection::setValue);
    }
  }

  public LiveData<Boolean> getHasChamber() {
    return this.hasChamber;
  }

  public void loadBrandSelectionList() {
    // Adds the doctor-specialities source only when brandPromoted already holds true. Otherwise
    // nothing is attached.
    if (CommonUtils.isTrue(brandPromoted.getValue())) {
      DoctorAssociationCache doctorAssociationCache = DoctorAssociationCache.getInstance(database);
      brandSelectionList.addSource(
          doctorAssociationCache.getDoctorSpecialities(
              visitPlanId), brandSelectionList::setValue);
    }
  }

  public LiveData<Boolean> getDoctorSelected() {
    return this.doctorSelected;
  }

  public boolean isStageThree() {
    return stage == 3;
  }

  public LiveData<Boolean> getPromoType() {
    return promoType;
  }

  /**
   * Must run on the main thread, because setGiftList and setSelectedChamber use setValue while the
   * other setters post. A null visit returns immediately.
   */
  public void loadSavedState(OrderVisit orderVisit) {
    if (orderVisit == null) return;

    setDoctorVisitId(orderVisit.getCustomerId());
    setUserCode(orderVisit.getCustomerName());
    setSelectedDate(orderVisit.getVisitDate());
    // doctor visit
    GroupItem doctorVisit = new GroupItem();
    doctorVisit.setId(orderVisit.getProductId());
    setSelectedDoctorVisit(doctorVisit);
    // visit chamber
    if (orderVisit.getStatusId() != null) {
      ProductRecord productRecord = new ProductRecord();
      productRecord.setBatchKey(orderVisit.getStatusId());
      setSelectedChamber(productRecord);
    }
    // selected plan
    if (orderVisit.getWarehouseId() != null) {
      ShipmentRecord shipmentRecord = new ShipmentRecord();
      shipmentRecord.setParentKey(orderVisit.getWarehouseId());
      setSelectedInstitute(shipmentRecord);
    }
    // selected institute
    TrackingRecord tracking = new TrackingRecord();
    tracking.setDeviceId(orderVisit.getQuantity());
    setSelectedPlan(tracking);
    // selected promotion
    NamedId selectedPromotion = new NamedId();
    selectedPromotion.setId(orderVisit.getCount());
    setSelectedPromotion(selectedPromotion);
    // Gson returns null for a null JSON string, so a missing column clears that list. Malformed
    // JSON throws a JsonSyntaxException.
    Gson gson = new Gson();
    // gift list
    String giftListJson = orderVisit.getStatusName();
    // TypeToken carries the element type, which erasure would otherwise lose, so Gson builds a
    // list of KeyedRecord rather than generic maps.
    setGiftList(gson.fromJson(giftListJson, new TypeToken<ArrayList<KeyedRecord>>() {}.getType()));
    // brand
    String brandSelectionJson = orderVisit.getAddress();
    setBrandSelectionList(
        gson.fromJson(brandSelectionJson, new TypeToken<ArrayList<MemberRecord>>() {}.getType()));
    // gift items
    String selectedGiftItemsJson = orderVisit.getEmail();
    setSelectedGiftItems(
        gson.fromJson(selectedGiftItemsJson, new TypeToken<ArrayList<ReportFilter>>() {}.getType()));
    // sample items
    String selectedSamplesJson = orderVisit.getContactName();
    setSelectedSamples(
        gson.fromJson(selectedSamplesJson, new TypeToken<ArrayList<ReportFilter>>() {}.getType()));
    // ppm items
    String ppmSelectionJson = orderVisit.getCity();
    setPpmSelections(
        gson.fromJson(ppmSelectionJson, new TypeToken<ArrayList<ReportFilter>>() {}.getType()));
    // journal items
    String journalSelectionJson = orderVisit.getRegion();
    setJournalSelections(
        gson.fromJson(journalSelectionJson, new TypeToken<ArrayList<ReportFilter>>() {}.getType()));
    // support
    String supportListJson = orderVisit.getPhone();
    setSupportList(
        gson.fromJson(supportListJson, new TypeToken<ArrayList<MemberRecord>>() {}.getType()));
    // remarks
    setRemarks(orderVisit.getRemarks());
    // min amount
    setMinAmount(orderVisit.getLatitude());
    // max amount
    setMaxAmount(orderVisit.getLongitude());
  }

  public LiveData<Boolean> getHasSelectedPlan() {
    return this.hasSelectedPlan;
  }

  public void loadProductSelections() {
    // The complement of loadProductList. It queries by the current brandSelectionList value, so it
    // should run after the brands are set.
    if (!allowAllProducts && !allowIndependentGifts) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      productSelectionList.addSource(
          productRepository.getByCategories(
              brandSelectionList.getValue()), productSelectionList::setValue);
    }
  }

  public LiveData<Boolean> getJournalType() {
    return journalType;
  }

  public void loadSampleSelections() {
    // Filters samplesList by the current brand selection. It runs only when neither
    // allowAllProducts nor allowAllJournal is set.
    if (!allowAllProducts && !allowAllJournal) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      samplesList.addSource(
          productRepository.getByBrands(brandSelectionList.getValue()), samplesList::setValue);
    }
  }

  public LiveData<Boolean> getOtherType() {
    return otherType;
  }

  public void loadPpmSelections() {
    // Filters ppmList by the current brand selection. It runs only when neither allowAllProducts
    // nor allowAllPpm is set.
    if (!allowAllProducts && !allowAllPpm) {
      ProductRepository productRepository = ProductRepository.getInstance(database);
      ppmList.addSource(
          productRepository.getByDivisions(brandSelectionList.getValue()), ppmList::setValue);
    }
  }
}
