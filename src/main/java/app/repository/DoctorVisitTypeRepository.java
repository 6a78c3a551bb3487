package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorVisitTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.DoctorVisitTypeMapper;

import app.model2.GroupItem;

import async.DatabaseExecutor;

/** Manages the persisted set of doctor visit types. */
public class DoctorVisitTypeRepository {

    /**
     * Holds the one shared instance. It is tied to the database supplied on the first getInstance
     * call.
     */
    private static DoctorVisitTypeRepository instance;
    private final AppDatabase database;

    private DoctorVisitTypeRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static DoctorVisitTypeRepository getInstance(AppDatabase database) {
        // The outer check skips locking on the common path. The inner check under the class lock
        // stops a second instance from being created. Any database passed after the first call is
        // ignored.
        if (DoctorVisitTypeRepository.instance == null) {
            synchronized (DoctorVisitTypeRepository.class) {
                if (DoctorVisitTypeRepository.instance == null) {
                    DoctorVisitTypeRepository.instance = new DoctorVisitTypeRepository(
                            database);
                }
            }
        }
        return DoctorVisitTypeRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<DoctorVisitTypeDTO> doctorVisitTypeDTOList) {
        // Asynchronous. The insert runs on the background scheduler, so rows appear in getAll's
        // LiveData only after this call has already returned.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(doctorVisitTypeDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<DoctorVisitTypeDTO> doctorVisitTypeDTOList,
                                  AppDatabase database) {
        database.doctorVisitTypeDao()
                .insert(DoctorVisitTypeMapper.toVisitTypeModels(doctorVisitTypeDTOList));
    }

    /** Returns every stored visit type. */
    public LiveData<List<GroupItem>> getAll() {
        return database.doctorVisitTypeDao().getAll();
    }
}
