/*
 * Writes institute rows mapped from InstituteDTO by InstituteMarketMapper and reads them back by
 * type id as LiveData. InstituteTypeCache.saveInstituteTypes also calls saveInstitutes with its
 * own DTO list, so one list fills both tables. The single instance is created lazily and bound to
 * the first database passed in.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import app.mapper.InstituteMarketMapper;
import app.model2.ReceiptRecord;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.InstituteDTO;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;

public class InstituteCache {

    // Singleton
    private static InstituteCache instance;
    private final AppDatabase database;

    private InstituteCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Get singleton instance
     *
     * @param database {@linkplain AppDatabase}
     */
    public static InstituteCache getInstance(final AppDatabase database) {
        // The outer check avoids locking after creation, and the inner check prevents a second
        // instance when two threads race.
        if (instance == null) {
            synchronized (InstituteCache.class) {
                if (instance == null) {
                    instance = new InstituteCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertInstitutes(List<InstituteDTO> dtoList, AppDatabase database) {
        // The whole DTO list is mapped to entities and written in one insertAll call.
        database.instituteDao().insertAll(InstituteMarketMapper.toEntityList(dtoList));
    }

    @SuppressLint("CheckResult")
    public void saveInstitutes(final List<InstituteDTO> dtoList) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertInstitutes(dtoList, database));
    }

    public LiveData<List<ReceiptRecord>> getInstitutes(Long typeId) {
        // typeId is passed as is to getByInstituteId, and the LiveData updates as the DAO emits.
        return database.instituteDao().getByInstituteId(typeId);
    }
}
