/*
 * Stores SolteTor records mapped from SolteTorDTO and lists them as UserRecord LiveData; the
 * methods themselves are named for tour purposes. A save runs in a DatabaseExecutor subscribed on
 * SchedulerProvider.io(). One instance is created lazily and bound to the first database passed.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SolteTorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.UserRecord;

import app.mapper.SolteTorMapper;

import async.DatabaseExecutor;

public class SolteTorCache {

    // Singleton
    private static SolteTorCache instance;
    private final AppDatabase database;

    private SolteTorCache(final AppDatabase database) {
        this.database = database;
    }

    public static SolteTorCache getInstance(final AppDatabase database) {
        // The inner null check runs under the class lock, so racing first callers share one
        // instance.
        if (instance == null) {
            synchronized (SolteTorCache.class) {
                if (instance == null) {
                    instance = new SolteTorCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertTourPurposes(List<SolteTorDTO> solteTorDTOList, AppDatabase database) {
        // The whole mapped list goes to the DAO's insert in one call.
        database.solteTorDao().insert(SolteTorMapper.toSolteTorModels(solteTorDTOList));
    }

    @SuppressLint("CheckResult")
    public void saveTourPurposes(final List<SolteTorDTO> solteTorDTOList) {
        // The subscriber receives the emitted database, which shadows the field of the same name.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertTourPurposes(solteTorDTOList, database));
    }

    public LiveData<List<UserRecord>> getTourPurposes() {
        // This returns the DAO's getAll LiveData without filtering.
        return database.solteTorDao().getAll();
    }

}
