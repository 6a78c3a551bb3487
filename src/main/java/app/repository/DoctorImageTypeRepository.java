package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorImageTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.ArchiveRecord;

import app.mapper.DoctorImageTypeMapper;

import async.DatabaseExecutor;

/** Manages stored doctor image types. */
public class DoctorImageTypeRepository {

    /**
     * Holds the one shared instance. It is tied to the database passed on first creation.
     */
    private static DoctorImageTypeRepository instance;
    private final AppDatabase database;

    private DoctorImageTypeRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static DoctorImageTypeRepository getInstance(AppDatabase database) {
        // The outer check avoids locking on the common path. The inner check keeps creation to one
        // instance. Any database passed after the first call is ignored.
        if (DoctorImageTypeRepository.instance == null) {
            synchronized (DoctorImageTypeRepository.class) {
                if (DoctorImageTypeRepository.instance == null) {
                    DoctorImageTypeRepository.instance = new DoctorImageTypeRepository(database);
                }
            }
        }
        return DoctorImageTypeRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<DoctorImageTypeDTO> doctorImageTypeDTOList) {
        // Fire-and-forget. The insert runs on the background scheduler, and getAll's LiveData
        // updates only once it finishes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(doctorImageTypeDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<DoctorImageTypeDTO> doctorImageTypeDTOList,
                                  AppDatabase database) {
        database.doctorImageTypeDao().insert(DoctorImageTypeMapper.toModelList(doctorImageTypeDTOList));
    }

    /** Returns every stored doctor image type. */
    public LiveData<List<ArchiveRecord>> getAll() {
        return database.doctorImageTypeDao().getAll();
    }
}
