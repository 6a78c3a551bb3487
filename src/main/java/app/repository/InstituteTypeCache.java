/*
 * Saves institute types mapped from InstituteDTO by InstituteMapper and returns all of them as
 * LiveData. A save schedules the type write and then hands the same DTO list to InstituteCache,
 * which writes institute rows through a second, separate subscription. The single instance is
 * built on first use with the database given then.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.InstituteDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.InstituteMapper;

import app.model2.ShipmentRecord;

import async.DatabaseExecutor;

public class InstituteTypeCache {
    // Singleton
    private static InstituteTypeCache instance;
    private final AppDatabase database;

    private InstituteTypeCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Get singleton instance
     *
     * @param database {@linkplain AppDatabase}
     */
    public static InstituteTypeCache getInstance(final AppDatabase database) {
        // Later callers get the existing instance even if they pass another database.
        if (instance == null) {
            synchronized (InstituteTypeCache.class) {
                if (instance == null) {
                    instance = new InstituteTypeCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertInstituteTypes(List<InstituteDTO> dtoList, AppDatabase database) {
        // The mapped list goes to the DAO's insert method in one call.
        database.instituteTypeDao().insert(InstituteMapper.toEntityList(dtoList));
    }

    @SuppressLint("CheckResult")
    public void saveInstituteTypes(final List<InstituteDTO> dtoList) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertInstituteTypes(dtoList, database));

        // The institute rows come from the same dtoList but are written through their own
        // DatabaseExecutor subscription. This code sets no order between that write and the type
        // write above, and InstituteCache uses the database it was first built with.
        InstituteCache.getInstance(database).saveInstitutes(dtoList);
    }

    public LiveData<List<ShipmentRecord>> getInstituteTypes() {
        return database.instituteTypeDao().getAll();
    }

}
