package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.LantaTorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.LantaTor;

import app.mapper.LantaTorMapper;

import async.DatabaseExecutor;

/**
 * Manages stored distribution routes.
 */
public class LantaTorRepository {

    /**
     * Holds the one shared instance. It is tied to the database given on the first call.
     */
    private static LantaTorRepository instance;

    private final AppDatabase database;

    private LantaTorRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns the singleton repository instance, creating it on first use.
     */
    public static LantaTorRepository getInstance(AppDatabase database) {
        // Double-checked creation. The lock is taken only while the instance is still unset. Any
        // database passed afterwards is ignored.
        if (instance == null) {
            synchronized (LantaTorRepository.class) {
                if (instance == null) {
                    instance = new LantaTorRepository(database);
                }
            }
        }
        return instance;
    }

    /** Converts a DTO list and inserts the result through the DAO. */
    private static void insertAll(List<LantaTorDTO> localLantaTorList,
                                  AppDatabase database) {
        database.lantaTorDao().insertAll(LantaTorMapper.toModelList(
                localLantaTorList));
    }

    /**
     * Returns the distribution routes stored for one identifier.
     */
    public LiveData<List<LantaTor>> getByChannelId(Long channelId) {
        // The channel identifier goes to the DAO unchanged. The LiveData updates when later
        // inserts land.
        return database.lantaTorDao().getRoutesByTorbeVia(channelId);
    }

    /**
     * Persists the distribution routes on a background thread.
     */
    @SuppressLint("CheckResult")
    public void saveAll(List<LantaTorDTO> lantaTorDTOList) {
        // Schedules the insert and returns. Routes become visible to getByChannelId only after the
        // background write completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(lantaTorDTOList, db));
    }
}
