/*
 * Stores downloaded product brands and reads them back as LiveData. save hands the work to a
 * DatabaseExecutor on the background scheduler, and insertAll then writes the brand rows followed
 * by the brand–product-line rows, both from the same DTO list. getInstance keeps one instance per
 * process, so a database passed on later calls is ignored.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.BrandProductLineMapper;
import app.mapper.ProductBrandMapper;
import app.model2.MemberRecord;
import com.dalveno.generic.dto.ProductBrandDTO;

/**
 * Stores the product brands downloaded at sync, with the product lines of each brand.
 */
public class BrandRepository {

    private static BrandRepository instance;

    private final AppDatabase database;

    private BrandRepository(AppDatabase database) {
        this.database = database;
    }

    public static BrandRepository getInstance(AppDatabase database) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (BrandRepository.class) {
                if (instance == null) {
                    instance = new BrandRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<ProductBrandDTO> list, AppDatabase database) {
        database.productBrandDao().insertAll(ProductBrandMapper.toEntityList(list));
        database.productBrandItemDao().insertAll(BrandProductLineMapper.toBrandProductLineList(list));
    }

    public LiveData<List<MemberRecord>> getAll() {
        return database.productBrandDao().getAll();
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<ProductBrandDTO> list) {
        // Returns at once, so a getAll observer sees the new rows only after the background insert
        // finishes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }
}
