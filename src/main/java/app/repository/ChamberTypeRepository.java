package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChamberTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.TaskRecord;

import app.mapper.ChamberTypeMapper;

import async.DatabaseExecutor;

/** Manages stored chamber types. */
public class ChamberTypeRepository {

    /**
     * Holds the one shared instance. It is tied to the database from the first getInstance call.
     */
    private static ChamberTypeRepository instance;
    private final AppDatabase database;

    private ChamberTypeRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static ChamberTypeRepository getInstance(AppDatabase database) {
        // The outer check avoids locking once the instance is set. The inner check keeps creation
        // to a single instance. Any database passed after the first call is ignored.
        if (ChamberTypeRepository.instance == null) {
            synchronized (ChamberTypeRepository.class) {
                if (ChamberTypeRepository.instance == null) {
                    ChamberTypeRepository.instance = new ChamberTypeRepository(database);
                }
            }
        }
        return ChamberTypeRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<ChamberTypeDTO> chamberTypeDTOList) {
        // Asynchronous. getAll's LiveData reflects the new chamber types only after the background
        // insert completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(chamberTypeDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<ChamberTypeDTO> chamberTypeDTOList, AppDatabase database) {
        database.chamberTypeDao().insert(ChamberTypeMapper.toEntityList(chamberTypeDTOList));
    }

    /** Returns every stored chamber type. */
    public LiveData<List<TaskRecord>> getAll() {
        return database.chamberTypeDao().getAll();
    }
}
