package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorCategoryDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.RuleLabelRecord;

import app.mapper.DoctorCategoryMapper;

import async.DatabaseExecutor;

/** Manages stored doctor categories. */
public class DoctorCategoryRepository {

    /**
     * Holds the one shared instance. It is bound to the database given on the first call.
     */
    private static DoctorCategoryRepository instance;
    private final AppDatabase database;

    private DoctorCategoryRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static DoctorCategoryRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Later database arguments are ignored.
        if (DoctorCategoryRepository.instance == null) {
            synchronized (DoctorCategoryRepository.class) {
                if (DoctorCategoryRepository.instance == null) {
                    DoctorCategoryRepository.instance = new DoctorCategoryRepository(database);
                }
            }
        }
        return DoctorCategoryRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<DoctorCategoryDTO> regionDTOList) {
        // The parameter holds doctor category DTOs despite its name. The insert runs on the
        // background scheduler after this method returns.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(regionDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<DoctorCategoryDTO> doctorCategoryDTOList,
                                  AppDatabase database) {
        // The whole list is mapped and inserted in one DAO call.
        database.doctorCategoryDao().insertAll(DoctorCategoryMapper.toModelList(doctorCategoryDTOList));
    }

    /** Returns every stored doctor category. */
    public LiveData<List<RuleLabelRecord>> getAll() {
        return database.doctorCategoryDao().getAll();
    }
}
