/*
 * Downloads the reference data a signed-in user needs, shows one status row per download, and
 * opens the home screen once every counted download has finished. Control runs as a chain:
 * onCreate records the sync time and starts the current-user loader, that result in onResult
 * starts the RalbeNor loader, and that result calls startDownloads. startDownloads runs one sync
 * method for each permission the user holds; each method adds its row, may empty its tables on the
 * io scheduler, then executes a task that reports back to onResult under its own request code.
 * onResult saves each result through the matching repository, asks for more pages where the
 * response says more remain, and releases one slot of the shared pendingCount; openHomeActivity
 * runs when that count drops to zero or below.
 */
package com.dalveno.generic.ui.sync;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import app.beacon.AttendanceStorage;
import app.beacon.PermissionChecks;
import helper.PreferenceHelper;
import app.beacon.UserSession;

import app.repository.AcademicDegreeRepository;
import repository.AccompanyWithRepository;
import repository.AllowedPromotionTypeRepository;
import app.repository.BrandRepository;
import app.repository.ChamberTypeRepository;
import app.repository.ChemistListRepository;
import app.repository.ChemistTypeRepository;
import repository.CompetitorProductRepository;
import repository.ContactTypeRepository;
import app.repository.LantaTorRepository;
import app.repository.DoctorCategoryRepository;
import app.repository.JalleZaRepository;
import app.repository.DoctorImageTypeRepository;
import app.repository.DoctorListRepository;
import app.repository.DoctorVisitTypeRepository;
import app.repository.ExpenseTypeSecondaryRepository;
import app.repository.RallaZoRepository;
import app.repository.InstituteTypeCache;
import app.repository.MarketCache;
import repository.PrescriptionTypeRepository;
import app.repository.ProductPriceListSecondaryRepository;
import app.repository.ProductRepository;
import app.repository.TorbeViaRepository;
import app.repository.SegmentCache;
import app.repository.ShiftRepository;
import app.repository.SiteOwnerTypeRepository;
import repository.SiteRepository;
import app.repository.SiteTypeRepository;
import app.repository.SpecialityRepository;
import app.repository.SubSegmentRepository;
import app.repository.SubSpecialityRepository;
import app.repository.SurveyTypeCache;
import app.repository.SolteTorCache;
import app.repository.TourTypeCache;
import app.repository.TransportCache;
import app.repository.UserRepository;
import repository.UserRoleRepository;
import repository.VisitTypeRepository;

import app.databinding.SyncListItemBinding;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.DoctorDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.ChemistListResponseData;
import com.dalveno.generic.response.DoctorListResponseData;
import com.dalveno.generic.response.ProductListResponseData;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;

import app.rallazo.RallaZoListLoader;
import app.competitor.CompetitorProductLoader;
import user.UserListLoader;
import user.CurrentUserLoader;
import app.torbevia.TorbeViaPresenter;
import app.lantator.LantaTorListTask;
import app.prescription2.PrescriptionTypeListTask;
import userrole.UserRoleListTask;
import userrole.UserRoleVisitListTask;
import jalleza.JalleZaTask;
import speciality.SpecialityListPresenter;
import app.speciality.SubSpecialityListTask;
import app.degree.DegreeListTask;
import app.market.MarketListTask;
import api2.DoctorListTask;
import segment.SegmentPresenter;
import subsegment.SubSegmentListTask;
import app.site.SiteListTask;
import app.siteowner.SiteOwnerTypePresenter;
import app.sitetype.SiteTypeListLoader;
import app.expense.ExpenseTypePresenter;
import app.visittype.DoctorVisitTypeLoader;
import app.visittype2.VisitTypePresenter;
import chemist.ChemistListTask;
import app.chemist2.ChemistTypeListPresenter;
import app.survey3.SurveyTypeListPresenter;
import doctor.category.DoctorCategoryLoader;
import doctorimagetype.DoctorImageTypeListTask;
import ixvotix.IxvoTixLoader;
import ralbenor.RalbeNorLoader;
import soltetor.SolteTorFetcher;
import app.tourtype.TourTypeListTask;
import app.transport.TransportListTask;
import app.pricelist.ProductPriceListLoader;
import product.ProductListTask;
import productbrand.ProductBrandListTask;
import chambertype.ChamberTypeListTask;
import app.contacttype.ContactTypeListTask;
import promotiontype.AllowedPromotionTypeListTask;
import institute.InstituteTypeLoader;
import attendance.AttendanceListTask;
import app.domain.Permission;
import app.util.CommonUtils;

import threading.SchedulerProvider;
import async.DatabaseExecutor;
import setup.ImageItem;
import setup.InitialSetupTask;
import setup.OrderItem;
import setup.ScheduleSetupTask;
import setup.StartupTask;

import java.util.List;

/**
 * Acts as the one ResultCallback for every task it creates: each task gets this activity as both
 * context and callback, so all results arrive in onResult and are told apart only by request code.
 */
public class SyncActivity extends DalveNoBaseActivity implements ResultCallback {

    /**
     * Application-wide database, assigned in setupBase. The clear-cache callbacks receive it from
     * DatabaseExecutor, and the product and chemist-type repositories are built straight from this
     * field, so it must be set before the first download starts.
     */
    private AppDatabase database;
    /**
     * Set only when the current-user result carries a UserDTO. startDownloads compares it with the
     * backup user and then saves it, so if the loader delivered some other data type it keeps its
     * earlier value, null on a fresh start.
     */
    private UserDTO user;

    /**
     * Container for the status rows. Rows are appended as their sync methods start, so the order
     * on screen follows the call order in syncUserData, syncRalbeNor and startDownloads rather
     * than the order of these fields.
     */
    private LinearLayout statusLayout;

    /**
     * One status row per download. All rows are inflated in onInitViews, but a row is attached to
     * statusLayout only when its sync method runs, so rows for downloads the user has no
     * permission for never appear.
     */
    private SyncListItemBinding userDataItem;
    private SyncListItemBinding organizationItem;
    private SyncListItemBinding doctorItem;
    private SyncListItemBinding degreeItem;
    private SyncListItemBinding jalleZaItem;
    private SyncListItemBinding specialityItem;
    private SyncListItemBinding subSpecialityItem;
    private SyncListItemBinding chamberTypeItem;
    private SyncListItemBinding contactTypeItem;
    private SyncListItemBinding doctorImageTypeItem;
    private SyncListItemBinding doctorCategoryItem;
    private SyncListItemBinding marketItem;
    private SyncListItemBinding productBrandItem;
    private SyncListItemBinding productItem;
    private SyncListItemBinding productPriceListItem;
    private SyncListItemBinding ixvoTixItem;
    private SyncListItemBinding doctorVisitTypeItem;
    private SyncListItemBinding userRoleItem;
    private SyncListItemBinding accompanyWithItem;
    private SyncListItemBinding doctorVisitAllowedPromotionTypeItem;
    private SyncListItemBinding chemistItem;
    private SyncListItemBinding chemistTypeItem;
    private SyncListItemBinding segmentItem;
    private SyncListItemBinding subSegmentItem;
    private SyncListItemBinding instituteItem;
    private SyncListItemBinding rallaZoItem;
    private SyncListItemBinding prescriptionTypeItem;
    private SyncListItemBinding competitorProductItem;
    private SyncListItemBinding userItem;
    /**
     * Rows for the tour type and SolteTor downloads; their names do not match the sync methods
     * that use them (syncTourType and syncSolteTor), so find them by binding name when changing
     * these rows.
     */
    private SyncListItemBinding zaltaRoTypeItem;
    private SyncListItemBinding zaltaRoPurposeItem;
    private SyncListItemBinding torbeViaItem;
    private SyncListItemBinding lantaTorItem;
    private SyncListItemBinding transportItem;
    private SyncListItemBinding expenseTypeItem;
    private SyncListItemBinding visitTypeItem;
    private SyncListItemBinding siteItem;
    private SyncListItemBinding siteTypeItem;
    private SyncListItemBinding siteOwnerTypeItem;
    private SyncListItemBinding surveyTypeItem;

    /**
     * Tasks kept in fields because a later step needs the same object again: the clear-cache
     * callbacks execute them after the delete, the three paged downloads re-execute them for each
     * page, and onResult asks several of them isLastPage. Tasks that run once and are never
     * queried stay local to their sync method.
     */
    private DoctorListTask doctorTask;
    private DegreeListTask degreeTask;
    private JalleZaTask jalleZaTask;
    private SpecialityListPresenter specialityTask;
    private SubSpecialityListTask subSpecialityTask;
    private ChemistListTask chemistTask;
    private MarketListTask marketTask;
    private ProductBrandListTask productBrandTask;
    private ProductListTask productTask;
    private UserListLoader userTask;
    private RallaZoListLoader rallaZoTask;
    private TorbeViaPresenter torbeViaTask;
    private LantaTorListTask lantaTorTask;
    private CompetitorProductLoader competitorProductTask;
    /**
     * Status row for the attendance download, declared among the task fields but inflated with the
     * other rows in onInitViews.
     */
    private SyncListItemBinding attendanceItem;

    /**
     * Outstanding counted downloads plus one slot held by startDownloads while it is still
     * launching them. Each finished download calls onTaskFinished once. It starts at 0, which is
     * what lets the cached-user shortcut reach the home screen with a single decrement.
     */
    private int pendingCount = 0;
    /**
     * True only when the launching intent carried from_login as true; it is the first half of the
     * condition that skips all downloads when the user matches the stored backup user.
     */
    private boolean fromLogin;

    @Override
    protected void onInitData() {
        // Base initialisation runs first; the extras are read after it.
        super.onInitData();
        // getExtras can be null when the activity was started without extras; the null check below
        // covers that case.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Missing key or missing bundle both leave fromLogin false, which disables the
            // cached-user shortcut so the full download runs.
            this.fromLogin = bundle.getBoolean("from_login", false);
        }
    }

    @Override
    protected void setupBase() {
        super.setupBase();
        // Each sync that clears tables passes this reference into DatabaseExecutor, so a null here
        // would fail the first clear-then-fetch download.
        database = ((DalveNoApplication) getApplication()).getDatabase();
    }

    @Override
    protected void initActivity() {
        // Only defers to the base class; onCreate calls it explicitly between setContentView and
        // startSyncing.
        super.initActivity();
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // The rows inflated below are not added here; each sync method attaches its own row to
        // this layout when it starts.
        statusLayout = findViewById(R.id.ll_status);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and without attaching, so each row stays detached until its sync
        // method calls addView. A view that already has a parent cannot be added again, so every
        // row is added exactly once, by the one sync method that owns it.
        userDataItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        organizationItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        doctorItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        degreeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        jalleZaItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        specialityItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        subSpecialityItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        chamberTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        contactTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        doctorImageTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        doctorCategoryItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        marketItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productBrandItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productPriceListItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        ixvoTixItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        doctorVisitTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        userRoleItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        accompanyWithItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        doctorVisitAllowedPromotionTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        chemistItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        chemistTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        segmentItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        subSegmentItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        instituteItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        rallaZoItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        prescriptionTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        competitorProductItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        userItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        zaltaRoTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        zaltaRoPurposeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        torbeViaItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        lantaTorItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        transportItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        expenseTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        visitTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteOwnerTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        surveyTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        // The attendance row is inflated last, matching its place at the end of startDownloads.
        attendanceItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The base class is initialised before the layout is set, and the layout before any status
        // row is added.
        super.onCreate(bundle);
        setContentView(R.layout.activity_sync);
        // Called here explicitly so that its setup completes before startSyncing touches
        // statusLayout and database.
        initActivity();
        // Starts the chain; everything after the current-user request is driven from onResult.
        startSyncing();
    }

    /**
     * Start syncing all data
     */
    private void startSyncing() {
        // The time is written before any download runs, so it records when syncing started, and it
        // is kept even if a later step fails.
        saveLastSyncTime();
        syncUserData();
    }

    /**
     * Save the last sync time
     */
    private void saveLastSyncTime() {
        // Stored as the decimal string of the current epoch milliseconds; a count of 1234 would be
        // saved as "1234".
        PreferenceHelper.setLastSyncTime(this, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * update status in the status view
     *
     * @param binding item to update status
     * @param status  status resource id
     * @param title   title resource id
     */
    private void updateStatusRow(SyncListItemBinding binding, int status, int title) {
        String titleStr = getString(title);
        String statusStr = getString(status);
        // Title and status are joined as title, colon, space, status; a title T and status S give
        // the text "T: S".
        String text = String.format("%s: %s", titleStr, statusStr);
        binding.tvTitle.setText(text);
        // Only the three sync status ids change the icons. Any other id sets the text and then
        // returns through the final else, leaving all three icons as they were.
        if (status == R.string.sync_downloading) {
            binding.pbDownloading.setVisibility(View.VISIBLE);
            binding.ivCompleted.setVisibility(View.GONE);
        } else if (status == R.string.sync_download_completed) {
            binding.pbDownloading.setVisibility(View.GONE);
            binding.ivCompleted.setVisibility(View.VISIBLE);
        } else if (status == R.string.sync_download_failed) {
            // Failed hides both the spinner and the tick and shows the failed icon.
            binding.pbDownloading.setVisibility(View.GONE);
            binding.ivCompleted.setVisibility(View.GONE);
            binding.ivFailed.setVisibility(View.VISIBLE);
            // Returns early so the shared step below, which hides the failed icon, cannot undo
            // what this branch just showed.
            return;
        } else {
            // Unknown status ids leave the icons alone; only the text changes.
            return;
        }
        // Reached only from the downloading and completed branches; it clears a failed icon left
        // on the same row by an earlier call.
        binding.ivFailed.setVisibility(View.GONE);
    }

    /*******************************************
     * get user data which is not cached       *
     *******************************************/

    private void syncUserData() {
        // Here the row is filled before it is attached, the reverse of most sync methods; either
        // order works because the binding already exists from onInitViews.
        updateStatusRow(userDataItem, R.string.sync_downloading, R.string.sync_user_data);
        // Always the first row in statusLayout, because this is the first sync method to run.
        statusLayout.addView(userDataItem.getRoot());
        // task
        CurrentUserLoader task = new CurrentUserLoader(this, this);
        // Progress display is turned off for this and every other task here; the row's own spinner
        // is the only indicator shown during sync.
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************
     * get organization data which is not cached*
     *******************************************/

    private void syncRalbeNor() {
        // Reached only after a successful current-user result. Its own result is what calls
        // startDownloads, so a failure here stops the chain before any reference data is
        // downloaded.
        updateStatusRow(organizationItem, R.string.sync_downloading, R.string.sync_organization_settings);
        statusLayout.addView(organizationItem.getRoot());
        // task
        RalbeNorLoader task = new RalbeNorLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /****************************************
     * get degree data which is not cached  *
     ****************************************/

    @SuppressLint("CheckResult")
    private void syncDegree() {
        // Pattern shared by the clear-then-fetch downloads: attach the row, mark it downloading,
        // create and store the task, then let the subscription callback empty the table and
        // execute the task. The request only starts once the delete has finished, so the delete
        // cannot remove freshly saved rows.
        statusLayout.addView(degreeItem.getRoot());
        // The slot for this download was already added in startDownloads before this method was
        // called.
        updateStatusRow(degreeItem, R.string.sync_downloading, R.string.sync_degree);
        // task
        degreeTask = new DegreeListTask(this, this);
        // Setting the flag before the asynchronous clear ensures the task is fully configured by
        // the time the callback executes it.
        degreeTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearDegreeCache);
    }

    /**
     * Receives the database from the executor. It executes degreeTask once; onResult counts the
     * download finished only if that task reports its last page.
     */
    private void clearDegreeCache(AppDatabase database) {
        // All academic degree rows go first, so the table afterwards holds only what this sync
        // downloads.
        database.academicDegreeDao().deleteAll();
        // Executes the task from the executor's callback, after the delete has completed.
        degreeTask.execute();
    }

    /***********************************************
     * get doctor designation data which not cached*
     ***********************************************/

    @SuppressLint("CheckResult")
    private void syncJalleZa() {
        // Same clear-then-fetch pattern as syncDegree, applied to the JalleZa table with the
        // doctor designation row title.
        statusLayout.addView(jalleZaItem.getRoot());
        updateStatusRow(jalleZaItem, R.string.sync_downloading, R.string.sync_doctor_designation);
        // task
        jalleZaTask = new JalleZaTask(this, this);
        jalleZaTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearJalleZaCache);
    }

    /**
     * Empties the JalleZa table, then starts the stored task; the result is counted only when
     * jalleZaTask.isLastPage() is true.
     */
    private void clearJalleZaCache(AppDatabase database) {
        database.jalleZaDao().deleteAll();
        jalleZaTask.execute();
    }

    /***************************************
     * get speciality data which is not cached*
     ***************************************/

    @SuppressLint("CheckResult")
    private void syncSpeciality() {
        // Same clear-then-fetch pattern; the speciality task is a SpecialityListPresenter, and its
        // result is matched on SpecialityListPresenter.requestTag.
        statusLayout.addView(specialityItem.getRoot());
        updateStatusRow(specialityItem, R.string.sync_downloading, R.string.sync_speciality);
        // task
        specialityTask = new SpecialityListPresenter(this, this);
        specialityTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearSpecialityCache);
    }

    /**
     * Speciality rows are removed with clearAll rather than deleteAll; the fetch still starts only
     * after that call returns.
     */
    private void clearSpecialityCache(AppDatabase database) {
        // Everything in the speciality table is removed before the new list arrives.
        database.specialityDao().clearAll();
        specialityTask.execute();
    }

    /*********************************************
     * get sub-speciality data which is not cached*
     *********************************************/

    @SuppressLint("CheckResult")
    private void syncSubSpeciality() {
        // Same clear-then-fetch pattern for sub-specialities; the stored task is checked for its
        // last page in onResult.
        statusLayout.addView(subSpecialityItem.getRoot());
        updateStatusRow(subSpecialityItem, R.string.sync_downloading, R.string.sync_sub_speciality);
        // task
        subSpecialityTask = new SubSpecialityListTask(this, this);
        subSpecialityTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearSubSpecialityCache);
    }

    /**
     * Deletes all sub-speciality rows, then executes the stored task.
     */
    private void clearSubSpecialityCache(AppDatabase database) {
        database.subSpecialityDao().deleteAll();
        subSpecialityTask.execute();
    }

    /**********************************************
     * get chamber type data which is not cached  *
     **********************************************/

    private void syncChamberType() {
        // Single-request download with no cache clear: the task runs directly and onResult saves
        // its list and releases the slot on the first result.
        statusLayout.addView(chamberTypeItem.getRoot());
        updateStatusRow(chamberTypeItem, R.string.sync_downloading, R.string.chamber_type);
        // task
        ChamberTypeListTask task = new ChamberTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**********************************************
     * get contact type data which is not cached  *
     **********************************************/

    private void syncContactType() {
        // Single-request download; its result is matched on ContactTypeListTask.requestId and
        // saved with ContactTypeRepository.save.
        statusLayout.addView(contactTypeItem.getRoot());
        updateStatusRow(contactTypeItem, R.string.sync_downloading, R.string.contact_type);
        // task
        ContactTypeListTask task = new ContactTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /****************************************************
     * get doctor image type data which is not cached   *
     ****************************************************/

    private void syncDoctorImageType() {
        // Single-request download for doctor image types; no table is cleared here before the
        // fetch.
        statusLayout.addView(doctorImageTypeItem.getRoot());
        updateStatusRow(doctorImageTypeItem, R.string.sync_downloading, R.string.doctor_image_type);
        // task
        DoctorImageTypeListTask task = new DoctorImageTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /****************************************************
     * get doctor category data which is not cached   *
     ****************************************************/

    private void syncDoctorCategory() {
        // Single-request download; the loader's result arrives under
        // DoctorCategoryLoader.requestCode.
        statusLayout.addView(doctorCategoryItem.getRoot());
        updateStatusRow(doctorCategoryItem, R.string.sync_downloading, R.string.doctor_category);
        // task
        DoctorCategoryLoader task = new DoctorCategoryLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*****************************************
     * get market data which is not cached*
     *****************************************/

    @SuppressLint("CheckResult")
    private void syncMarket() {
        // Same clear-then-fetch pattern; markets are written through MarketCache.saveMarkets in
        // onResult.
        statusLayout.addView(marketItem.getRoot());
        updateStatusRow(marketItem, R.string.sync_downloading, R.string.market);
        // task
        marketTask = new MarketListTask(this, this);
        marketTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearMarketCache);
    }

    /**
     * Empties the market table, then executes marketTask; completion waits for
     * marketTask.isLastPage().
     */
    private void clearMarketCache(AppDatabase database) {
        database.marketDao().deleteAll();
        marketTask.execute();
    }

    /*************************************************
     * get product brand data which is not cached*
     * ***********************************************/

    @SuppressLint("CheckResult")
    private void syncProductBrand() {
        // Same clear-then-fetch pattern, but two tables are cleared before the brand list is
        // fetched.
        statusLayout.addView(productBrandItem.getRoot());
        updateStatusRow(productBrandItem, R.string.sync_downloading, R.string.sync_product_brand);
        // task
        productBrandTask = new ProductBrandListTask(this, this);
        productBrandTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearProductBrandCache);
    }

    /**
     * Both the brand table and its item table are emptied before the single fetch, so brand items
     * from an earlier sync are not left alongside the new brands.
     */
    private void clearProductBrandCache(AppDatabase database) {
        database.productBrandDao().clearAll();
        // Clearing the item table as well as the brand table is part of the same callback, so both
        // are empty before productBrandTask executes.
        database.productBrandItemDao().clearAll();
        productBrandTask.execute();
    }

    /*************************************
     * get product data which is not cached*
     *************************************/

    @SuppressLint("CheckResult")
    private void syncProduct() {
        // Paged download: the task is configured for paging, the product table is emptied, and
        // onResult keeps requesting pages until a response is marked last.
        statusLayout.addView(productItem.getRoot());
        updateStatusRow(productItem, R.string.sync_downloading, R.string.sync_product);
        // task
        productTask = new ProductListTask(this, this);
        productTask.setShowProgress(false);
        // Starts at -1 because fetchNextProductPage always calls nextPage before execute, so the
        // page requested first is the one after this starting value.
        productTask.setPage(-1);
        // Each request asks for up to 100 products; a catalogue of 250 therefore takes three
        // requests.
        productTask.setPageSize(100);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearProductCache);
    }

    /**
     * Clears the product table once, then starts the page loop; later pages are requested from
     * onResult, not from here.
     */
    private void clearProductCache(AppDatabase database) {
        database.productDao().deleteAll();
        fetchNextProductPage();
    }

    /**
     * Called once after the delete and again from onResult for each page not marked last, so pages
     * are fetched one after another on the same task object, never in parallel.
     */
    private void fetchNextProductPage() {
        // The page is advanced before every execute, including the first.
        productTask.nextPage();
        productTask.execute();
    }

    /*********************************************
     * get product price list data which is not cached*
     *********************************************/

    private void syncProductPriceList() {
        // Single-request download; the result arrives under ProductPriceListLoader.loaderId.
        statusLayout.addView(productPriceListItem.getRoot());
        updateStatusRow(productPriceListItem, R.string.sync_downloading, R.string.sync_product_price_list);
        // task
        ProductPriceListLoader task = new ProductPriceListLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*****************************************
     * get shift data which is not cached*
     *****************************************/

    private void syncIxvoTix() {
        // Single-request IxvoTix download shown under the daily shift title; its list is saved
        // with ShiftRepository.save.
        statusLayout.addView(ixvoTixItem.getRoot());
        updateStatusRow(ixvoTixItem, R.string.sync_downloading, R.string.sync_daily_shift);
        // task
        IxvoTixLoader task = new IxvoTixLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /********************************************
     * get doctor visit type data which is not cached*
     ********************************************/

    private void syncDoctorVisitType() {
        // Single-request download, started only when the user may both view doctor visit types and
        // create doctor visits.
        statusLayout.addView(doctorVisitTypeItem.getRoot());
        updateStatusRow(doctorVisitTypeItem, R.string.sync_downloading, R.string.sync_doctor_visit_type);
        // task
        DoctorVisitTypeLoader task = new DoctorVisitTypeLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**********************************************
     * get user role data which is not cached*
     **********************************************/

    private void syncUserRole() {
        // Single-request download of user roles, saved through UserRoleRepository.save.
        statusLayout.addView(userRoleItem.getRoot());
        updateStatusRow(userRoleItem, R.string.sync_downloading, R.string.sync_user_role);
        // task
        UserRoleListTask task = new UserRoleListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /***************************************************
     * get accompany with data which is not cached    *
     ***************************************************/

    private void syncAccompanyWith() {
        // Uses UserRoleVisitListTask and saves into AccompanyWithRepository; it is started under
        // the same VIEW_USER_ROLE check as syncUserRole.
        statusLayout.addView(accompanyWithItem.getRoot());
        updateStatusRow(accompanyWithItem, R.string.sync_downloading, R.string.sync_accompany_with);
        // task
        UserRoleVisitListTask task = new UserRoleVisitListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /***************************************************
     * get doctor visit allowed promotion type data which is not cached*
     ***************************************************/

    private void syncDoctorVisitAllowedPromotionType() {
        // Single-request download of allowed promotion types, started only when the user may also
        // create doctor visits.
        statusLayout.addView(doctorVisitAllowedPromotionTypeItem.getRoot());
        updateStatusRow(doctorVisitAllowedPromotionTypeItem, R.string.sync_downloading, R.string.sync_doctor_visit_allowed_promotion_type);
        // task
        AllowedPromotionTypeListTask task = new AllowedPromotionTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /******************************************************
     * get chemist data which is not cached*
     ******************************************************/

    @SuppressLint("CheckResult")
    private void syncChemist() {
        // Paged download like products: configure paging, clear the chemist tables, then let
        // onResult drive the remaining pages.
        statusLayout.addView(chemistItem.getRoot());
        updateStatusRow(chemistItem, R.string.sync_downloading, R.string.sync_chemist);
        // task
        chemistTask = new ChemistListTask(this, this);
        chemistTask.setShowProgress(false);
        // Starts at -1 because fetchNextChemistPage calls nextPage before every execute; pages
        // hold up to 100 chemists each.
        chemistTask.setPage(-1);
        chemistTask.setPageSize(100);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::prepareChemistCache);
    }

    /**
     * Empties the four chemist tables before paging begins, so the pages saved by saveChemists
     * start from empty query, contact, image and segment tables.
     */
    private void prepareChemistCache(AppDatabase database) {
        database.chemistQueryDao().deleteAll();
        database.chemistContactDao().deleteAll();
        database.chemistImageDao().deleteAll();
        database.chemistSegmentDao().deleteAll();
        fetchNextChemistPage();
    }

    /**
     * Called once after the clear and again from onResult while responses are not marked last;
     * each call advances the page and re-executes the same task.
     */
    private void fetchNextChemistPage() {
        chemistTask.nextPage();
        chemistTask.execute();
    }

    /********************************************************
     * get chemist type data which is not cached*
     ********************************************************/

    private void syncChemistType() {
        // Single-request download; the result is written with
        // ChemistTypeRepository.cacheChemistTypes.
        statusLayout.addView(chemistTypeItem.getRoot());
        updateStatusRow(chemistTypeItem, R.string.sync_downloading, R.string.sync_chemist_type);
        // task
        ChemistTypeListPresenter task = new ChemistTypeListPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /******************************************************
     * get segment data which is not cached*
     ******************************************************/

    private void syncSegment() {
        // Single-request download; segments are saved through SegmentCache.saveSegments.
        statusLayout.addView(segmentItem.getRoot());
        updateStatusRow(segmentItem, R.string.sync_downloading, R.string.sync_segment);
        // task
        SegmentPresenter task = new SegmentPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /******************************************************
     * get sub-segment data which is not cached*
     ******************************************************/

    private void syncSubSegment() {
        statusLayout.addView(subSegmentItem.getRoot());
        updateStatusRow(subSegmentItem, R.string.sync_downloading, R.string.sync_sub_segment);
        // task
        SubSegmentListTask task = new SubSegmentListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************
     * get Institute data which is not cached*
     *******************************************/

    private void syncInstitute() {
        // Single-request download using InstituteTypeLoader; the list goes to
        // InstituteTypeCache.saveInstituteTypes.
        statusLayout.addView(instituteItem.getRoot());
        updateStatusRow(instituteItem, R.string.sync_downloading, R.string.sync_institute);
        // task
        InstituteTypeLoader task = new InstituteTypeLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************
     * get Institute-Department data which is not cached*
     *******************************************/

    @SuppressLint("CheckResult")
    private void syncRallaZo() {
        // Same clear-then-fetch pattern for RallaZo, shown under the institute department title.
        statusLayout.addView(rallaZoItem.getRoot());
        updateStatusRow(rallaZoItem, R.string.sync_downloading, R.string.sync_institute_department);
        // task
        rallaZoTask = new RallaZoListLoader(this, this);
        rallaZoTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearRallaZoCache);
    }

    /**
     * Clears the RallaZo table with clear() and then executes rallaZoTask; completion waits for
     * rallaZoTask.isLastPage().
     */
    private void clearRallaZoCache(AppDatabase database) {
        // The table is emptied before the task starts, so saveAll in onResult writes into an empty
        // table.
        database.rallaZoDao().clear();
        rallaZoTask.execute();
    }

    /*******************************************
     * get Prescription-Type data which is not cached*
     *******************************************/

    private void syncPrescriptionType() {
        statusLayout.addView(prescriptionTypeItem.getRoot());
        updateStatusRow(prescriptionTypeItem, R.string.sync_downloading, R.string.sync_prescription_type);
        // task
        PrescriptionTypeListTask task = new PrescriptionTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************
     * get Competitor-Product data which is not cached *
     *******************************************/

    @SuppressLint("CheckResult")
    private void syncCompetitorProduct() {
        // Same clear-then-fetch pattern for competitor products.
        statusLayout.addView(competitorProductItem.getRoot());
        updateStatusRow(competitorProductItem, R.string.sync_downloading, R.string.sync_competitor_product);
        // task
        competitorProductTask = new CompetitorProductLoader(this, this);
        competitorProductTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearCompetitorProductCache);
    }

    /**
     * Deletes all competitor products, then executes the stored loader; its result is matched on
     * CompetitorProductLoader.taskId.
     */
    private void clearCompetitorProductCache(AppDatabase database) {
        database.competitorProductDao().deleteAll();
        competitorProductTask.execute();
    }

    /******************************************************
     * get user data which is not cached*
     ******************************************************/

    @SuppressLint("CheckResult")
    private void syncUser() {
        // Same clear-then-fetch pattern for the user list.
        statusLayout.addView(userItem.getRoot());
        updateStatusRow(userItem, R.string.sync_downloading, R.string.sync_user);
        // task
        userTask = new UserListLoader(this, this);
        userTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearUserCache);
    }

    /**
     * The table emptied before the user list is fetched is vendorDao's; the downloaded users are
     * then written through UserRepository.cacheUsers.
     */
    private void clearUserCache(AppDatabase database) {
        database.vendorDao().deleteAll();
        userTask.execute();
    }

    /******************************************************
     * get tour plan types data which is not cached       *
     ******************************************************/

    private void syncTourType() {
        // Single-request download of tour types, shown in zaltaRoTypeItem.
        statusLayout.addView(zaltaRoTypeItem.getRoot());
        updateStatusRow(zaltaRoTypeItem, R.string.sync_downloading, R.string.tour_plan_type);
        // task
        TourTypeListTask task = new TourTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /******************************************************
     * get tour plan purpose data which is not cached     *
     ******************************************************/

    private void syncSolteTor() {
        // Single-request SolteTor download, shown in zaltaRoPurposeItem under the tour plan
        // purpose title.
        statusLayout.addView(zaltaRoPurposeItem.getRoot());
        updateStatusRow(zaltaRoPurposeItem, R.string.sync_downloading, R.string.tour_plan_purpose);
        // task
        SolteTorFetcher task = new SolteTorFetcher(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*****************************************************
     * get sales center data which is not cached          *
     ****************************************************/

    @SuppressLint("CheckResult")
    private void syncTorbeVia() {
        // Same clear-then-fetch pattern for TorbeVia, shown under the sales center title.
        statusLayout.addView(torbeViaItem.getRoot());
        updateStatusRow(torbeViaItem, R.string.sync_downloading, R.string.sync_sales_center);
        // task
        torbeViaTask = new TorbeViaPresenter(this, this);
        torbeViaTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearTorbeViaCache);
    }

    /**
     * Empties the TorbeVia table, then executes torbeViaTask; the result is counted only when that
     * task reports its last page.
     */
    private void clearTorbeViaCache(AppDatabase database) {
        database.torbeViaDao().deleteAll();
        torbeViaTask.execute();
    }

    /*******************************************************
     * get distribution route data which is not cached     *
     *******************************************************/

    @SuppressLint("CheckResult")
    private void syncLantaTor() {
        // Same clear-then-fetch pattern for LantaTor, shown under the distribution route title.
        statusLayout.addView(lantaTorItem.getRoot());
        updateStatusRow(lantaTorItem, R.string.sync_downloading, R.string.sync_distribution_route);
        // task
        lantaTorTask = new LantaTorListTask(this, this);
        lantaTorTask.setShowProgress(false);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearLantaTorCache);
    }

    /**
     * Deletes all LantaTor rows, then executes the stored task.
     */
    private void clearLantaTorCache(AppDatabase database) {
        database.lantaTorDao().deleteAll();
        lantaTorTask.execute();
    }

    /*******************************************************
     * get transport method data which is not cached     *
     *******************************************************/

    private void syncTransportMethod() {
        // Single-request download of transport methods, saved through
        // TransportCache.saveTransports.
        statusLayout.addView(transportItem.getRoot());
        updateStatusRow(transportItem, R.string.sync_downloading, R.string.sync_transport);
        // task
        TransportListTask task = new TransportListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get expense type data which is not cached     *
     *******************************************************/

    private void syncExpenseType() {
        statusLayout.addView(expenseTypeItem.getRoot());
        updateStatusRow(expenseTypeItem, R.string.sync_downloading, R.string.sync_expense_type);
        // task
        ExpenseTypePresenter task = new ExpenseTypePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get visit type data which is not cached     *
     *******************************************************/

    private void syncVisitType() {
        // Single-request visit type download; it is started once even when several of its four
        // qualifying permissions are granted.
        statusLayout.addView(visitTypeItem.getRoot());
        updateStatusRow(visitTypeItem, R.string.sync_downloading, R.string.sync_visit_type);
        // task
        VisitTypePresenter task = new VisitTypePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get site data which is not cached     *
     *******************************************************/

    private void syncSite() {
        // Single-request download of sites, saved with SiteRepository.save.
        statusLayout.addView(siteItem.getRoot());
        updateStatusRow(siteItem, R.string.sync_downloading, R.string.sync_site);
        // task
        SiteListTask task = new SiteListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get site type data which is not cached     *
     *******************************************************/

    private void syncSiteType() {
        statusLayout.addView(siteTypeItem.getRoot());
        updateStatusRow(siteTypeItem, R.string.sync_downloading, R.string.sync_site_type);
        // task
        SiteTypeListLoader task = new SiteTypeListLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get site owner type data which is not cached     *
     *******************************************************/

    private void syncSiteOwnerType() {
        statusLayout.addView(siteOwnerTypeItem.getRoot());
        updateStatusRow(siteOwnerTypeItem, R.string.sync_downloading, R.string.sync_site_owner_type);
        // task
        SiteOwnerTypePresenter task = new SiteOwnerTypePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get survey type data which is not cached     *
     *******************************************************/

    private void syncSurveyType() {
        statusLayout.addView(surveyTypeItem.getRoot());
        updateStatusRow(surveyTypeItem, R.string.sync_downloading, R.string.sync_survey_type);
        // task
        SurveyTypeListPresenter task = new SurveyTypeListPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /*******************************************************
     * get attendance data which is not cached     *
     *******************************************************/

    private void syncAttendance() {
        // Single-request download; its result is stored through AttendanceStorage, not through a
        // database repository.
        statusLayout.addView(attendanceItem.getRoot());
        updateStatusRow(attendanceItem, R.string.sync_downloading, R.string.sync_attendance);
        // task
        AttendanceListTask task = new AttendanceListTask(this, this);
        // The attendance task is the only one in this activity given a type before it executes.
        task.setType(1);
        task.setShowProgress(false);
        task.execute();
    }

    /************************************
     * get doctor data which is not cached *
     ************************************/

    @SuppressLint("CheckResult")
    private void syncDoctor() {
        // Paged download like products and chemists, but four doctor-related tables are cleared
        // before paging starts.
        statusLayout.addView(this.doctorItem.getRoot());
        updateStatusRow(this.doctorItem, R.string.sync_downloading, R.string.sync_doctor);
        // task
        this.doctorTask = new DoctorListTask(this, this);
        doctorTask.setShowProgress(false);
        // Starts at -1 because fetchNextDoctorPage calls nextPage before every execute; each page
        // asks for up to 100 doctors.
        doctorTask.setPage(-1);
        doctorTask.setPageSize(100);
        // clear cache and fetch
        DatabaseExecutor.of(database).runOn(SchedulerProvider.io()).subscribe(this::clearDoctorCache);
    }

    /**
     * Empties the doctor, doctor contact, chamber and doctor image tables before the first page,
     * so cacheDoctors in onResult starts from empty tables.
     */
    private void clearDoctorCache(AppDatabase database) {
        database.doctorDao().deleteAll();
        database.doctorContactDao().deleteAll();
        database.chamberDao().deleteAll();
        database.doctorImageDao().deleteAll();
        fetchNextDoctorPage();
    }

    /**
     * Called once after the clear and again from onResult for each doctor page not marked last;
     * pages are requested strictly one at a time.
     */
    private void fetchNextDoctorPage() {
        doctorTask.nextPage();
        doctorTask.execute();
    }

    /******************************************
     * open the Home Activity                 *
     ******************************************/

    private void openHomeActivity() {
        // Reached either from the cached-user shortcut or from the onTaskFinished call that brings
        // pendingCount to zero or below.
        Intent intent = new Intent(SyncActivity.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK replaces the whole task with HomeActivity, so Back
        // from the home screen cannot return to this sync screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishing is explicit as well; later results that still arrive only update rows of this
        // finishing activity.
        finish();
    }

    /***************************************************
     * method for starting the download of all the data*
     ***************************************************/
    @SuppressLint("CheckResult")
    private void startDownloads() {
        // check if cached
        if (fromLogin && UserSession.matchesBackupUser(this, this.user)) {
            // On this path pendingCount is still at its initial 0, so the call takes it to -1,
            // which the <= 0 test treats as done; the user is not saved again and no setup or
            // download runs.
            onTaskFinished();
            return;
        }
        // save new user
        UserSession.saveUser(this, this.user);
        // start common tasks
        startSetupTasks();
        // one pending for this method itself, released at the end
        this.pendingCount = 1;
        // start reference data tasks
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DOCTOR)) {
            // Each slot is added before its sync starts, while startDownloads still holds its own
            // slot, so a download that reports back early cannot bring the count to zero while
            // later ones are still being launched. Worked case: with only VIEW_DOCTOR and
            // VIEW_MARKET granted the count goes 1, 2, 3; the final onTaskFinished gives 2, the
            // last doctor page 1, the market's last page 0, which opens home.
            pendingCount++;
            syncDoctor();
        }
        // Every block below follows the same rule: increment first, then start the sync; a
        // withheld permission skips both, so the count only covers downloads that actually
        // started.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_ACADEMIC_DEGREE)) {
            pendingCount++;
            syncDegree();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DOCTOR_DESIGNATION)) {
            pendingCount++;
            syncJalleZa();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SPECIALITY)) {
            pendingCount++;
            syncSpeciality();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SUB_SPECIALITY)) {
            pendingCount++;
            syncSubSpeciality();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_CHAMBER_TYPE)) {
            pendingCount++;
            syncChamberType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_CONTACT_TYPE)) {
            pendingCount++;
            syncContactType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DOCTOR_IMAGE_TYPE)) {
            pendingCount++;
            syncDoctorImageType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DOCTOR_CATEGORY)) {
            pendingCount++;
            syncDoctorCategory();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_MARKET)) {
            pendingCount++;
            syncMarket();
        }
        // Brands and products are gated separately, so a user may download brands without products
        // or the other way round.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_PRODUCT_BRAND)) {
            pendingCount++;
            syncProductBrand();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_PRODUCT)) {
            pendingCount++;
            syncProduct();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_PRODUCT_PRICE_LIST)) {
            pendingCount++;
            syncProductPriceList();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DAILY_SHIFT)) {
            pendingCount++;
            syncIxvoTix();
        }
        // Needs both permissions: a user who can view doctor visit types but cannot create doctor
        // visits skips this download.
        if (PermissionChecks.hasAllPermissions(this, Permission.VIEW_DOCTOR_VISIT_TYPE, Permission.CREATE_DOCTOR_VISIT)) {
            pendingCount++;
            syncDoctorVisitType();
        }
        // VIEW_USER_ROLE is checked here and again in the next block.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_USER_ROLE)) {
            pendingCount++;
            syncUserRole();
        }
        // Same permission as the user-role block, so granting VIEW_USER_ROLE starts both downloads
        // and adds two slots.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_USER_ROLE)) {
            pendingCount++;
            syncAccompanyWith();
        }
        // Needs both permissions, like the doctor visit type download above.
        if (PermissionChecks.hasAllPermissions(this, Permission.VIEW_ALLOWED_PROMOTION_TYPE, Permission.CREATE_DOCTOR_VISIT)) {
            pendingCount++;
            syncDoctorVisitAllowedPromotionType();
        }
        // Chemists use the paged loop, so their slot is released only when a page is marked last.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_CHEMIST)) {
            pendingCount++;
            syncChemist();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_CHEMIST_TYPE)) {
            pendingCount++;
            syncChemistType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SEGMENT)) {
            pendingCount++;
            syncSegment();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SUB_SEGMENT)) {
            pendingCount++;
            syncSubSegment();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_INSTITUTE)) {
            pendingCount++;
            syncInstitute();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_INSTITUTE_DEPARTMENT)) {
            pendingCount++;
            syncRallaZo();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_PRESCRIPTION_TYPE)) {
            pendingCount++;
            syncPrescriptionType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_COMPETITOR_PRODUCT)) {
            pendingCount++;
            syncCompetitorProduct();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_USER)) {
            pendingCount++;
            syncUser();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_TOUR_TYPE)) {
            pendingCount++;
            syncTourType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_TOUR_PURPOSE)) {
            pendingCount++;
            syncSolteTor();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SALES_CENTER)) {
            pendingCount++;
            syncTorbeVia();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_DISTRIBUTION_ROUTE)) {
            pendingCount++;
            syncLantaTor();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_TRANSPORTATION_METHOD)) {
            pendingCount++;
            syncTransportMethod();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_EXPENSE_TYPE)) {
            pendingCount++;
            syncExpenseType();
        }

        // Any one of the four visit type permissions is enough; the download and its slot are
        // added once however many are granted.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_VISIT_TYPE)
                || PermissionChecks.hasPermission(this, Permission.VIEW_CHEMIST_VISIT_TYPE)
                || PermissionChecks.hasPermission(this, Permission.VIEW_VISIT_TYPE_FOR_DOCTOR)
                || PermissionChecks.hasPermission(this, Permission.VIEW_VISIT_TYPE_FOR_SITE)) {
            // One slot regardless of how many of the four permissions matched.
            pendingCount++;
            syncVisitType();
        }

        if (PermissionChecks.hasPermission(this, Permission.VIEW_SITE)) {
            pendingCount++;
            syncSite();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SITE_TYPE)) {
            pendingCount++;
            syncSiteType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SITE_OWNER_TYPE)) {
            pendingCount++;
            syncSiteOwnerType();
        }
        if (PermissionChecks.hasPermission(this, Permission.VIEW_SURVEY_TYPE)) {
            pendingCount++;
            syncSurveyType();
        }
        // Attendance is the last counted download; the onTaskFinished call after it releases
        // startDownloads' own slot.
        if (PermissionChecks.hasPermission(this, Permission.VIEW_ATTENDANCE)) {
            pendingCount++;
            syncAttendance();
        }
        // finish task
        onTaskFinished();
    }

    /**
     * Runs only on the download path, after the user is saved and before pendingCount is reset.
     * Four setup items are invoked with run() in order and the fifth is scheduled; none of them
     * holds a pendingCount slot, so the home screen does not wait for them through the counter.
     */
    @SuppressLint("CheckResult")
    private void startSetupTasks() {
        StartupTask setupTask1 = new StartupTask(this);
        setupTask1.run();
        // Each setup item receives this activity as its context.
        InitialSetupTask setupTask2 = new InitialSetupTask(this);
        setupTask2.run();
        OrderItem setupTask3 = new OrderItem(this);
        setupTask3.run();
        ImageItem setupTask4 = new ImageItem(this);
        setupTask4.run();
        ScheduleSetupTask setupTask5 = new ScheduleSetupTask(this);
        // Unlike the four before it, this item is handed to schedule() rather than run().
        setupTask5.schedule();
    }

    /***************************************************
     * method called when one task is finished loading *
     ***************************************************/

    private void onTaskFinished() {
        // Decrements without checking for a matching increment. A download that fails never calls
        // this, so its slot stays held and this screen remains open with the failed row shown.
        pendingCount = pendingCount - 1;
        // Using <= rather than == is what lets the shortcut in startDownloads, which starts from 0
        // and lands on -1, open the home screen.
        if (pendingCount <= 0) {
            // load the home activity
            openHomeActivity();
        }
    }

    /*******************************************
     * method called when a task delivers its result
     * ******************************************/

    @Override
    public void onResult(Result result) {
        // A null result is dropped. Request codes are compared with CommonUtils.equalsInteger in
        // one else-if chain, so a code that matches no branch is ignored.
        if (result == null) {
            return;
        }
        // First link of the chain: a successful user result is the only way syncRalbeNor gets
        // started.
        if (CommonUtils.equalsInteger(result.getRequestCode(), CurrentUserLoader.requestCode)) {
            try {
                // Throwing here sends an EmptyResult into the catch below, the same path as any
                // other exception; every branch uses this so that each download has a single
                // failure outcome, a failed row.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                } else if (result.getData() instanceof UserDTO) {
                    UserDTO user = (UserDTO) result.getData();
                    this.user = user;
                }
                // The row is marked completed before the next step starts; if syncRalbeNor then
                // throws, the catch overwrites it with failed.
                updateStatusRow(this.userDataItem, R.string.sync_download_completed, R.string.sync_user_data);
                // Inside the try, so an exception while starting the RalbeNor step is reported on
                // the user row.
                syncRalbeNor();
            } catch (Exception e) {
                // No retry and no slot release here: the chain stops, and this screen stays open
                // showing the failed row.
                updateStatusRow(this.userDataItem, R.string.sync_download_failed, R.string.sync_user_data);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), RalbeNorLoader.requestTag)) {
            // Any data other than EmptyResult counts as success for the RalbeNor step; the data
            // itself is not stored here.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                updateStatusRow(this.organizationItem, R.string.sync_download_completed, R.string.sync_organization_settings);
                // The nested try keeps an exception from startDownloads out of the outer catch, so
                // the organization row stays completed, the error is only printed, and downloads
                // launched before the exception carry on.
                try {
                    startDownloads();
                } catch (Exception e) {
                    // After such an exception the slot startDownloads holds for itself is never
                    // released, so the home screen is not opened from this path.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Reached only when the RalbeNor data is EmptyResult or updating its row throws;
                // startDownloads is not called.
                updateStatusRow(this.organizationItem, R.string.sync_download_failed, R.string.sync_organization_settings);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorListTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A response of another type makes this cast throw ClassCastException, which the
                // catch turns into a failed doctor row.
                DoctorListResponseData data = (DoctorListResponseData) result.getData();
                // A null response neither finishes the download nor asks for another page, so the
                // doctor slot stays held.
                if (data != null) {
                    List<DoctorDTO> doctors = data.getContent();
                    // cache doctors
                    DoctorListRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase()).cacheDoctors(doctors);
                    // The last flag decides between finishing and fetching again; a doctor list of
                    // 250 in pages of 100 is saved in three steps, and only the third response, if
                    // marked last, releases the slot.
                    if (CommonUtils.isTrue(data.getLast())) {
                        // The slot is released before the row is marked completed, so when this is
                        // the final counted download the home screen is started first and the row
                        // update happens on a finishing activity.
                        onTaskFinished();
                        updateStatusRow(doctorItem, R.string.sync_download_completed, R.string.sync_doctor);
                    } else {
                        fetchNextDoctorPage();
                    }
                }
            } catch (Exception e) {
                // A failure on any page stops the doctor loop and leaves its slot held; pages
                // already saved stay in the table.
                e.printStackTrace();
                updateStatusRow(doctorItem, R.string.sync_download_failed, R.string.sync_doctor);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DegreeListTask.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Raw List cast; a non-list result throws ClassCastException and marks the row
                // failed.
                List result_list = (List) result.getData();
                // cache degrees
                AcademicDegreeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                if (degreeTask != null) {
                    // The degree download is released only when degreeTask reports its last page;
                    // this branch requests no further page, so a false answer leaves the slot
                    // held.
                    if (degreeTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(degreeItem, R.string.sync_download_completed, R.string.sync_degree);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(degreeItem, R.string.sync_download_failed, R.string.sync_degree);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), JalleZaTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache doctor designations
                JalleZaRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                if (jalleZaTask != null) {
                    if (jalleZaTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(jalleZaItem, R.string.sync_download_completed, R.string.sync_doctor_designation);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(jalleZaItem, R.string.sync_download_failed, R.string.sync_doctor_designation);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SpecialityListPresenter.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache specialities
                SpecialityRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                if (specialityTask != null) {
                    if (specialityTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(specialityItem, R.string.sync_download_completed, R.string.sync_speciality);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(specialityItem, R.string.sync_download_failed, R.string.sync_speciality);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SubSpecialityListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache sub-specialities
                SubSpecialityRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                if (subSpecialityTask != null) {
                    if (subSpecialityTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(subSpecialityItem, R.string.sync_download_completed, R.string.sync_sub_speciality);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(subSpecialityItem, R.string.sync_download_failed, R.string.sync_sub_speciality);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ChamberTypeListTask.requestCode)) {
            // Single-request branches such as this one save the list and release their slot on the
            // first non-empty result, with no page check.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache chamber types
                ChamberTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                // Release and completed status happen only after saveAll returns; an exception
                // while saving skips both.
                onTaskFinished();
                updateStatusRow(chamberTypeItem, R.string.sync_download_completed, R.string.chamber_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(chamberTypeItem, R.string.sync_download_failed, R.string.chamber_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ContactTypeListTask.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // A result that is not a List fails the cast and is reported on the contact type
                // row.
                List result_list = (List) result.getData();
                // cache contact types
                ContactTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(contactTypeItem, R.string.sync_download_completed, R.string.contact_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(contactTypeItem, R.string.sync_download_failed, R.string.contact_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorImageTypeListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache doctor image types
                DoctorImageTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(doctorImageTypeItem, R.string.sync_download_completed, R.string.doctor_image_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(doctorImageTypeItem, R.string.sync_download_failed, R.string.doctor_image_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorCategoryLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache doctor categories
                DoctorCategoryRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(doctorCategoryItem, R.string.sync_download_completed, R.string.doctor_category);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(doctorCategoryItem, R.string.sync_download_failed, R.string.doctor_category);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), MarketListTask.requestCode)) {
            // Markets follow the same last-page rule as degrees: saved on every result, counted
            // only when marketTask.isLastPage() is true.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache markets
                MarketCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveMarkets(result_list);
                // The null check means a market result with no stored task is saved but never
                // counted.
                if (marketTask != null) {
                    if (marketTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(marketItem, R.string.sync_download_completed, R.string.market);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(marketItem, R.string.sync_download_failed, R.string.market);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ProductBrandListTask.requestCode)) {
            // Brand results are saved on every result and counted when productBrandTask reports
            // its last page.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Brands are written with BrandRepository.save into the tables cleared by
                // clearProductBrandCache.
                List resultList = (List) result.getData();
                // save in database
                BrandRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(resultList);
                if (productBrandTask != null) {
                    if (productBrandTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(productBrandItem, R.string.sync_download_completed, R.string.sync_product_brand);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(productBrandItem, R.string.sync_download_failed, R.string.sync_product_brand);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ProductListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Same paging decision as the doctor branch, driven by the last flag of the
                // product response.
                ProductListResponseData data = (ProductListResponseData) result.getData();
                if (data != null) {
                    // save in database
                    List<ProductDTO> productList = data.getContent();
                    // Unlike most branches, this repository is obtained from the activity's
                    // database field instead of through the application.
                    ProductRepository.getInstance(database).saveAll(productList);
                    // A last page releases the product slot; any other page triggers
                    // fetchNextProductPage.
                    if (CommonUtils.isTrue(data.getLast())) {
                        onTaskFinished();
                        updateStatusRow(productItem, R.string.sync_download_completed, R.string.sync_product);
                    } else {
                        // Requests the next page on the same task, continuing the loop started by
                        // clearProductCache.
                        fetchNextProductPage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(productItem, R.string.sync_download_failed, R.string.sync_product);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ProductPriceListLoader.loaderId)) {
            // Matched on ProductPriceListLoader.loaderId; a single result saves the list and
            // releases the slot.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache product price lists
                ProductPriceListSecondaryRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(productPriceListItem, R.string.sync_download_completed, R.string.sync_product_price_list);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(productPriceListItem, R.string.sync_download_failed, R.string.sync_product_price_list);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), IxvoTixLoader.requestTag)) {
            // IxvoTix results are saved with ShiftRepository.save and released on the first
            // result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache shifts
                ShiftRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(ixvoTixItem, R.string.sync_download_completed, R.string.sync_daily_shift);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(ixvoTixItem, R.string.sync_download_failed, R.string.sync_daily_shift);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), DoctorVisitTypeLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache doctor visit types
                DoctorVisitTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(doctorVisitTypeItem, R.string.sync_download_completed, R.string.sync_doctor_visit_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(doctorVisitTypeItem, R.string.sync_download_failed, R.string.sync_doctor_visit_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), UserRoleListTask.requestCode)) {
            // User roles and accompany-with data come from separate tasks with separate request
            // codes, each releasing its own slot.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache user roles
                UserRoleRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(userRoleItem, R.string.sync_download_completed, R.string.sync_user_role);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(userRoleItem, R.string.sync_download_failed, R.string.sync_user_role);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), UserRoleVisitListTask.requestCode)) {
            // Released independently of the user-role branch above, so the two downloads may
            // finish in either order.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache accompany with data
                AccompanyWithRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(accompanyWithItem, R.string.sync_download_completed, R.string.sync_accompany_with);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(accompanyWithItem, R.string.sync_download_failed, R.string.sync_accompany_with);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), AllowedPromotionTypeListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache allowed promotion types
                AllowedPromotionTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(doctorVisitAllowedPromotionTypeItem, R.string.sync_download_completed, R.string.sync_doctor_visit_allowed_promotion_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(doctorVisitAllowedPromotionTypeItem, R.string.sync_download_failed, R.string.sync_doctor_visit_allowed_promotion_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ChemistListTask.requestCode)) {
            // Same paging decision as doctors and products, using the chemist response's last
            // flag.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                ChemistListResponseData data = (ChemistListResponseData) result.getData();
                if (data != null) {
                    // Page content is saved through saveChemists before the last-page check.
                    List<ChemistDTO> chemistList = data.getContent();
                    // cache chemists
                    ChemistListRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase()).saveChemists(chemistList);
                    if (CommonUtils.isTrue(data.getLast())) {
                        onTaskFinished();
                        updateStatusRow(chemistItem, R.string.sync_download_completed, R.string.sync_chemist);
                    } else {
                        // Requests the next chemist page on the same task; a failure on any page
                        // stops the loop and leaves the slot held.
                        fetchNextChemistPage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(chemistItem, R.string.sync_download_failed, R.string.sync_chemist);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ChemistTypeListPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Saved through a repository built from the activity's database field, like the
                // product branch.
                List result_list = (List) result.getData();
                // cache chemist types
                ChemistTypeRepository.getInstance(database).cacheChemistTypes(result_list);
                onTaskFinished();
                updateStatusRow(chemistTypeItem, R.string.sync_download_completed, R.string.sync_chemist_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(chemistTypeItem, R.string.sync_download_failed, R.string.sync_chemist_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SegmentPresenter.requestCode)) {
            // Segments are saved through SegmentCache and released on the first result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache segments
                SegmentCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveSegments(result_list);
                onTaskFinished();
                updateStatusRow(segmentItem, R.string.sync_download_completed, R.string.sync_segment);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(segmentItem, R.string.sync_download_failed, R.string.sync_segment);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SubSegmentListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache sub-segments
                SubSegmentRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(subSegmentItem, R.string.sync_download_completed, R.string.sync_sub_segment);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(subSegmentItem, R.string.sync_download_failed, R.string.sync_sub_segment);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), InstituteTypeLoader.requestCode)) {
            // Institute type results go to InstituteTypeCache and release the slot on the first
            // result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache institutes
                InstituteTypeCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveInstituteTypes(result_list);
                onTaskFinished();
                updateStatusRow(instituteItem, R.string.sync_download_completed, R.string.sync_institute);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(instituteItem, R.string.sync_download_failed, R.string.sync_institute);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), RallaZoListLoader.requestId)) {
            // RallaZo results are saved on every result and counted only when rallaZoTask reports
            // its last page.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache institute departments
                RallaZoRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                // A null rallaZoTask means the save still happens but the slot is never released
                // by this branch.
                if (rallaZoTask != null) {
                    if (rallaZoTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(rallaZoItem, R.string.sync_download_completed, R.string.sync_institute_department);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(rallaZoItem, R.string.sync_download_failed, R.string.sync_institute_department);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), PrescriptionTypeListTask.requestId)) {
            // Prescription types are saved with save and released on the first result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache prescription types
                PrescriptionTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(prescriptionTypeItem, R.string.sync_download_completed, R.string.sync_prescription_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(prescriptionTypeItem, R.string.sync_download_failed, R.string.sync_prescription_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), CompetitorProductLoader.taskId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Competitor products are saved on every result and counted only on the task's
                // last page.
                List result_list = (List) result.getData();
                // cache competitor products
                CompetitorProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                // Same last-page rule as the other stored-task branches; no further page is
                // requested from here.
                if (competitorProductTask != null) {
                    if (competitorProductTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(competitorProductItem, R.string.sync_download_completed, R.string.sync_competitor_product);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(competitorProductItem, R.string.sync_download_failed, R.string.sync_competitor_product);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), UserListLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Unchecked generic cast; the elements are not checked here, only by cacheUsers
                // when it uses them.
                List<UserDTO> result_list = (List<UserDTO>) result.getData();
                // cache users
                UserRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).cacheUsers(result_list);
                // The user download is released only when userTask reports its last page.
                if (userTask != null) {
                    if (userTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(userItem, R.string.sync_download_completed, R.string.sync_user);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(userItem, R.string.sync_download_failed, R.string.sync_user);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), TourTypeListTask.requestTag)) {
            // Tour type results are shown on zaltaRoTypeItem and released on the first result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache tour types
                TourTypeCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveTourTypes(result_list);
                onTaskFinished();
                // The failed status goes to the same zaltaRoTypeItem row that syncTourType
                // attached.
                updateStatusRow(zaltaRoTypeItem, R.string.sync_download_completed, R.string.tour_plan_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(zaltaRoTypeItem, R.string.sync_download_failed, R.string.tour_plan_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SolteTorFetcher.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache tour purposes
                SolteTorCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveTourPurposes(result_list);
                onTaskFinished();
                updateStatusRow(zaltaRoPurposeItem, R.string.sync_download_completed, R.string.tour_plan_purpose);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(zaltaRoPurposeItem, R.string.sync_download_failed, R.string.tour_plan_purpose);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), TorbeViaPresenter.requestId)) {
            // TorbeVia results are saved on every result and counted only when torbeViaTask
            // reports its last page.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache sales centers
                TorbeViaRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                // With no stored task the list is still saved, but no slot is released.
                if (torbeViaTask != null) {
                    if (torbeViaTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(torbeViaItem, R.string.sync_download_completed, R.string.sync_sales_center);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(torbeViaItem, R.string.sync_download_failed, R.string.sync_sales_center);
            }

        } else if (CommonUtils.equalsInteger(result.getRequestCode(), LantaTorListTask.requestTag)) {
            // LantaTor results follow the same last-page rule as TorbeVia.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache distribution routes
                LantaTorRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                if (lantaTorTask != null) {
                    if (lantaTorTask.isLastPage()) {
                        onTaskFinished();
                        updateStatusRow(lantaTorItem, R.string.sync_download_completed, R.string.sync_distribution_route);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(lantaTorItem, R.string.sync_download_failed, R.string.sync_distribution_route);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), TransportListTask.requestId)) {
            // Transport methods are saved through TransportCache and released on the first result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache transport methods
                TransportCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveTransports(result_list);
                onTaskFinished();
                updateStatusRow(transportItem, R.string.sync_download_completed, R.string.sync_transport);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(transportItem, R.string.sync_download_failed, R.string.sync_transport);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), ExpenseTypePresenter.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache expense types
                ExpenseTypeSecondaryRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(expenseTypeItem, R.string.sync_download_completed, R.string.sync_expense_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(expenseTypeItem, R.string.sync_download_failed, R.string.sync_expense_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), VisitTypePresenter.requestId)) {
            // One visit type result releases the single slot that startDownloads added for any of
            // the four visit type permissions.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The list is stored with VisitTypeRepository.save into whatever the repository
                // already holds; no table was cleared for this download.
                List result_list = (List) result.getData();
                // cache visit types
                VisitTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(visitTypeItem, R.string.sync_download_completed, R.string.sync_visit_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(visitTypeItem, R.string.sync_download_failed, R.string.sync_visit_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SiteListTask.requestCode)) {
            // Sites are saved with save and released on the first result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache sites
                SiteRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).save(result_list);
                onTaskFinished();
                updateStatusRow(siteItem, R.string.sync_download_completed, R.string.sync_site);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(siteItem, R.string.sync_download_failed, R.string.sync_site);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SiteTypeListLoader.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache site types
                SiteTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveAll(result_list);
                onTaskFinished();
                updateStatusRow(siteTypeItem, R.string.sync_download_completed, R.string.sync_site_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(siteTypeItem, R.string.sync_download_failed, R.string.sync_site_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SiteOwnerTypePresenter.requestId)) {
            // Site owner types are written with cacheSiteOwnerTypes and released on the first
            // result.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache site owner types
                SiteOwnerTypeRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase()).cacheSiteOwnerTypes(result_list);
                onTaskFinished();
                updateStatusRow(siteOwnerTypeItem, R.string.sync_download_completed, R.string.sync_site_owner_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(siteOwnerTypeItem, R.string.sync_download_failed, R.string.sync_site_owner_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), SurveyTypeListPresenter.callbackId)) {
            // Matched on SurveyTypeListPresenter.callbackId; survey types go to SurveyTypeCache.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // cache survey types
                SurveyTypeCache.getInstance(((DalveNoApplication) getApplication()).getDatabase()).saveSurveyTypes(result_list);
                onTaskFinished();
                updateStatusRow(surveyTypeItem, R.string.sync_download_completed, R.string.sync_survey_type);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(surveyTypeItem, R.string.sync_download_failed, R.string.sync_survey_type);
            }
        } else if (CommonUtils.equalsInteger(result.getRequestCode(), AttendanceListTask.requestCode)) {
            // Last branch of the chain; a request code that matches none of the branches above
            // falls through and is ignored.
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List result_list = (List) result.getData();
                // save data
                AttendanceStorage.saveAttendances(this, result_list);
                // If this is the final outstanding slot, this call opens the home screen before
                // the attendance row is marked completed.
                onTaskFinished();
                updateStatusRow(attendanceItem, R.string.sync_download_completed, R.string.sync_attendance);
            } catch (Exception e) {
                e.printStackTrace();
                updateStatusRow(attendanceItem, R.string.sync_download_failed, R.string.sync_attendance);
            }
        }
    }
}
