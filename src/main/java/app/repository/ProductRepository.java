package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.ProductBrandMapper;
import app.mapper.ProductMapper;

import app.model2.MemberRecord;

import app.model2.SyncSettings;

import async.DatabaseExecutor;

/** Reads and stores product catalog rows. */
public class ProductRepository {

    /**
     * Holds the one shared instance. It is bound to the database passed on first creation.
     */
    private static ProductRepository instance;
    private final AppDatabase database;

    private ProductRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static ProductRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Database arguments after the first call
        // are ignored.
        if (ProductRepository.instance == null) {
            synchronized (ProductRepository.class) {
                if (ProductRepository.instance == null) {
                    ProductRepository.instance = new ProductRepository(database);
                }
            }
        }
        return ProductRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<ProductDTO> productListDTOList) {
        // Returns immediately. Every query below reflects the new products only after the
        // background insert completes.
        DatabaseExecutor.of(database).runOn(SchedulerProvider.background())
                .execute(db -> insertAll(productListDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<ProductDTO> productListDTOList, AppDatabase database) {
        database.productDao().insertAll(ProductMapper.toProductModels(productListDTOList));
    }

    /** Returns one product by identifier. */
    public LiveData<SyncSettings> getById(Long productId) {
        // A LiveData for a single product. The filtering that defines it is done by the DAO query.
        return database.productDao().loadById(productId);
    }

    /** Returns the full product catalog. */
    public LiveData<List<SyncSettings>> getAll() {
        return database.productDao().loadAllBrands();
    }

    /** Returns active product records. */
    public LiveData<List<SyncSettings>> getActive() {
        // The active, inactive, discontinued, pending and featured lists are each selected by
        // their own DAO query. This class applies no filtering of its own.
        return database.productDao().loadBrandPage();
    }

    /** Returns inactive product records. */
    public LiveData<List<SyncSettings>> getInactive() {
        return database.productDao().loadBrandList();
    }

    /** Returns discontinued product records. */
    public LiveData<List<SyncSettings>> getDiscontinued() {
        return database.productDao().loadBrandSummaries();
    }

    /** Returns pending product records. */
    public LiveData<List<SyncSettings>> getPending() {
        return database.productDao().loadBrandDetails();
    }

    /** Returns featured product records. */
    public LiveData<List<SyncSettings>> getFeatured() {
        return database.productDao().loadBrandIndex();
    }

    /** Returns products joined to the requested categories. */
    public LiveData<List<SyncSettings>> getByCategories(List<MemberRecord> categoryList) {
        // The category records are reduced to their identifiers before the query. getByBrands,
        // getByDivisions and getByGroups follow the same pattern.
        List<Long> categoryIds = ProductBrandMapper.extractIds(categoryList);
        return database.productDao().loadBrandsByIds(categoryIds);
    }

    /** Returns products joined to the requested brands. */
    public LiveData<List<SyncSettings>> getByBrands(List<MemberRecord> brandList) {
        List<Long> brandIds = ProductBrandMapper.extractIds(brandList);
        return database.productDao().loadBrandsByIdsSorted(brandIds);
    }

    /** Returns products joined to the requested divisions. */
    public LiveData<List<SyncSettings>> getByDivisions(List<MemberRecord> divisionList) {
        List<Long> divisionIds = ProductBrandMapper.extractIds(divisionList);
        return database.productDao().loadBrandsByLineIds(divisionIds);
    }

    /** Returns products joined to the requested product groups. */
    public LiveData<List<SyncSettings>> getByGroups(List<MemberRecord> groupList) {
        List<Long> groupIds = ProductBrandMapper.extractIds(groupList);
        return database.productDao().loadBrandsByDoctorIds(groupIds);
    }

    /** Returns one product by code. */
    public LiveData<SyncSettings> getByCode(String productCode) {
        // The product code is passed to the DAO unchanged.
        return database.productDao().loadByName(productCode);
    }

    /** Returns products in one category. */
    public LiveData<List<SyncSettings>> getByCategoryId(Long categoryId) {
        return database.productDao().loadByOwnerId(categoryId);
    }

    /** Returns products whose identifiers are in the supplied list. */
    public LiveData<List<SyncSettings>> getByIds(List<Long> productIdList) {
        // The identifier list goes to the DAO unchanged.
        return database.productDao().loadByOwnerIds(productIdList);
    }
}
