/*
 * Opens one Room database file for the whole process and gives each group of tables its own DAO
 * accessor; callers reach any DAO by calling getInstance and then the accessor.
 * Room.databaseBuilder loads AppDatabase_Impl by name. That subclass uses VERSION for its open
 * helper and fills in every accessor lazily. The first call to getInstance registers the only
 * migration path, from schema version 1 to VERSION, and so decides how an older file on the device
 * is upgraded. Later calls return the same object whatever arguments they pass.
 */
package com.dalveno.generic.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.AbstractCachedDao;
import app.dao.AbstractDoctorEntityDao;
import app.dao.AbstractEntityDao;
import app.dao.AbstractIxvoTixDao;
import app.dao.AbstractListDao;
import app.dao.AbstractRallaZoDao;
import app.dao.AbstractScopedDao;
import app.dao.AbstractSegmentDao;
import app.dao.AbstractTourTypeDao;
import app.dao.AbstractTypeDao;
import app.dao.BaseDao;
import app.dao.BrandDao;
import app.dao.ChamberDao;
import app.dao.ChannelDao;
import app.dao.ChemistContactDaoImpl;
import app.dao.ChemistImageDaoImpl;
import app.dao.ChemistMarketDaoBase;
import app.dao.ChemistProductLineDao;
import app.dao.ClinicDao;
import app.dao.CompetitorProductDaoImpl;
import app.dao.ContactTypeDaoBase;
import app.dao.DeviceDao;
import app.dao.DoctorCategoryDao;
import app.dao.DoctorContactDaoImpl;
import app.dao.DoctorDao;
import app.dao.DoctorVisitDaoBase;
import app.dao.DoctorImageDaoImpl;
import app.dao.DoctorMarketDao;
import app.dao.DoctorProductBrandDaoBase;
import app.dao.DoctorProductLineDao;
import app.dao.DoctorVisitTypeBaseDao;
import app.dao.ExpenseFieldDaoImpl;
import app.dao.ExpenseTypeDaoBase;
import app.dao.InstituteDaoBase;
import app.dao.InstituteMarketDao;
import app.dao.ItemDao;
import app.dao.ItemDaoBase;
import app.dao.ItemListDaoBase;
import app.dao.LinkDao;
import app.dao.ListInsertBaseDao;
import app.dao.LookupDao;
import app.dao.LookupDaoBase;
import app.dao.OutletDao;
import app.dao.ParentChildDaoBase;
import app.dao.PrescriptionTypeDao;
import app.dao.ProductDao;
import app.dao.ProductBrandDaoBase;
import app.dao.ProductPriceDaoImpl;
import app.dao.RoleDao;
import app.dao.SegmentDao;
import app.dao.SimpleDaoBase;
import app.dao.SiteDao;
import app.dao.SiteTypeDao;
import app.dao.SolteTorDaoBase;
import app.dao.SpecialityDaoBase;
import app.dao.SpecialtyDao;
import app.dao.StoreDao;
import app.dao.SubSegmentDao;
import app.dao.SurveyTypeDaoImpl;
import app.dao.TorbeViaDaoBase;
import app.model2.RouteDao;

import app.image.TaskExecutors;
import db.migration.AddDoctorColumnsMigration;

/**
 * The app's Room database: the reference data that sync downloads and the records saved on the
 * device. One instance per process; AppDatabase_Impl holds the schema.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Room resolves this name inside the app's database directory. Renaming it makes Room open a
     * new, empty file and leaves the old data where it is, unread.
     */
    private static final String DATABASE_NAME = "seliconplus.db";

    /**
     * Version 2 added the doctors columns of AddDoctorColumnsMigration.
     */
    static final int VERSION = 2;

    /**
     * Volatile so that a thread which sees a non-null value on the unlocked first check also sees
     * a fully built database. Without it, double-checked locking could hand out an object that is
     * only half constructed.
     */
    private static volatile AppDatabase instance;

    /**
     * The unlocked null check keeps every later call free of locking. The second check inside the
     * class lock stops two threads that both saw null from each building a database on the same
     * file.
     */
    public static AppDatabase getInstance(Context context, TaskExecutors executors) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton never keeps an Activity
                    // alive. Only the 1-to-VERSION migration is registered and no destructive
                    // fallback is set, so a file at any other older version makes Room throw when
                    // it opens instead of emptying the file. Building doesn't open anything; the
                    // file is opened on the first query.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                            .addMigrations(new AddDoctorColumnsMigration(1, VERSION))
                            .build();
                }
            }
        }
        // Once the field is set, the context and executors passed to later calls have no effect.
        return instance;
    }

    /**
     * Each abstract accessor is implemented in AppDatabase_Impl, which builds the concrete DAO on
     * the first call and returns that same object afterwards. The return type declared here is all
     * a caller can use without a cast.
     */
    public abstract AbstractIxvoTixDao academicDegreeDao();

    public abstract SpecialtyDao accompanyWithDao();

    public abstract LookupDao allowedPromotionTypeDao();

    public abstract ChannelDao categoryDao();

    public abstract BaseDao chamberDao();

    public abstract AbstractEntityDao chamberTypeDao();

    public abstract ChemistContactDaoImpl chemistContactDao();

    public abstract ChemistImageDaoImpl chemistImageDao();

    public abstract ChemistMarketDaoBase chemistMarketDao();

    public abstract ChemistProductLineDao chemistProductLineDao();

    public abstract ChamberDao chemistQueryDao();

    public abstract DoctorProductLineDao chemistSegmentDao();

    public abstract AbstractListDao chemistTypeDao();

    public abstract CompetitorProductDaoImpl competitorProductDao();

    public abstract ContactTypeDaoBase contactTypeDao();

    public abstract DoctorProductBrandDaoBase doctorAssociationDao();

    public abstract DoctorCategoryDao doctorCategoryDao();

    public abstract DoctorContactDaoImpl doctorContactDao();

    public abstract StoreDao doctorDao();

    public abstract DoctorImageDaoImpl doctorImageDao();

    public abstract AbstractTypeDao doctorImageTypeDao();

    public abstract DoctorMarketDao doctorMarketDao();

    public abstract ParentChildDaoBase doctorSubSegmentDao();

    public abstract DoctorVisitDaoBase doctorVisitDao();

    public abstract DoctorVisitTypeBaseDao doctorVisitTypeDao();

    public abstract ExpenseFieldDaoImpl expenseTypeDao();

    public abstract ExpenseTypeDaoBase expenseTypeSecondaryDao();

    public abstract InstituteMarketDao instituteDao();

    public abstract InstituteDaoBase instituteTypeDao();

    public abstract ItemListDaoBase ixvoTixDao();

    public abstract SiteDao jalleZaDao();

    /**
     * This one returns a type from app.model2 rather than app.dao; AppDatabase_Impl backs it with
     * RouteDaoImpl.
     */
    public abstract RouteDao lantaTorDao();

    public abstract ItemDao marketDao();

    public abstract LinkDao meetingRecordDao();

    public abstract PrescriptionTypeDao prescriptionTypeDao();

    public abstract ProductBrandDaoBase productBrandDao();

    public abstract SimpleDaoBase productBrandItemDao();

    public abstract ProductDao productDao();

    public abstract ProductPriceDaoImpl productPriceListDao();

    public abstract ListInsertBaseDao productPriceListSecondaryDao();

    public abstract AbstractRallaZoDao rallaZoDao();

    public abstract OutletDao ruleRefDao();

    public abstract AbstractSegmentDao segmentDao();

    public abstract DoctorDao siteDao();

    public abstract RoleDao siteMarketDao();

    public abstract AbstractScopedDao siteProductLineDao();

    public abstract SiteTypeDao siteTypeDao();

    public abstract SolteTorDaoBase solteTorDao();

    public abstract SpecialityDaoBase specialityDao();

    public abstract SubSegmentDao subSegmentDao();

    public abstract SegmentDao subSpecialityDao();

    public abstract SurveyTypeDaoImpl surveyTypeDao();

    public abstract LookupDaoBase taskDao();

    public abstract AbstractCachedDao territoryDao();

    public abstract TorbeViaDaoBase torbeViaDao();

    public abstract ItemDaoBase tourTypeDao();

    public abstract AbstractTourTypeDao transportDao();

    public abstract DeviceDao userRoleDao();

    public abstract ClinicDao vendorDao();

    public abstract BrandDao visitTypeDao();

    public abstract AbstractDoctorEntityDao visitTypeFieldDao();
}
