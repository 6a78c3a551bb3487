/*
 * Supplies the concrete schema and wiring behind AppDatabase. createOpenHelper gives Room the SQL
 * that creates or drops every table, createInvalidationTracker names the tables observers may
 * watch, and clearAllTables empties them all in one transaction. Each accessor builds its DAO the
 * first time it is asked. The same set of table names appears in all four places, so adding,
 * renaming or removing a table means editing each list. Room opens the file through the helper
 * returned here and then calls onOpen, which sets mDatabase and the tracker before any DAO query
 * runs; the DAO fields are the only other per-instance state, each written once.
 */
package com.dalveno.generic.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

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
import app.dao.AccompanyDaoImpl;
import app.dao.AllowedPromotionTypeDao;
import app.dao.BaseDao;
import app.dao.BrandDao;
import app.dao.ChamberDao;
import app.dao.ChamberDaoImpl;
import app.dao.ChamberTypeDaoImpl;
import app.dao.ChannelDao;
import app.dao.ChemistContactDaoImpl;
import app.dao.ChemistDaoImpl;
import app.dao.ChemistImageDaoImpl;
import app.dao.ChemistMarketDao;
import app.dao.ChemistMarketDaoBase;
import app.dao.ChemistProductLineDao;
import app.dao.ChemistProductLineDaoImpl;
import app.dao.ChemistSubSegmentDao;
import app.dao.ChemistTypeDaoImpl;
import app.dao.ClinicDao;
import app.dao.CompetitorProductDaoImpl;
import app.dao.ContactTypeDaoBase;
import app.dao.ContactTypeDaoImpl;
import app.dao.DegreeDao;
import app.dao.DeviceDao;
import app.dao.DoctorCategoryDao;
import app.dao.DoctorCategoryDaoImpl;
import app.dao.DoctorContactDaoImpl;
import app.dao.DoctorDao;
import app.dao.DoctorVisitDaoBase;
import app.dao.DoctorDaoImpl;
import app.dao.DoctorImageDaoImpl;
import app.dao.DoctorImageTypeDao;
import app.dao.DoctorMarketDao;
import app.dao.DoctorMarketDaoImpl;
import app.dao.DoctorProductBrandDao;
import app.dao.DoctorProductBrandDaoBase;
import app.dao.DoctorProductLineDao;
import app.dao.DoctorSubSegmentDaoImpl;
import app.dao.DoctorVisitDao;
import app.dao.DoctorVisitTypeBaseDao;
import app.dao.DoctorVisitTypeDao;
import app.dao.ExpenseFieldDaoImpl;
import app.dao.ExpenseTypeDaoBase;
import app.dao.ExpenseTypeDaoImpl;
import app.dao.InstituteDaoBase;
import app.dao.InstituteDaoImpl;
import app.dao.InstituteMarketDao;
import app.dao.InstituteMarketDaoImpl;
import app.dao.ItemDao;
import app.dao.ItemDaoBase;
import app.dao.ItemListDaoBase;
import app.dao.IxvoTixDaoImpl;
import app.dao.JalleZaDao;
import app.dao.LinkDao;
import app.dao.ListInsertBaseDao;
import app.dao.LookupDao;
import app.dao.LookupDaoBase;
import app.dao.MarketDao;
import app.dao.OrderDao;
import app.dao.OutletDao;
import app.dao.ParentChildDaoBase;
import app.dao.PrescriptionDao;
import app.dao.PrescriptionTypeDao;
import app.dao.PrescriptionTypeDaoImpl;
import app.dao.ProductBrandDao;
import app.dao.ProductDao;
import app.dao.ProductBrandDaoBase;
import app.dao.ProductBrandProductLineDaoImpl;
import app.dao.ProductDaoImpl;
import app.dao.ProductPriceDaoImpl;
import app.dao.ProductPriceListDaoImpl;
import app.dao.RallaZoDaoImpl;
import app.dao.RoleDao;
import app.dao.SavedDoctorDaoImpl;
import app.dao.SegmentDao;
import app.dao.SegmentDaoImpl;
import app.dao.SimpleDaoBase;
import app.dao.SiteDao;
import app.dao.SiteDaoImpl;
import app.dao.SiteMarketDao;
import app.dao.SiteOwnerTypeDao;
import app.dao.SiteProductLineDao;
import app.dao.SiteTypeDao;
import app.dao.SiteTypeDaoImpl;
import app.dao.SolteTorDaoBase;
import app.dao.SolteTorDaoImpl;
import app.dao.SpecialityDao;
import app.dao.SpecialityDaoBase;
import app.dao.SpecialtyDao;
import app.dao.StoreDao;
import app.dao.SubSegmentDao;
import app.dao.SubSegmentDaoImpl;
import app.dao.SubSpecialityDao;
import app.dao.SurveyDaoImpl;
import app.dao.SurveyTypeDaoImpl;
import app.dao.TorbeViaDaoBase;
import app.dao.TorbeViaDaoImpl;
import app.dao.TourTypeDaoImpl;
import app.dao.TransportDao;
import app.dao.UserDaoImpl;
import app.dao.UserRoleDao;
import app.dao.VisitTypeDaoImpl;
import app.dao.VisitTypeFieldDao;
import app.model2.RouteDao;
import app.model2.RouteDaoImpl;

/**
 * Written in the form of Room's generated implementation: the schema of every table the DAOs read
 * and write, the invalidation tracker over those tables, and one lazily built DAO per accessor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Like every field below, this stays null until its accessor first runs and then stays fixed for
  // the life of this database; volatile lets the accessor's unlocked read see the finished object.
  // Its declared class, DegreeDao, is narrower than the AbstractIxvoTixDao the accessor returns.
  private volatile DegreeDao _academicDegreeDao;

  private volatile AccompanyDaoImpl _accompanyWithDao;

  private volatile AllowedPromotionTypeDao _allowedPromotionTypeDao;

  private volatile OrderDao _categoryDao;

  private volatile ChamberDaoImpl _chamberDao;

  private volatile ChamberTypeDaoImpl _chamberTypeDao;

  private volatile ChemistContactDaoImpl _chemistContactDao;

  private volatile ChemistImageDaoImpl _chemistImageDao;

  private volatile ChemistMarketDao _chemistMarketDao;

  private volatile ChemistProductLineDaoImpl _chemistProductLineDao;

  private volatile ChemistDaoImpl _chemistQueryDao;

  private volatile ChemistSubSegmentDao _chemistSegmentDao;

  private volatile ChemistTypeDaoImpl _chemistTypeDao;

  private volatile CompetitorProductDaoImpl _competitorProductDao;

  private volatile ContactTypeDaoImpl _contactTypeDao;

  private volatile DoctorProductBrandDao _doctorAssociationDao;

  private volatile DoctorCategoryDaoImpl _doctorCategoryDao;

  private volatile DoctorContactDaoImpl _doctorContactDao;

  private volatile DoctorDaoImpl _doctorDao;

  private volatile DoctorImageDaoImpl _doctorImageDao;

  private volatile DoctorImageTypeDao _doctorImageTypeDao;

  private volatile DoctorMarketDaoImpl _doctorMarketDao;

  private volatile DoctorSubSegmentDaoImpl _doctorSubSegmentDao;

  private volatile DoctorVisitDao _doctorVisitDao;

  private volatile DoctorVisitTypeDao _doctorVisitTypeDao;

  private volatile ExpenseFieldDaoImpl _expenseTypeDao;

  private volatile ExpenseTypeDaoImpl _expenseTypeSecondaryDao;

  private volatile InstituteMarketDaoImpl _instituteDao;

  private volatile InstituteDaoImpl _instituteTypeDao;

  private volatile IxvoTixDaoImpl _ixvoTixDao;

  private volatile JalleZaDao _jalleZaDao;

  // Holds RouteDaoImpl from app.model2, the only DAO here that lives outside app.dao.
  private volatile RouteDaoImpl _lantaTorDao;

  private volatile MarketDao _marketDao;

  private volatile PrescriptionDao _meetingRecordDao;

  private volatile PrescriptionTypeDaoImpl _prescriptionTypeDao;

  private volatile ProductBrandDao _productBrandDao;

  private volatile ProductBrandProductLineDaoImpl _productBrandItemDao;

  private volatile ProductDaoImpl _productDao;

  private volatile ProductPriceDaoImpl _productPriceListDao;

  private volatile ProductPriceListDaoImpl _productPriceListSecondaryDao;

  private volatile RallaZoDaoImpl _rallaZoDao;

  private volatile SiteOwnerTypeDao _ruleRefDao;

  private volatile SegmentDaoImpl _segmentDao;

  private volatile SiteDaoImpl _siteDao;

  private volatile SiteMarketDao _siteMarketDao;

  private volatile SiteProductLineDao _siteProductLineDao;

  private volatile SiteTypeDaoImpl _siteTypeDao;

  private volatile SolteTorDaoImpl _solteTorDao;

  private volatile SpecialityDao _specialityDao;

  private volatile SubSegmentDaoImpl _subSegmentDao;

  private volatile SubSpecialityDao _subSpecialityDao;

  private volatile SurveyTypeDaoImpl _surveyTypeDao;

  private volatile SavedDoctorDaoImpl _taskDao;

  private volatile SurveyDaoImpl _territoryDao;

  private volatile TorbeViaDaoImpl _torbeViaDao;

  private volatile TourTypeDaoImpl _tourTypeDao;

  private volatile TransportDao _transportDao;

  private volatile UserRoleDao _userRoleDao;

  private volatile UserDaoImpl _vendorDao;

  private volatile VisitTypeDaoImpl _visitTypeDao;

  private volatile VisitTypeFieldDao _visitTypeFieldDao;

  // Builds the open helper Room uses for every connection. RoomOpenHelper wraps the delegate below
  // and compares VERSION with the file's stored version. It then calls createAllTables on a new
  // file, or runs the registered migrations on an older one.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate takes VERSION from AppDatabase, so raising that constant changes what every
    // existing install expects the next time it opens. The new number needs a registered migration
    // and a matching createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every lookup table follows this pattern: __id is the local row key SQLite assigns, and
        // id carries the record's own identifier with a unique index on it. A second row with an
        // id that is already present breaks that index, so how a duplicate is handled depends on
        // each DAO's conflict strategy. Rows whose id is NULL never clash, because SQLite unique
        // indexes let NULLs repeat. IF NOT EXISTS makes this statement do nothing on a file that
        // already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `accompany_with_user_roles` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accompany_with_user_roles_id` ON `accompany_with_user_roles` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `allowed_promotion_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_allowed_promotion_types_id` ON `allowed_promotion_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chamber_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chamber_types_id` ON `chamber_types` (`id`)");
        // A link such as doctorId is a plain column: no table declares foreign keys. Deleting a
        // doctor therefore leaves its chambers in place, and the create, drop and delete
        // statements may run in any order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chambers` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `chamberTypeId` INTEGER, `chamberTypeName` TEXT, `name` TEXT, `address` TEXT, `phone` TEXT, `practiceDayCount` INTEGER, `remarks` TEXT, `latitude` REAL, `longitude` REAL, `image` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chambers_id` ON `chambers` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_contacts` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_contacts_id` ON `chemist_contacts` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_images` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_images_id` ON `chemist_images` (`id`)");
        // List-valued fields such as allMarketIdList are stored in a single TEXT column. Their
        // encoding is set by the entity class, not by this schema, so a SQL filter on them has to
        // match that encoding.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT, `effectiveTorbeViaId` INTEGER, `allMarketIdList` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_markets_id` ON `chemist_markets` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_product_lines_id` ON `chemist_product_lines` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `chemistId` INTEGER, `subSegmentId` INTEGER, `subSegmentName` TEXT, `segmentId` INTEGER, `segmentName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_sub_segments_id` ON `chemist_sub_segments` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemist_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemist_types_id` ON `chemist_types` (`id`)");
        // `union` is backquoted because UNION is an SQL keyword, and any hand-written query on
        // that column needs the same quoting. AUTOINCREMENT means SQLite never reuses an __id,
        // even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chemists` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `secondaryCode` TEXT, `name` TEXT, `address` TEXT, `latitude` REAL, `longitude` REAL, `mobile` TEXT, `phone` TEXT, `email` TEXT, `ownerName` TEXT, `chemistTypeId` INTEGER, `chemistTypeName` TEXT, `productPriceListId` INTEGER, `image` TEXT, `balance` REAL, `creditLimit` REAL, `division` TEXT, `district` TEXT, `thana` TEXT, `union` TEXT, `subSegmentList` TEXT, `torbeViaId` INTEGER, `lantaTorId` INTEGER, `lantaTorName` TEXT, `marketList` TEXT, `allMarketIdList` TEXT, `isApproved` INTEGER, `canEdit` INTEGER, `canApprove` INTEGER, `approvalListJson` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chemists_id` ON `chemists` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `competitor_products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_competitor_products_id` ON `competitor_products` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `requiredForDoctor` INTEGER, `requiredForChemist` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_types_id` ON `contact_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `daily_shifts` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `name` TEXT, `startTime` TEXT, `endTime` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_daily_shifts_id` ON `daily_shifts` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `degrees` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_degrees_id` ON `degrees` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `distribution_routes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `torbeViaId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_distribution_routes_id` ON `distribution_routes` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_categories` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_categories_id` ON `doctor_categories` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_contacts` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_contacts_id` ON `doctor_contacts` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_designations` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_designations_id` ON `doctor_designations` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_image_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `required` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_image_types_id` ON `doctor_image_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_images` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_images_id` ON `doctor_images` (`id`)");
        // averagePrescriptionCount, categoryId and topDoctor sit on each doctor–market row, so a
        // doctor linked to two markets can carry different values in each.
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT, `categoryId` INTEGER, `averagePrescriptionCount` INTEGER, `categoryName` TEXT, `topDoctor` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_markets_id` ON `doctor_markets` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_product_brands` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `productBrandId` INTEGER, `productBrandName` TEXT, `priority` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_product_brands_id` ON `doctor_product_brands` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `doctorId` INTEGER, `subSegmentId` INTEGER, `subSegmentName` TEXT, `segmentId` INTEGER, `segmentName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_sub_segments_id` ON `doctor_sub_segments` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_visit_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctor_visit_types_id` ON `doctor_visit_types` (`id`)");
        // Records captured on the device carry a guid instead of an id and get no unique index, so
        // the schema doesn't stop two rows from sharing a guid. The orders, prescriptions and
        // surveys tables follow the same pattern.
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_visits` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `doctorId` INTEGER, `doctorName` TEXT, `createdAt` INTEGER, `visitTypeId` INTEGER, `shiftId` INTEGER, `instituteId` INTEGER, `instituteName` TEXT, `marketId` INTEGER, `chamberId` INTEGER, `accompanyWithList` TEXT, `productBrandList` TEXT, `promisedBrandList` TEXT, `giftedProductList` TEXT, `sampleProductList` TEXT, `ppmProductList` TEXT, `journalProductList` TEXT, `comment` TEXT, `latitude` REAL, `longitude` REAL)");
        // A fresh install creates doctors directly from this statement at the current VERSION,
        // while an install upgraded from version 1 reaches its columns through
        // AddDoctorColumnsMigration. Both paths must end with the same columns and types, or the
        // same DAO query behaves differently from device to device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `doctors` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `code` TEXT, `name` TEXT, `image` TEXT, `degreeList` TEXT, `degreeListJson` TEXT, `jalleZaId` INTEGER, `jalleZaName` TEXT, `specialityList` TEXT, `specialityListJson` TEXT, `subSpecialityList` TEXT, `subSpecialityListJson` TEXT, `brandList` TEXT, `brandListJson` TEXT, `categoryList` TEXT, `instituteListJson` TEXT, `instituteListCsvForDisplay` TEXT, `chamberTypeId` INTEGER, `chamberTypeName` TEXT, `chamberAddress` TEXT, `division` TEXT, `district` TEXT, `thana` TEXT, `union` TEXT, `remarks` TEXT, `isApproved` INTEGER, `canEdit` INTEGER, `canApprove` INTEGER, `allMarketIdList` TEXT, `subSegmentListJson` TEXT, `doctorContactListJson` TEXT, `doctorImageListJson` TEXT, `additionalFieldsJson` TEXT, `maritalStatus` TEXT, `religion` TEXT, `hobby` TEXT, `yearlyBusinessCapacity` REAL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_doctors_id` ON `doctors` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `expense_fields` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `fieldName` TEXT, `required` INTEGER, `expenseTypeId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_expense_fields_id` ON `expense_fields` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `expense_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `imageRequired` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_expense_types_id` ON `expense_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `institute_departments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_institute_departments_id` ON `institute_departments` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `institute_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `instituteId` INTEGER, `marketId` INTEGER, `marketName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_institute_markets_id` ON `institute_markets` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `institutes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `address` TEXT, `instituteTypeId` INTEGER, `instituteTypeName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_institutes_id` ON `institutes` (`id`)");
        // parentMarketId points back into the same table, so markets can form a tree. Like every
        // link here it isn't enforced, so a parent id with no matching row is stored exactly as
        // given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `rank` INTEGER, `marketLevelId` INTEGER, `marketLevelName` TEXT, `parentMarketId` INTEGER, `effectivePriceListId` INTEGER, `allMarketIdList` TEXT, `referenceId` INTEGER, `isDeleted` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_markets_id` ON `markets` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `createdAt` INTEGER, `chemistId` INTEGER, `chemistName` TEXT, `marketId` INTEGER, `detailsJson` TEXT, `adjustment` REAL, `total` REAL, `campaignList` TEXT, `deliveryDate` INTEGER, `paymentType` TEXT, `collectionDate` INTEGER, `latitude` REAL, `longitude` REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `prescription_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_prescription_types_id` ON `prescription_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptions` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `calendar` INTEGER, `doctorId` INTEGER, `doctorName` TEXT, `chamberId` INTEGER, `chamberName` TEXT, `instituteId` INTEGER, `instituteName` TEXT, `rallaZoId` INTEGER, `rallaZoName` TEXT, `instituteChamberType` TEXT, `marketId` INTEGER, `marketName` TEXT, `prescriptionTypeId` INTEGER, `prescriptionTypeName` TEXT, `imageId` INTEGER, `imagePath` TEXT, `imageSavedFromApp` INTEGER, `productIdList` TEXT, `competitorProductIdList` TEXT, `latitude` REAL, `longitude` REAL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_brand_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `productBrandId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_brand_product_lines_id` ON `product_brand_product_lines` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_brands` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `commercial` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_brands_id` ON `product_brands` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_price_lists` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `validFrom` INTEGER, `validTo` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_product_price_lists_id` ON `product_price_lists` (`id`)");
        // product_prices has neither an id nor a guid column. A row can only be told apart by __id
        // or by its productPriceListId and productId pair, and that pair has no index and may
        // repeat.
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_prices` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `productPriceListId` INTEGER, `productId` INTEGER, `price` REAL, `calculateVat` INTEGER)");
        // Prices, VAT and discount are REAL, so SQLite stores them as binary floating point. A
        // value such as 0.1 is not held exactly, and sums can drift in the last digits.
        db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `code` TEXT, `name` TEXT, `tp` REAL, `mrp` REAL, `vat` REAL, `discount` REAL, `productBrandId` INTEGER, `productBrandName` TEXT, `commercial` INTEGER, `sample` INTEGER, `gift` INTEGER, `description` TEXT, `imageUrlList` TEXT, `strength` TEXT, `presentation` TEXT, `ppm` INTEGER, `availableForOrder` INTEGER, `journal` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_products_id` ON `products` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sales_centers` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sales_centers_id` ON `sales_centers` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `saved_doctors` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `json` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_saved_doctors_id` ON `saved_doctors` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `forDoctor` INTEGER, `forChemist` INTEGER, `forProduct` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_segments_id` ON `segments` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `siteId` INTEGER, `marketId` INTEGER, `marketCode` TEXT, `marketName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_site_markets_id` ON `site_markets` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_owner_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_site_owner_types_id` ON `site_owner_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_product_lines` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `siteId` INTEGER, `productLineId` INTEGER, `productLineName` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_site_product_lines_id` ON `site_product_lines` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_site_types_id` ON `site_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sites` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `secondaryCode` TEXT, `address` TEXT, `mobile` TEXT, `latitude` REAL, `longitude` REAL, `siteTypeId` INTEGER, `siteTypeName` TEXT, `ownerTypeId` INTEGER, `ownerTypeName` TEXT, `ownerName` TEXT, `marketList` TEXT, `allMarketIdList` TEXT, `image` TEXT, `isApproved` INTEGER, `canApprove` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sites_id` ON `sites` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `specialities` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_specialities_id` ON `specialities` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_segments` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `segmentId` INTEGER, `segmentName` TEXT, `referenceId` INTEGER, `isDeleted` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sub_segments_id` ON `sub_segments` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `sub_specialities` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `specialityId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sub_specialities_id` ON `sub_specialities` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `survey_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_survey_types_id` ON `survey_types` (`id`)");
        // chemistId, siteId and doctorId sit side by side, and the schema allows any combination
        // of them to be filled. Which one names the subject of a survey is left to the code that
        // writes the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `surveys` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `guid` TEXT, `createdAt` INTEGER, `name` TEXT, `chemistId` INTEGER, `chemistName` TEXT, `siteId` INTEGER, `siteName` TEXT, `doctorId` INTEGER, `doctorName` TEXT, `employeeId` INTEGER, `employeeName` TEXT, `detailsJson` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tour_purposes` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tour_purposes_id` ON `tour_purposes` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tour_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tour_types_id` ON `tour_types` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `transports` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transports_id` ON `transports` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_roles` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_roles_id` ON `user_roles` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `designation` TEXT, `userRoleId` INTEGER, `userRoleName` TEXT, `marketLevelId` INTEGER, `rank` INTEGER, `marketList` TEXT, `allMarketIdList` TEXT, `image` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_users_id` ON `users` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `visit_type_fields` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `required` INTEGER, `dataType` TEXT, `sequence` INTEGER, `visitTypeId` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_visit_type_fields_id` ON `visit_type_fields` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `visit_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `customerRequired` INTEGER, `doctorRequired` INTEGER, `siteRequired` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_visit_types_id` ON `visit_types` (`id`)");
        // room_master_table stores the schema identity hash. When an existing file is opened,
        // RoomOpenHelper compares the stored value with the first hash passed to it below. The
        // literal inserted here and that argument must stay identical; if they differ, Room
        // refuses to open the database. INSERT OR REPLACE keeps a single identity row.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6f1c0d27b94e3580f1d6c2b7e9a4d13')");
      }

      // Runs only when RoomOpenHelper falls back to destroying the schema instead of migrating. It
      // removes every table, and createAllTables then rebuilds them and rewrites the identity row.
      // Registered callbacks learn of the data loss through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `accompany_with_user_roles`");
        db.execSQL("DROP TABLE IF EXISTS `allowed_promotion_types`");
        db.execSQL("DROP TABLE IF EXISTS `chamber_types`");
        db.execSQL("DROP TABLE IF EXISTS `chambers`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_contacts`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_images`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_markets`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_product_lines`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_sub_segments`");
        db.execSQL("DROP TABLE IF EXISTS `chemist_types`");
        db.execSQL("DROP TABLE IF EXISTS `chemists`");
        db.execSQL("DROP TABLE IF EXISTS `competitor_products`");
        db.execSQL("DROP TABLE IF EXISTS `contact_types`");
        db.execSQL("DROP TABLE IF EXISTS `daily_shifts`");
        db.execSQL("DROP TABLE IF EXISTS `degrees`");
        db.execSQL("DROP TABLE IF EXISTS `distribution_routes`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_categories`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_contacts`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_designations`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_image_types`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_images`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_markets`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_product_brands`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_sub_segments`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_visit_types`");
        db.execSQL("DROP TABLE IF EXISTS `doctor_visits`");
        db.execSQL("DROP TABLE IF EXISTS `doctors`");
        db.execSQL("DROP TABLE IF EXISTS `expense_fields`");
        db.execSQL("DROP TABLE IF EXISTS `expense_types`");
        db.execSQL("DROP TABLE IF EXISTS `institute_departments`");
        db.execSQL("DROP TABLE IF EXISTS `institute_markets`");
        db.execSQL("DROP TABLE IF EXISTS `institutes`");
        db.execSQL("DROP TABLE IF EXISTS `markets`");
        db.execSQL("DROP TABLE IF EXISTS `orders`");
        db.execSQL("DROP TABLE IF EXISTS `prescription_types`");
        db.execSQL("DROP TABLE IF EXISTS `prescriptions`");
        db.execSQL("DROP TABLE IF EXISTS `product_brand_product_lines`");
        db.execSQL("DROP TABLE IF EXISTS `product_brands`");
        db.execSQL("DROP TABLE IF EXISTS `product_price_lists`");
        db.execSQL("DROP TABLE IF EXISTS `product_prices`");
        db.execSQL("DROP TABLE IF EXISTS `products`");
        db.execSQL("DROP TABLE IF EXISTS `sales_centers`");
        db.execSQL("DROP TABLE IF EXISTS `saved_doctors`");
        db.execSQL("DROP TABLE IF EXISTS `segments`");
        db.execSQL("DROP TABLE IF EXISTS `site_markets`");
        db.execSQL("DROP TABLE IF EXISTS `site_owner_types`");
        db.execSQL("DROP TABLE IF EXISTS `site_product_lines`");
        db.execSQL("DROP TABLE IF EXISTS `site_types`");
        db.execSQL("DROP TABLE IF EXISTS `sites`");
        db.execSQL("DROP TABLE IF EXISTS `specialities`");
        db.execSQL("DROP TABLE IF EXISTS `sub_segments`");
        db.execSQL("DROP TABLE IF EXISTS `sub_specialities`");
        db.execSQL("DROP TABLE IF EXISTS `survey_types`");
        db.execSQL("DROP TABLE IF EXISTS `surveys`");
        db.execSQL("DROP TABLE IF EXISTS `tour_purposes`");
        db.execSQL("DROP TABLE IF EXISTS `tour_types`");
        db.execSQL("DROP TABLE IF EXISTS `transports`");
        db.execSQL("DROP TABLE IF EXISTS `user_roles`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `visit_type_fields`");
        db.execSQL("DROP TABLE IF EXISTS `visit_types`");
        // mCallbacks is read once into a local. A null list means no callback was registered, and
        // the loop is skipped.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once, right after createAllTables on a brand-new file. It only forwards to the
      // registered callbacks, which therefore see empty tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs every time the file is opened, after any create or migrate step. mDatabase and the
      // invalidation tracker are set before the callbacks run, so a callback that queries or
      // writes finds the database fully wired and its writes are tracked.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any registered Migration. It removes Room's full-text sync triggers so a
      // migration can alter tables without them firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration, so any clean-up needed after an upgrade has to live inside
      // the Migration itself.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a6f1c0d27b94e3580f1d6c2b7e9a4d13", "5c3e8b1f0a2d4c6e9f7b1a3d5e7c9b0f");
    // config.name is the file name passed to Room.databaseBuilder in AppDatabase, and
    // config.sqliteOpenHelperFactory is the builder's factory. The helper is returned unopened, so
    // the file and its tables are only touched when Room first asks for a readable or writable
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes Room tracks: a write through a DAO marks its tables changed,
  // and observers on those tables query again. Room rejects an observer on a table not named here,
  // so each new table must be added. The two empty maps mean there are no full-text shadow tables
  // and no views.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accompany_with_user_roles","allowed_promotion_types","chamber_types","chambers","chemist_contacts","chemist_images","chemist_markets","chemist_product_lines","chemist_sub_segments","chemist_types","chemists","competitor_products","contact_types","daily_shifts","degrees","distribution_routes","doctor_categories","doctor_contacts","doctor_designations","doctor_image_types","doctor_images","doctor_markets","doctor_product_brands","doctor_sub_segments","doctor_visit_types","doctor_visits","doctors","expense_fields","expense_types","institute_departments","institute_markets","institutes","markets","orders","prescription_types","prescriptions","product_brand_product_lines","product_brands","product_price_lists","product_prices","products","sales_centers","saved_doctors","segments","site_markets","site_owner_types","site_product_lines","site_types","sites","specialities","sub_segments","sub_specialities","survey_types","surveys","tour_purposes","tour_types","transports","user_roles","users","visit_type_fields","visit_types");
  }

  // Empties every table in one transaction, so either all the deletes commit or none do.
  // assertNotMainThread rejects a call from the main thread, because the work blocks until SQLite
  // finishes.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE FROM with no WHERE removes the rows but not the AUTOINCREMENT counters kept in
      // sqlite_sequence. A table whose last __id was 57 hands out 58 to its next insert after
      // clearing. room_master_table isn't in this list, so the identity hash survives.
      _db.execSQL("DELETE FROM `accompany_with_user_roles`");
      _db.execSQL("DELETE FROM `allowed_promotion_types`");
      _db.execSQL("DELETE FROM `chamber_types`");
      _db.execSQL("DELETE FROM `chambers`");
      _db.execSQL("DELETE FROM `chemist_contacts`");
      _db.execSQL("DELETE FROM `chemist_images`");
      _db.execSQL("DELETE FROM `chemist_markets`");
      _db.execSQL("DELETE FROM `chemist_product_lines`");
      _db.execSQL("DELETE FROM `chemist_sub_segments`");
      _db.execSQL("DELETE FROM `chemist_types`");
      _db.execSQL("DELETE FROM `chemists`");
      _db.execSQL("DELETE FROM `competitor_products`");
      _db.execSQL("DELETE FROM `contact_types`");
      _db.execSQL("DELETE FROM `daily_shifts`");
      _db.execSQL("DELETE FROM `degrees`");
      _db.execSQL("DELETE FROM `distribution_routes`");
      _db.execSQL("DELETE FROM `doctor_categories`");
      _db.execSQL("DELETE FROM `doctor_contacts`");
      _db.execSQL("DELETE FROM `doctor_designations`");
      _db.execSQL("DELETE FROM `doctor_image_types`");
      _db.execSQL("DELETE FROM `doctor_images`");
      _db.execSQL("DELETE FROM `doctor_markets`");
      _db.execSQL("DELETE FROM `doctor_product_brands`");
      _db.execSQL("DELETE FROM `doctor_sub_segments`");
      _db.execSQL("DELETE FROM `doctor_visit_types`");
      _db.execSQL("DELETE FROM `doctor_visits`");
      _db.execSQL("DELETE FROM `doctors`");
      _db.execSQL("DELETE FROM `expense_fields`");
      _db.execSQL("DELETE FROM `expense_types`");
      _db.execSQL("DELETE FROM `institute_departments`");
      _db.execSQL("DELETE FROM `institute_markets`");
      _db.execSQL("DELETE FROM `institutes`");
      _db.execSQL("DELETE FROM `markets`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `prescription_types`");
      _db.execSQL("DELETE FROM `prescriptions`");
      _db.execSQL("DELETE FROM `product_brand_product_lines`");
      _db.execSQL("DELETE FROM `product_brands`");
      _db.execSQL("DELETE FROM `product_price_lists`");
      _db.execSQL("DELETE FROM `product_prices`");
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `sales_centers`");
      _db.execSQL("DELETE FROM `saved_doctors`");
      _db.execSQL("DELETE FROM `segments`");
      _db.execSQL("DELETE FROM `site_markets`");
      _db.execSQL("DELETE FROM `site_owner_types`");
      _db.execSQL("DELETE FROM `site_product_lines`");
      _db.execSQL("DELETE FROM `site_types`");
      _db.execSQL("DELETE FROM `sites`");
      _db.execSQL("DELETE FROM `specialities`");
      _db.execSQL("DELETE FROM `sub_segments`");
      _db.execSQL("DELETE FROM `sub_specialities`");
      _db.execSQL("DELETE FROM `survey_types`");
      _db.execSQL("DELETE FROM `surveys`");
      _db.execSQL("DELETE FROM `tour_purposes`");
      _db.execSQL("DELETE FROM `tour_types`");
      _db.execSQL("DELETE FROM `transports`");
      _db.execSQL("DELETE FROM `user_roles`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `visit_type_fields`");
      _db.execSQL("DELETE FROM `visit_types`");
      // Without this mark, endTransaction rolls every delete back, which is what happens when any
      // statement above throws.
      super.setTransactionSuccessful();
    } finally {
      // super.endTransaction commits or rolls back. Once no outer transaction remains, it has the
      // invalidation tracker refresh, so observers of the emptied tables query again.
      super.endTransaction();
      // This sits in finally, so it runs even when the deletes failed. The FULL checkpoint moves
      // committed pages from the write-ahead log into the main file before VACUUM rebuilds it. The
      // cursor that query returns has to be closed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite can't run VACUUM inside a transaction, so it is skipped when the caller already
      // holds an outer one. In that case the beginTransaction above was nested, inTransaction is
      // still true after it ends, and only the deletes happen.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The first caller builds DegreeDao with this database, and every later caller gets that same
  // object, typed as AbstractIxvoTixDao. The unlocked read makes the usual path free of locking.
  // The second null check inside synchronized(this) stops two threads that both saw null from each
  // building a DAO. Every accessor below follows this pattern and shares the one lock on this
  // instance.
  @Override
  public AbstractIxvoTixDao academicDegreeDao() {
    if (_academicDegreeDao != null) {
      return _academicDegreeDao;
    } else {
      synchronized(this) {
        if(_academicDegreeDao == null) {
          _academicDegreeDao = new DegreeDao(this);
        }
        return _academicDegreeDao;
      }
    }
  }

  // Builds AccompanyDaoImpl once and hands it out as SpecialtyDao, so callers see only
  // SpecialtyDao's methods unless they cast.
  @Override
  public SpecialtyDao accompanyWithDao() {
    if (_accompanyWithDao != null) {
      return _accompanyWithDao;
    } else {
      synchronized(this) {
        if(_accompanyWithDao == null) {
          _accompanyWithDao = new AccompanyDaoImpl(this);
        }
        return _accompanyWithDao;
      }
    }
  }

  // Builds AllowedPromotionTypeDao once and returns it as LookupDao; a second call returns the
  // stored field without taking the lock.
  @Override
  public LookupDao allowedPromotionTypeDao() {
    if (_allowedPromotionTypeDao != null) {
      return _allowedPromotionTypeDao;
    } else {
      synchronized(this) {
        if(_allowedPromotionTypeDao == null) {
          _allowedPromotionTypeDao = new AllowedPromotionTypeDao(this);
        }
        return _allowedPromotionTypeDao;
      }
    }
  }

  // Builds OrderDao once and returns it as ChannelDao. The field is declared OrderDao, so the
  // declared return type is the only place it narrows.
  @Override
  public ChannelDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new OrderDao(this);
        }
        return _categoryDao;
      }
    }
  }

  // Builds ChamberDaoImpl once and returns it as BaseDao; later calls get the same instance.
  @Override
  public BaseDao chamberDao() {
    if (_chamberDao != null) {
      return _chamberDao;
    } else {
      synchronized(this) {
        if(_chamberDao == null) {
          _chamberDao = new ChamberDaoImpl(this);
        }
        return _chamberDao;
      }
    }
  }

  // Builds ChamberTypeDaoImpl once and returns it as AbstractEntityDao. While one thread builds
  // it, first-time calls to other accessors wait on the same lock.
  @Override
  public AbstractEntityDao chamberTypeDao() {
    if (_chamberTypeDao != null) {
      return _chamberTypeDao;
    } else {
      synchronized(this) {
        if(_chamberTypeDao == null) {
          _chamberTypeDao = new ChamberTypeDaoImpl(this);
        }
        return _chamberTypeDao;
      }
    }
  }

  // Builds ChemistContactDaoImpl once and returns it as its own class, so callers see all of that
  // class's methods.
  @Override
  public ChemistContactDaoImpl chemistContactDao() {
    if (_chemistContactDao != null) {
      return _chemistContactDao;
    } else {
      synchronized(this) {
        if(_chemistContactDao == null) {
          _chemistContactDao = new ChemistContactDaoImpl(this);
        }
        return _chemistContactDao;
      }
    }
  }

  // Builds ChemistImageDaoImpl once and returns it as its own class; the volatile field is read
  // before any lock is taken.
  @Override
  public ChemistImageDaoImpl chemistImageDao() {
    if (_chemistImageDao != null) {
      return _chemistImageDao;
    } else {
      synchronized(this) {
        if(_chemistImageDao == null) {
          _chemistImageDao = new ChemistImageDaoImpl(this);
        }
        return _chemistImageDao;
      }
    }
  }

  // Builds ChemistMarketDao once and returns it as ChemistMarketDaoBase; every caller shares that
  // one instance.
  @Override
  public ChemistMarketDaoBase chemistMarketDao() {
    if (_chemistMarketDao != null) {
      return _chemistMarketDao;
    } else {
      synchronized(this) {
        if(_chemistMarketDao == null) {
          _chemistMarketDao = new ChemistMarketDao(this);
        }
        return _chemistMarketDao;
      }
    }
  }

  // Builds ChemistProductLineDaoImpl once and returns it as ChemistProductLineDao.
  @Override
  public ChemistProductLineDao chemistProductLineDao() {
    if (_chemistProductLineDao != null) {
      return _chemistProductLineDao;
    } else {
      synchronized(this) {
        if(_chemistProductLineDao == null) {
          _chemistProductLineDao = new ChemistProductLineDaoImpl(this);
        }
        return _chemistProductLineDao;
      }
    }
  }

  // Builds ChemistDaoImpl once and returns it as ChamberDao, so the returned object is whatever
  // ChemistDaoImpl implements through that type.
  @Override
  public ChamberDao chemistQueryDao() {
    if (_chemistQueryDao != null) {
      return _chemistQueryDao;
    } else {
      synchronized(this) {
        if(_chemistQueryDao == null) {
          _chemistQueryDao = new ChemistDaoImpl(this);
        }
        return _chemistQueryDao;
      }
    }
  }

  // Builds ChemistSubSegmentDao once and returns it as DoctorProductLineDao; the field keeps the
  // concrete class.
  @Override
  public DoctorProductLineDao chemistSegmentDao() {
    if (_chemistSegmentDao != null) {
      return _chemistSegmentDao;
    } else {
      synchronized(this) {
        if(_chemistSegmentDao == null) {
          _chemistSegmentDao = new ChemistSubSegmentDao(this);
        }
        return _chemistSegmentDao;
      }
    }
  }

  // Builds ChemistTypeDaoImpl once and returns it as AbstractListDao.
  @Override
  public AbstractListDao chemistTypeDao() {
    if (_chemistTypeDao != null) {
      return _chemistTypeDao;
    } else {
      synchronized(this) {
        if(_chemistTypeDao == null) {
          _chemistTypeDao = new ChemistTypeDaoImpl(this);
        }
        return _chemistTypeDao;
      }
    }
  }

  // Builds CompetitorProductDaoImpl once and returns it as its own class; the second null check
  // keeps concurrent first calls from creating two.
  @Override
  public CompetitorProductDaoImpl competitorProductDao() {
    if (_competitorProductDao != null) {
      return _competitorProductDao;
    } else {
      synchronized(this) {
        if(_competitorProductDao == null) {
          _competitorProductDao = new CompetitorProductDaoImpl(this);
        }
        return _competitorProductDao;
      }
    }
  }

  // Builds ContactTypeDaoImpl once and returns it as ContactTypeDaoBase.
  @Override
  public ContactTypeDaoBase contactTypeDao() {
    if (_contactTypeDao != null) {
      return _contactTypeDao;
    } else {
      synchronized(this) {
        if(_contactTypeDao == null) {
          _contactTypeDao = new ContactTypeDaoImpl(this);
        }
        return _contactTypeDao;
      }
    }
  }

  // Builds DoctorProductBrandDao once and returns it as DoctorProductBrandDaoBase; later calls
  // skip the lock.
  @Override
  public DoctorProductBrandDaoBase doctorAssociationDao() {
    if (_doctorAssociationDao != null) {
      return _doctorAssociationDao;
    } else {
      synchronized(this) {
        if(_doctorAssociationDao == null) {
          _doctorAssociationDao = new DoctorProductBrandDao(this);
        }
        return _doctorAssociationDao;
      }
    }
  }

  // Builds DoctorCategoryDaoImpl once and returns it as DoctorCategoryDao.
  @Override
  public DoctorCategoryDao doctorCategoryDao() {
    if (_doctorCategoryDao != null) {
      return _doctorCategoryDao;
    } else {
      synchronized(this) {
        if(_doctorCategoryDao == null) {
          _doctorCategoryDao = new DoctorCategoryDaoImpl(this);
        }
        return _doctorCategoryDao;
      }
    }
  }

  // Builds DoctorContactDaoImpl once and returns it as its own class.
  @Override
  public DoctorContactDaoImpl doctorContactDao() {
    if (_doctorContactDao != null) {
      return _doctorContactDao;
    } else {
      synchronized(this) {
        if(_doctorContactDao == null) {
          _doctorContactDao = new DoctorContactDaoImpl(this);
        }
        return _doctorContactDao;
      }
    }
  }

  // Builds DoctorDaoImpl once and returns it as StoreDao. Callers holding the StoreDao type reach
  // DoctorDaoImpl's other methods only through a cast.
  @Override
  public StoreDao doctorDao() {
    if (_doctorDao != null) {
      return _doctorDao;
    } else {
      synchronized(this) {
        if(_doctorDao == null) {
          _doctorDao = new DoctorDaoImpl(this);
        }
        return _doctorDao;
      }
    }
  }

  // Builds DoctorImageDaoImpl once and returns it as its own class; one shared instance per
  // database.
  @Override
  public DoctorImageDaoImpl doctorImageDao() {
    if (_doctorImageDao != null) {
      return _doctorImageDao;
    } else {
      synchronized(this) {
        if(_doctorImageDao == null) {
          _doctorImageDao = new DoctorImageDaoImpl(this);
        }
        return _doctorImageDao;
      }
    }
  }

  // Builds DoctorImageTypeDao once and returns it as AbstractTypeDao.
  @Override
  public AbstractTypeDao doctorImageTypeDao() {
    if (_doctorImageTypeDao != null) {
      return _doctorImageTypeDao;
    } else {
      synchronized(this) {
        if(_doctorImageTypeDao == null) {
          _doctorImageTypeDao = new DoctorImageTypeDao(this);
        }
        return _doctorImageTypeDao;
      }
    }
  }

  // Builds DoctorMarketDaoImpl once and returns it as DoctorMarketDao.
  @Override
  public DoctorMarketDao doctorMarketDao() {
    if (_doctorMarketDao != null) {
      return _doctorMarketDao;
    } else {
      synchronized(this) {
        if(_doctorMarketDao == null) {
          _doctorMarketDao = new DoctorMarketDaoImpl(this);
        }
        return _doctorMarketDao;
      }
    }
  }

  // Builds DoctorSubSegmentDaoImpl once and returns it as ParentChildDaoBase.
  @Override
  public ParentChildDaoBase doctorSubSegmentDao() {
    if (_doctorSubSegmentDao != null) {
      return _doctorSubSegmentDao;
    } else {
      synchronized(this) {
        if(_doctorSubSegmentDao == null) {
          _doctorSubSegmentDao = new DoctorSubSegmentDaoImpl(this);
        }
        return _doctorSubSegmentDao;
      }
    }
  }

  // Builds DoctorVisitDao once and returns it as DoctorVisitDaoBase; the object is handed this
  // database at construction.
  @Override
  public DoctorVisitDaoBase doctorVisitDao() {
    if (_doctorVisitDao != null) {
      return _doctorVisitDao;
    } else {
      synchronized(this) {
        if(_doctorVisitDao == null) {
          _doctorVisitDao = new DoctorVisitDao(this);
        }
        return _doctorVisitDao;
      }
    }
  }

  // Builds DoctorVisitTypeDao once and returns it as DoctorVisitTypeBaseDao.
  @Override
  public DoctorVisitTypeBaseDao doctorVisitTypeDao() {
    if (_doctorVisitTypeDao != null) {
      return _doctorVisitTypeDao;
    } else {
      synchronized(this) {
        if(_doctorVisitTypeDao == null) {
          _doctorVisitTypeDao = new DoctorVisitTypeDao(this);
        }
        return _doctorVisitTypeDao;
      }
    }
  }

  // Builds ExpenseFieldDaoImpl once and returns it as its own class, even though the accessor is
  // named expenseTypeDao.
  @Override
  public ExpenseFieldDaoImpl expenseTypeDao() {
    if (_expenseTypeDao != null) {
      return _expenseTypeDao;
    } else {
      synchronized(this) {
        if(_expenseTypeDao == null) {
          _expenseTypeDao = new ExpenseFieldDaoImpl(this);
        }
        return _expenseTypeDao;
      }
    }
  }

  // Builds ExpenseTypeDaoImpl once and returns it as ExpenseTypeDaoBase; this and expenseTypeDao
  // hold two separate objects.
  @Override
  public ExpenseTypeDaoBase expenseTypeSecondaryDao() {
    if (_expenseTypeSecondaryDao != null) {
      return _expenseTypeSecondaryDao;
    } else {
      synchronized(this) {
        if(_expenseTypeSecondaryDao == null) {
          _expenseTypeSecondaryDao = new ExpenseTypeDaoImpl(this);
        }
        return _expenseTypeSecondaryDao;
      }
    }
  }

  // Builds InstituteMarketDaoImpl once and returns it as InstituteMarketDao.
  @Override
  public InstituteMarketDao instituteDao() {
    if (_instituteDao != null) {
      return _instituteDao;
    } else {
      synchronized(this) {
        if(_instituteDao == null) {
          _instituteDao = new InstituteMarketDaoImpl(this);
        }
        return _instituteDao;
      }
    }
  }

  // Builds InstituteDaoImpl once and returns it as InstituteDaoBase.
  @Override
  public InstituteDaoBase instituteTypeDao() {
    if (_instituteTypeDao != null) {
      return _instituteTypeDao;
    } else {
      synchronized(this) {
        if(_instituteTypeDao == null) {
          _instituteTypeDao = new InstituteDaoImpl(this);
        }
        return _instituteTypeDao;
      }
    }
  }

  // Builds IxvoTixDaoImpl once and returns it as ItemListDaoBase; it is a separate object from the
  // DegreeDao behind academicDegreeDao.
  @Override
  public ItemListDaoBase ixvoTixDao() {
    if (_ixvoTixDao != null) {
      return _ixvoTixDao;
    } else {
      synchronized(this) {
        if(_ixvoTixDao == null) {
          _ixvoTixDao = new IxvoTixDaoImpl(this);
        }
        return _ixvoTixDao;
      }
    }
  }

  // Builds JalleZaDao once and returns it as SiteDao; the stored field keeps the JalleZaDao type.
  @Override
  public SiteDao jalleZaDao() {
    if (_jalleZaDao != null) {
      return _jalleZaDao;
    } else {
      synchronized(this) {
        if(_jalleZaDao == null) {
          _jalleZaDao = new JalleZaDao(this);
        }
        return _jalleZaDao;
      }
    }
  }

  // Builds RouteDaoImpl from app.model2 once and returns it as RouteDao, the type AppDatabase
  // declares.
  @Override
  public RouteDao lantaTorDao() {
    if (_lantaTorDao != null) {
      return _lantaTorDao;
    } else {
      synchronized(this) {
        if(_lantaTorDao == null) {
          _lantaTorDao = new RouteDaoImpl(this);
        }
        return _lantaTorDao;
      }
    }
  }

  // Builds MarketDao once and returns it as ItemDao; later calls read the field without locking.
  @Override
  public ItemDao marketDao() {
    if (_marketDao != null) {
      return _marketDao;
    } else {
      synchronized(this) {
        if(_marketDao == null) {
          _marketDao = new MarketDao(this);
        }
        return _marketDao;
      }
    }
  }

  // Builds PrescriptionDao once and returns it as LinkDao.
  @Override
  public LinkDao meetingRecordDao() {
    if (_meetingRecordDao != null) {
      return _meetingRecordDao;
    } else {
      synchronized(this) {
        if(_meetingRecordDao == null) {
          _meetingRecordDao = new PrescriptionDao(this);
        }
        return _meetingRecordDao;
      }
    }
  }

  // Builds PrescriptionTypeDaoImpl once and returns it as PrescriptionTypeDao.
  @Override
  public PrescriptionTypeDao prescriptionTypeDao() {
    if (_prescriptionTypeDao != null) {
      return _prescriptionTypeDao;
    } else {
      synchronized(this) {
        if(_prescriptionTypeDao == null) {
          _prescriptionTypeDao = new PrescriptionTypeDaoImpl(this);
        }
        return _prescriptionTypeDao;
      }
    }
  }

  // Builds ProductBrandDao once and returns it as ProductBrandDaoBase.
  @Override
  public ProductBrandDaoBase productBrandDao() {
    if (_productBrandDao != null) {
      return _productBrandDao;
    } else {
      synchronized(this) {
        if(_productBrandDao == null) {
          _productBrandDao = new ProductBrandDao(this);
        }
        return _productBrandDao;
      }
    }
  }

  // Builds ProductBrandProductLineDaoImpl once and returns it as SimpleDaoBase.
  @Override
  public SimpleDaoBase productBrandItemDao() {
    if (_productBrandItemDao != null) {
      return _productBrandItemDao;
    } else {
      synchronized(this) {
        if(_productBrandItemDao == null) {
          _productBrandItemDao = new ProductBrandProductLineDaoImpl(this);
        }
        return _productBrandItemDao;
      }
    }
  }

  // Builds ProductDaoImpl once and returns it as ProductDao; every caller shares that instance.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDaoImpl(this);
        }
        return _productDao;
      }
    }
  }

  // Builds ProductPriceDaoImpl once and returns it as its own class.
  @Override
  public ProductPriceDaoImpl productPriceListDao() {
    if (_productPriceListDao != null) {
      return _productPriceListDao;
    } else {
      synchronized(this) {
        if(_productPriceListDao == null) {
          _productPriceListDao = new ProductPriceDaoImpl(this);
        }
        return _productPriceListDao;
      }
    }
  }

  // Builds ProductPriceListDaoImpl once and returns it as ListInsertBaseDao; it is distinct from
  // the object behind productPriceListDao.
  @Override
  public ListInsertBaseDao productPriceListSecondaryDao() {
    if (_productPriceListSecondaryDao != null) {
      return _productPriceListSecondaryDao;
    } else {
      synchronized(this) {
        if(_productPriceListSecondaryDao == null) {
          _productPriceListSecondaryDao = new ProductPriceListDaoImpl(this);
        }
        return _productPriceListSecondaryDao;
      }
    }
  }

  // Builds RallaZoDaoImpl once and returns it as AbstractRallaZoDao.
  @Override
  public AbstractRallaZoDao rallaZoDao() {
    if (_rallaZoDao != null) {
      return _rallaZoDao;
    } else {
      synchronized(this) {
        if(_rallaZoDao == null) {
          _rallaZoDao = new RallaZoDaoImpl(this);
        }
        return _rallaZoDao;
      }
    }
  }

  // Builds SiteOwnerTypeDao once and returns it as OutletDao.
  @Override
  public OutletDao ruleRefDao() {
    if (_ruleRefDao != null) {
      return _ruleRefDao;
    } else {
      synchronized(this) {
        if(_ruleRefDao == null) {
          _ruleRefDao = new SiteOwnerTypeDao(this);
        }
        return _ruleRefDao;
      }
    }
  }

  // Builds SegmentDaoImpl once and returns it as AbstractSegmentDao.
  @Override
  public AbstractSegmentDao segmentDao() {
    if (_segmentDao != null) {
      return _segmentDao;
    } else {
      synchronized(this) {
        if(_segmentDao == null) {
          _segmentDao = new SegmentDaoImpl(this);
        }
        return _segmentDao;
      }
    }
  }

  // Builds SiteDaoImpl once and returns it as DoctorDao, so a DoctorDao obtained from this
  // accessor is the site implementation.
  @Override
  public DoctorDao siteDao() {
    if (_siteDao != null) {
      return _siteDao;
    } else {
      synchronized(this) {
        if(_siteDao == null) {
          _siteDao = new SiteDaoImpl(this);
        }
        return _siteDao;
      }
    }
  }

  // Builds SiteMarketDao once and returns it as RoleDao.
  @Override
  public RoleDao siteMarketDao() {
    if (_siteMarketDao != null) {
      return _siteMarketDao;
    } else {
      synchronized(this) {
        if(_siteMarketDao == null) {
          _siteMarketDao = new SiteMarketDao(this);
        }
        return _siteMarketDao;
      }
    }
  }

  // Builds SiteProductLineDao once and returns it as AbstractScopedDao.
  @Override
  public AbstractScopedDao siteProductLineDao() {
    if (_siteProductLineDao != null) {
      return _siteProductLineDao;
    } else {
      synchronized(this) {
        if(_siteProductLineDao == null) {
          _siteProductLineDao = new SiteProductLineDao(this);
        }
        return _siteProductLineDao;
      }
    }
  }

  // Builds SiteTypeDaoImpl once and returns it as SiteTypeDao.
  @Override
  public SiteTypeDao siteTypeDao() {
    if (_siteTypeDao != null) {
      return _siteTypeDao;
    } else {
      synchronized(this) {
        if(_siteTypeDao == null) {
          _siteTypeDao = new SiteTypeDaoImpl(this);
        }
        return _siteTypeDao;
      }
    }
  }

  // Builds SolteTorDaoImpl once and returns it as SolteTorDaoBase.
  @Override
  public SolteTorDaoBase solteTorDao() {
    if (_solteTorDao != null) {
      return _solteTorDao;
    } else {
      synchronized(this) {
        if(_solteTorDao == null) {
          _solteTorDao = new SolteTorDaoImpl(this);
        }
        return _solteTorDao;
      }
    }
  }

  // Builds SpecialityDao once and returns it as SpecialityDaoBase.
  @Override
  public SpecialityDaoBase specialityDao() {
    if (_specialityDao != null) {
      return _specialityDao;
    } else {
      synchronized(this) {
        if(_specialityDao == null) {
          _specialityDao = new SpecialityDao(this);
        }
        return _specialityDao;
      }
    }
  }

  // Builds SubSegmentDaoImpl once and returns it as SubSegmentDao.
  @Override
  public SubSegmentDao subSegmentDao() {
    if (_subSegmentDao != null) {
      return _subSegmentDao;
    } else {
      synchronized(this) {
        if(_subSegmentDao == null) {
          _subSegmentDao = new SubSegmentDaoImpl(this);
        }
        return _subSegmentDao;
      }
    }
  }

  // Builds SubSpecialityDao once and returns it as SegmentDao; the segmentDao accessor holds a
  // separate SegmentDaoImpl.
  @Override
  public SegmentDao subSpecialityDao() {
    if (_subSpecialityDao != null) {
      return _subSpecialityDao;
    } else {
      synchronized(this) {
        if(_subSpecialityDao == null) {
          _subSpecialityDao = new SubSpecialityDao(this);
        }
        return _subSpecialityDao;
      }
    }
  }

  // Builds SurveyTypeDaoImpl once and returns it as its own class.
  @Override
  public SurveyTypeDaoImpl surveyTypeDao() {
    if (_surveyTypeDao != null) {
      return _surveyTypeDao;
    } else {
      synchronized(this) {
        if(_surveyTypeDao == null) {
          _surveyTypeDao = new SurveyTypeDaoImpl(this);
        }
        return _surveyTypeDao;
      }
    }
  }

  // Builds SavedDoctorDaoImpl once and returns it as LookupDaoBase.
  @Override
  public LookupDaoBase taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new SavedDoctorDaoImpl(this);
        }
        return _taskDao;
      }
    }
  }

  // Builds SurveyDaoImpl once and returns it as AbstractCachedDao.
  @Override
  public AbstractCachedDao territoryDao() {
    if (_territoryDao != null) {
      return _territoryDao;
    } else {
      synchronized(this) {
        if(_territoryDao == null) {
          _territoryDao = new SurveyDaoImpl(this);
        }
        return _territoryDao;
      }
    }
  }

  // Builds TorbeViaDaoImpl once and returns it as TorbeViaDaoBase.
  @Override
  public TorbeViaDaoBase torbeViaDao() {
    if (_torbeViaDao != null) {
      return _torbeViaDao;
    } else {
      synchronized(this) {
        if(_torbeViaDao == null) {
          _torbeViaDao = new TorbeViaDaoImpl(this);
        }
        return _torbeViaDao;
      }
    }
  }

  // Builds TourTypeDaoImpl once and returns it as ItemDaoBase.
  @Override
  public ItemDaoBase tourTypeDao() {
    if (_tourTypeDao != null) {
      return _tourTypeDao;
    } else {
      synchronized(this) {
        if(_tourTypeDao == null) {
          _tourTypeDao = new TourTypeDaoImpl(this);
        }
        return _tourTypeDao;
      }
    }
  }

  // Builds TransportDao once and returns it as AbstractTourTypeDao; it is not the same object as
  // the one behind tourTypeDao.
  @Override
  public AbstractTourTypeDao transportDao() {
    if (_transportDao != null) {
      return _transportDao;
    } else {
      synchronized(this) {
        if(_transportDao == null) {
          _transportDao = new TransportDao(this);
        }
        return _transportDao;
      }
    }
  }

  // Builds UserRoleDao once and returns it as DeviceDao.
  @Override
  public DeviceDao userRoleDao() {
    if (_userRoleDao != null) {
      return _userRoleDao;
    } else {
      synchronized(this) {
        if(_userRoleDao == null) {
          _userRoleDao = new UserRoleDao(this);
        }
        return _userRoleDao;
      }
    }
  }

  // Builds UserDaoImpl once and returns it as ClinicDao.
  @Override
  public ClinicDao vendorDao() {
    if (_vendorDao != null) {
      return _vendorDao;
    } else {
      synchronized(this) {
        if(_vendorDao == null) {
          _vendorDao = new UserDaoImpl(this);
        }
        return _vendorDao;
      }
    }
  }

  // Builds VisitTypeDaoImpl once and returns it as BrandDao.
  @Override
  public BrandDao visitTypeDao() {
    if (_visitTypeDao != null) {
      return _visitTypeDao;
    } else {
      synchronized(this) {
        if(_visitTypeDao == null) {
          _visitTypeDao = new VisitTypeDaoImpl(this);
        }
        return _visitTypeDao;
      }
    }
  }

  // Builds VisitTypeFieldDao once and returns it as AbstractDoctorEntityDao. Like every accessor
  // here, it never clears or replaces the field once set.
  @Override
  public AbstractDoctorEntityDao visitTypeFieldDao() {
    if (_visitTypeFieldDao != null) {
      return _visitTypeFieldDao;
    } else {
      synchronized(this) {
        if(_visitTypeFieldDao == null) {
          _visitTypeFieldDao = new VisitTypeFieldDao(this);
        }
        return _visitTypeFieldDao;
      }
    }
  }
}
