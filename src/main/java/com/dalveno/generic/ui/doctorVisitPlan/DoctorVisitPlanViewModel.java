/*
 * Holds the state of one doctor visit plan form: the plan's gift, sample and PPM items, the
 * selected brands, and the brand and product lists the user may choose from. The constructor reads
 * five settings flags and seeds the item lists from the passed plan. For each product kind it then
 * either feeds the choice list from a whole product query at once, or leaves it empty until a
 * by-brand load method runs after brands are chosen. Choice lists are MediatorLiveData fed by
 * repository LiveData, while item and selection lists are MutableLiveData written through
 * postValue.
 */
package com.dalveno.generic.ui.doctorVisitPlan;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.beacon.SettingsReader;

import app.util.CommonUtils;

import app.repository.BrandRepository;
import app.repository.DoctorAssociationCache;
import app.repository.ProductRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.generic.dto.DoctorVisitPlanProductDTO;
import com.dalveno.generic.dto.ProductBrandDTO;
import com.dalveno.generic.dto.ProductDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.domain.SettingKey;

import app.model2.MemberRecord;
import app.model2.SyncSettings;

import app.mapper.ProductBrandMapper;
import app.mapper.ProductMapper;

import app.model3.ReportFilter;

public class DoctorVisitPlanViewModel extends AndroidViewModel {
    private Calendar visitDate;
    private int planType;
    private DoctorVisitPlanDTO visitPlan;
    /**
     * Each load method adds a repository LiveData as a source and copies every emission into the
     * mediator. No source is ever removed, so a later load adds a second feed alongside an earlier
     * one.
     */
    private MediatorLiveData<List<MemberRecord>> allowedBrands;
    private MutableLiveData<List<MemberRecord>> selectedBrands;
    private MediatorLiveData<List<SyncSettings>> giftProducts;
    private MediatorLiveData<List<SyncSettings>> sampleProducts;
    private MutableLiveData<List<ReportFilter>> gifts;
    private MutableLiveData<List<ReportFilter>> samples;
    private MediatorLiveData<List<SyncSettings>> ppmProducts;
    private MutableLiveData<List<ReportFilter>> ppms;
    /**
     * loadAllowedBrands reads this synchronously with getValue, so it only reflects a value the
     * LiveData has already received by then.
     */
    private LiveData<Boolean> doctorFlag;
    private Long doctorId;

    /**
     * These flags are fixed for the life of the view model. The load methods test them to choose
     * between a whole-list query and a by-brand query.
     */
    private boolean allowBrand;
    private boolean allowAllBrands;
    private boolean allowAllProducts;
    private boolean giftIndependentOfBrand;
    private boolean allowAllPpm;

    private AppDatabase database;

    /**
     * The order matters. Settings are read first because the load methods branch on them, and each
     * MediatorLiveData is created before its load method adds a source to it. doctorFlag is looked
     * up last, once loadPlanItems has set doctorId from the plan's doctor.
     */
    public DoctorVisitPlanViewModel(@NonNull Application application, int planType, Calendar visitDate, DoctorVisitPlanDTO visitPlan) {
        super(application);
        database = ((DalveNoApplication) application).getDatabase();
        this.planType = planType;
        this.visitDate = visitDate;
        this.visitPlan = visitPlan;
        loadBrandPermissions(application.getApplicationContext());
        allowedBrands = new MediatorLiveData<>();
        selectedBrands = new MutableLiveData<>();
        giftProducts = new MediatorLiveData<>();
        loadGiftProducts();
        gifts = new MutableLiveData<>();
        sampleProducts = new MediatorLiveData<>();
        loadSampleProducts();
        samples = new MutableLiveData<>();
        ppmProducts = new MediatorLiveData<>();
        loadPpmProducts();
        ppms = new MutableLiveData<>();
        loadPlanItems();
        doctorFlag = DoctorAssociationCache.getInstance(database).hasDoctorAssociation(doctorId);
    }

    /**
     * Each non-null entry whose deleted flag is not true becomes a ReportFilter, with the product
     * model as its period and the quantity as its amount. Gift is tested first, then sample, then
     * ppm, so each entry lands in at most one list; a product flagged both gift and sample becomes
     * a gift only. Entries with a null product, or with none of the three flags, are not added. A
     * null plan posts nothing, which leaves the four lists without a value and doctorId null.
     */
    private void loadPlanItems() {
        if (visitPlan == null) return;
        if (visitPlan.getDoctor() != null) {
            this.doctorId = visitPlan.getDoctor().getId();
        }
        List<ReportFilter> giftList = new ArrayList<>();
        List<ReportFilter> sampleList = new ArrayList<>();
        List<ReportFilter> ppmList = new ArrayList<>();
        // This local list shadows the allowedBrands field. It holds the plan's own brands and
        // becomes the initial selection, not the choice list.
        List<ProductBrandDTO> allowedBrands = ProductBrandMapper.extractBrands(visitPlan.getVisitPlanBrandList());
        List<DoctorVisitPlanProductDTO> planProductList = visitPlan.getVisitPlanProductList();
        if (CommonUtils.isNotEmpty(planProductList)) {
            for (DoctorVisitPlanProductDTO planProduct : planProductList) {
                if (planProduct == null) continue;
                if (CommonUtils.isNotTrue(planProduct.getDeleted())) {
                    ReportFilter planProductFilter = new ReportFilter();
                    ProductDTO product = planProduct.getProduct();
                    planProductFilter.setPeriod(ProductMapper.toProductModel(product));
                    planProductFilter.setAmount(planProduct.getQuantity());
                    if (product != null) {
                        if (CommonUtils.isTrue(product.getGift())) {
                            giftList.add(planProductFilter);
                        } else if (CommonUtils.isTrue(product.getSample())) {
                            sampleList.add(planProductFilter);
                        } else if (CommonUtils.isTrue(product.getPpm())) {
                            ppmList.add(planProductFilter);
                        }
                    }
                }
            }
        }
        // postValue delivers on the main thread later, so reading these LiveData right after
        // construction may not yet show the seeded lists.
        setSelectedBrands(ProductBrandMapper.toEntityList(allowedBrands));
        setGifts(giftList);
        setSamples(sampleList);
        setPpms(ppmList);
    }

    private void loadBrandPermissions(Context context) {
        this.allowBrand = SettingsReader.isEnabled(context, SettingKey.DOCTOR_VISIT_PLAN_ALLOW_BRAND);
        this.allowAllBrands = SettingsReader.isEnabled(context, SettingKey.ALLOW_ALL_BRANDS_TO_BE_PROMOTED);
        this.allowAllProducts = SettingsReader.isEnabled(context, SettingKey.ALLOW_ALL_PRODUCTS_TO_BE_PROMOTED);
        this.giftIndependentOfBrand = SettingsReader.isEnabled(context, SettingKey.SELECT_GIFT_ITEMS_INDEPENDENTLY_WITHOUT_SELECTING_BRAND);
        this.allowAllPpm = SettingsReader.isEnabled(context, SettingKey.ALLOW_ALL_PPM_TO_BE_PROMOTED);
    }

    public Calendar getVisitDate() {
        return visitDate;
    }

    public DoctorVisitPlanDTO getVisitPlan() {
        return visitPlan;
    }

    public LiveData<List<SyncSettings>> getGiftProducts() {
        return giftProducts;
    }

    public LiveData<Boolean> getDoctorFlag() {
        return doctorFlag;
    }

    public LiveData<List<SyncSettings>> getPpmProducts() {
        return ppmProducts;
    }

    public int getPlanType() {
        return planType;
    }

    public LiveData<List<MemberRecord>> getAllowedBrands() {
        return allowedBrands;
    }

    public LiveData<List<SyncSettings>> getSampleProducts() {
        return sampleProducts;
    }

    public LiveData<List<ReportFilter>> getGifts() {
        return gifts;
    }

    public LiveData<List<ReportFilter>> getPpms() {
        return ppms;
    }

    public LiveData<List<MemberRecord>> getSelectedBrands() {
        return selectedBrands;
    }

    public LiveData<List<ReportFilter>> getSamples() {
        return samples;
    }

    /**
     * Uses the whole query when all products or brand-independent gifts are allowed.
     * loadGiftProductsByBrand tests the exact negation, so for any settings only one of the two
     * adds a source. Example: allowAllProducts false and giftIndependentOfBrand true feed gifts
     * from getInactive here and make the by-brand call do nothing.
     */
    public void loadGiftProducts() {
        if (allowAllProducts || giftIndependentOfBrand) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            giftProducts.addSource(productRepository.getInactive(), giftProducts::setValue);
        }
    }

    /**
     * Follows the same split as gifts, with allowAllPpm in place of the brand-independent flag;
     * loadPpmProductsByBrand tests the negation.
     */
    public void loadPpmProducts() {
        if (allowAllProducts || allowAllPpm) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            ppmProducts.addSource(productRepository.getPending(), ppmProducts::setValue);
        }
    }

    public void loadAllowedBrands() {
        // All brands unless only the doctor's own brands may be promoted
        if (allowAllBrands || doctorId == null || CommonUtils.isNotTrue(this.doctorFlag.getValue())) {
            BrandRepository brandRepository = BrandRepository.getInstance(database);
            allowedBrands.addSource(brandRepository.getAll(), allowedBrands::setValue);
        } else {
            // Offers only the brands returned by getDoctorSpecialities for this doctor. The
            // condition above ensures doctorId is non-null in this branch.
            DoctorAssociationCache repository = DoctorAssociationCache.getInstance(database);
            allowedBrands.addSource(repository.getDoctorSpecialities(doctorId), allowedBrands::setValue);
        }
    }

    /**
     * Depends on allowAllProducts alone; loadSampleProductsByBrand covers the opposite case.
     */
    public void loadSampleProducts() {
        if (allowAllProducts) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            sampleProducts.addSource(productRepository.getFeatured(), sampleProducts::setValue);
        }
    }

    /**
     * When brand choice is off, every allowed brand counts as selected. This copies the mediator's
     * current value, so before allowedBrands has received brands it posts null as the selection.
     */
    public void selectAllowedBrands() {
        if (!allowBrand) {
            List<MemberRecord> allBrands = allowedBrands.getValue();
            setSelectedBrands(allBrands);
        }
    }

    /**
     * All four setters use postValue, so they can be called from any thread. If several posts
     * happen before the main thread runs, observers see only the last one.
     */
    public void setGifts(List<ReportFilter> giftList) {
        gifts.postValue(giftList);
    }

    public void setPpms(List<ReportFilter> ppmList) {
        ppms.postValue(ppmList);
    }

    public void setSelectedBrands(List<MemberRecord> memberRecordList) {
        selectedBrands.postValue(memberRecordList);
    }

    public void setSamples(List<ReportFilter> sampleList) {
        samples.postValue(sampleList);
    }

    /**
     * Reads selectedBrands.getValue(), so it must run after a posted selection has been delivered.
     * Called straight after setSelectedBrands or selectAllowedBrands, it still gets the previous
     * selection.
     */
    public void loadGiftProductsByBrand() {
        if (!allowAllProducts && !giftIndependentOfBrand) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            giftProducts.addSource(productRepository.getByCategories(selectedBrands.getValue()), giftProducts::setValue);
        }
    }

    public void loadSampleProductsByBrand() {
        if (!allowAllProducts) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            sampleProducts.addSource(productRepository.getByGroups(selectedBrands.getValue()), sampleProducts::setValue);
        }
    }

    public void loadPpmProductsByBrand() {
        if (!allowAllProducts && !allowAllPpm) {
            ProductRepository productRepository = ProductRepository.getInstance(database);
            ppmProducts.addSource(productRepository.getByDivisions(selectedBrands.getValue()), ppmProducts::setValue);
        }
    }

    /**
     * Carries the constructor arguments so that ViewModelProvider can build the view model. create
     * ignores modelClass and always returns a DoctorVisitPlanViewModel, so it may only be asked
     * for that class.
     */
    public static class PlanViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private Application application;
        private int planType;
        private Calendar visitDate;
        private DoctorVisitPlanDTO visitPlan;


        public PlanViewModelFactory(@NonNull Application application, int planType, Calendar visitDate, DoctorVisitPlanDTO visitPlan) {
            this.application = application;
            this.planType = planType;
            this.visitDate = visitDate;
            this.visitPlan = visitPlan;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new DoctorVisitPlanViewModel(application, planType, visitDate, visitPlan);
        }
    }
}
