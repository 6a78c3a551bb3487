/*
 * Shared repository over the app database for prescription types. save queues the mapper-converted
 * list on the background scheduler through DatabaseExecutor and returns before the write. getAll
 * hands back the DAO's LiveData of TagRecord rows unchanged.
 */
package repository;

import app.model2.TagRecord;

import androidx.lifecycle.LiveData;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.PrescriptionTypeMapper;
import com.dalveno.generic.dto.PrescriptionTypeDTO;

/**
 * Stores the prescription types downloaded at sync.
 */
public class PrescriptionTypeRepository {

    private static PrescriptionTypeRepository instance;

    private final AppDatabase database;

    private PrescriptionTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Built once under the class lock; any later database argument is ignored.
     */
    public static PrescriptionTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (PrescriptionTypeRepository.class) {
                if (instance == null) {
                    instance = new PrescriptionTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<PrescriptionTypeDTO> list, AppDatabase database) {
        // Converts the DTOs into entities with PrescriptionTypeMapper and passes them to the DAO
        // in one insert call.
        database.prescriptionTypeDao().insert(PrescriptionTypeMapper.toEntityList(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<PrescriptionTypeDTO> list) {
        // The returned chain is not kept, which the CheckResult suppression covers; callers learn
        // nothing about when or whether the write finished.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }

    /** The stored prescription types. */
    public LiveData<List<TagRecord>> getAll() {
        return database.prescriptionTypeDao().getAll();
    }
}
