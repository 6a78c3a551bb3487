package app.repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ProductPriceListDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.ProductPriceListMapper;

import async.DatabaseExecutor;

/**
 * Stores product price lists in the secondary table and forwards them to
 * {@link ProductPriceListRepository}.
 */
public class ProductPriceListSecondaryRepository {

    /**
     * Holds the one shared instance. It is bound to the database from the first call.
     */
    private static ProductPriceListSecondaryRepository instance;

    private final AppDatabase database;

    private ProductPriceListSecondaryRepository(AppDatabase database) {
        this.database = database;
    }

    /** Returns the singleton instance, creating it on first access. */
    public static ProductPriceListSecondaryRepository getInstance(AppDatabase database) {
        // Double-checked creation. Later database arguments are ignored.
        if (instance == null) {
            synchronized (ProductPriceListSecondaryRepository.class) {
                if (instance == null) {
                    instance = new ProductPriceListSecondaryRepository(database);
                }
            }
        }
        return instance;
    }

    /** Maps every incoming price list and inserts it through the DAO. */
    private static void insertAll(List<ProductPriceListDTO> productPriceListDTOList,
                           AppDatabase database) {
        database.productPriceListSecondaryDao().insert(
                ProductPriceListMapper.toProductPriceLists(
                productPriceListDTOList));
    }

    /**
     * Saves the incoming price lists. Both tables are updated.
     */
    @SuppressLint("CheckResult")
    public void saveAll(List<ProductPriceListDTO> productPriceListDTOList) {

        // The first write targets the secondary table on the background scheduler.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(productPriceListDTOList, db));

        // The second write goes to the primary price list table through its own repository. The
        // two writes are scheduled independently, so neither is ordered before the other, and one
        // can land without the other.
        ProductPriceListRepository pdfPriceListRepository =
                ProductPriceListRepository.getInstance(database);
        pdfPriceListRepository.saveAll(productPriceListDTOList);
    }
}
