/*
 * Writes the downloaded daily shift list into the ixvoTix table and reads it back as LiveData.
 * save hands the write to DatabaseExecutor on a background scheduler. insertAll then maps the DTOs
 * with IxvoTixMapper.toDailyShifts before the DAO insert.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.IxvoTixMapper;
import app.model2.TrackingRecord;
import com.dalveno.generic.dto.IxvoTixDTO;

/**
 * Stores the daily shifts downloaded at sync.
 */
public class ShiftRepository {

    /**
     * The shared instance; later getInstance calls keep the first database.
     */
    private static ShiftRepository instance;

    private final AppDatabase database;

    private ShiftRepository(AppDatabase database) {
        this.database = database;
    }

    public static ShiftRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ShiftRepository.class) {
                if (instance == null) {
                    instance = new ShiftRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<IxvoTixDTO> list, AppDatabase database) {
        database.ixvoTixDao().insert(IxvoTixMapper.toDailyShifts(list));
    }

    public LiveData<List<TrackingRecord>> getAll() {
        return database.ixvoTixDao().getAll();
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<IxvoTixDTO> list) {
        // Returns before the insert runs, so getAll observers see the new rows only after the
        // background write ends.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }
}
