/*
 * Saves tour types mapped from TourTypeDTO by TourTypeMapper and lists them as ContactRecord
 * LiveData. The save runs in a DatabaseExecutor subscribed on SchedulerProvider.io(). One instance
 * is built on first use with the database passed then.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TourTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.TourTypeMapper;

import app.model2.ContactRecord;

import async.DatabaseExecutor;

public class TourTypeCache {

    // Singleton
    private static TourTypeCache instance;
    private final AppDatabase database;

    private TourTypeCache(final AppDatabase database) {
        this.database = database;
    }

    public static TourTypeCache getInstance(final AppDatabase database) {
        // Concurrent first callers share one instance, and a later argument is ignored.
        if (instance == null) {
            synchronized (TourTypeCache.class) {
                if (instance == null) {
                    instance = new TourTypeCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertTourTypes(List<TourTypeDTO> tourTypeDTOList, AppDatabase database) {
        // The mapped list goes to insert in a single DAO call.
        database.tourTypeDao().insert(TourTypeMapper.toTourTypeModels(tourTypeDTOList));
    }

    @SuppressLint("CheckResult")
    public void saveTourTypes(final List<TourTypeDTO> tourTypeDTOList) {
        // insertTourTypes runs with the database the executor emits, and the subscription result
        // is discarded.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertTourTypes(tourTypeDTOList, database));
    }

    public LiveData<List<ContactRecord>> getTourTypes() {
        return database.tourTypeDao().getAll();
    }

}
