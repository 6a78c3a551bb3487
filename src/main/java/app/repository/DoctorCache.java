/*
 * Stores doctor-market rows (PeriodRecord) mapped from DoctorDTO by DoctorMarketMapper. A bulk
 * save inserts rows for a list, and a single save replaces the rows for one id. The two reads
 * forward their ids to DAO queries and return the LiveData as is. Writes run in a DatabaseExecutor
 * subscribed on SchedulerProvider.io(), and one shared instance keeps the first database it was
 * given.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.DoctorMarketMapper;

import app.model2.PeriodRecord;

import async.DatabaseExecutor;

public class DoctorCache {

    // Singleton
    private static DoctorCache instance;
    private final AppDatabase database;

    private DoctorCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy, double-checked creation. Arguments passed after the first call have no effect.
     */
    public static DoctorCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorCache.class) {
                if (instance == null) {
                    instance = new DoctorCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertDoctors(List<DoctorDTO> dtoList, AppDatabase database) {
        // The market rows for all DTOs are built by the mapper and inserted in one call.
        database.doctorMarketDao().insertAll(DoctorMarketMapper.toAllDoctorMarkets(dtoList));
    }

    private static void insertDoctor(Long id, DoctorDTO dto, AppDatabase database) {
        // Replaces the rows stored under id with the market rows taken from dto.
        database.doctorMarketDao().replaceByDoctorId(id, DoctorMarketMapper.toDoctorMarketModels(dto));
    }

    public LiveData<List<PeriodRecord>> getDoctors(Long marketId) {
        // The parameter named marketId is what getByDoctorId receives as its id.
        return database.doctorMarketDao().getByDoctorId(marketId);
    }

    public LiveData<List<PeriodRecord>> getDoctorsByIds(Long id, Long marketId) {
        // Both ids pass through unchanged, id first and marketId second, to
        // getByDoctorAndInstitute.
        return database.doctorMarketDao().getByDoctorAndInstitute(id, marketId);
    }

    @SuppressLint("CheckResult")
    public void saveDoctors(final List<DoctorDTO> dtoList) {
        // The emitted database, not the field, is handed to insertDoctors inside the subscriber.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctors(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveDoctor(final Long id, final DoctorDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctor(id, dto, database));
    }

}
