package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductPriceListDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.ProductPriceMapper;

import app.model2.MeasureRecord;

import async.DatabaseExecutor;

/** Manages the stored product price list. */
public class ProductPriceListRepository {

    /**
     * Holds the one shared instance. ProductPriceListSecondaryRepository also obtains it, so both
     * share the first database passed in.
     */
    private static ProductPriceListRepository instance;
    private final AppDatabase database;

    private ProductPriceListRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static ProductPriceListRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Arguments after the first successful call
        // are ignored.
        if (ProductPriceListRepository.instance == null) {
            synchronized (ProductPriceListRepository.class) {
                if (ProductPriceListRepository.instance == null) {
                    ProductPriceListRepository.instance = new ProductPriceListRepository(
                            database);
                }
            }
        }
        return ProductPriceListRepository.instance;
    }

    /** Maps the supplied price lists and persists them on a background thread. */
    @SuppressLint("CheckResult")
    public void saveAll(List<ProductPriceListDTO> productPriceListDTOList) {
        // Returns before the insert runs. The identifier queries below reflect the new rows only
        // once the background write finishes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(productPriceListDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<ProductPriceListDTO> productPriceListDTOList,
                                  AppDatabase database) {
        // The DAO receives the mapper's extracted price rows, not the DTOs themselves.
        database.productPriceListDao().insertAll(ProductPriceMapper.extractAllPrices(
                productPriceListDTOList));
    }

    /** Returns the price rows for one identifier. */
    public LiveData<List<MeasureRecord>> getByIdentifier(Long identifier) {
        // The identifier is passed to the DAO unchanged.
        return database.productPriceListDao().getByIdentifier(identifier);
    }

    /**
     * Returns the price rows of the second identifier query.
     */
    public LiveData<List<MeasureRecord>> getOtherByIdentifier(Long identifier) {
        return database.productPriceListDao().getOtherByIdentifier(identifier);
    }
}
