package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.ChamberMapper;

import app.model2.ProductRecord;

import async.DatabaseExecutor;

/** Manages stored doctor records. */
public class DoctorRepository {

    /**
     * Holds the one shared instance. It is bound to the database from the first getInstance call.
     */
    private static DoctorRepository instance;
    private final AppDatabase database;

    private DoctorRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static DoctorRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first caller's database is kept.
        if (DoctorRepository.instance == null) {
            synchronized (DoctorRepository.class) {
                if (DoctorRepository.instance == null) {
                    DoctorRepository.instance = new DoctorRepository(database);
                }
            }
        }
        return DoctorRepository.instance;
    }

    /** Maps the supplied doctors and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<DoctorDTO> doctorDTOList) {
        // Returns immediately. The bulk insert runs later on the background scheduler.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(doctorDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<DoctorDTO> doctorDTOList, AppDatabase database) {
        // Doctor DTOs are turned into chamber entities before insertion, so the DAO stores
        // chamber-level rows.
        database.chamberDao().insertAll(ChamberMapper.toChamberEntitiesFromDoctors(
                doctorDTOList));
    }

    /** Updates the stored records of one doctor. */
    @SuppressLint("CheckResult")
    public void updateDoctor(Long doctorId, DoctorDTO doctorDTO) {
        // Also asynchronous. A read issued right after this call may still see the old rows until
        // the background update runs.
        DatabaseExecutor.of(database).runOn(SchedulerProvider.background())
                .execute(db -> applyDoctorUpdate(doctorId, doctorDTO, db));
    }

    /** Maps one doctor and updates its stored records through the DAO. */
    private static void applyDoctorUpdate(Long doctorId, DoctorDTO doctorDTO, AppDatabase database) {
        // The update is keyed by doctorId, with the doctor's chamber entities as the new content.
        database.chamberDao().replaceByDoctorId(doctorId, ChamberMapper.toChamberEntities(
                doctorDTO));
    }

    /** Returns one stored record for the requested doctor. */
    public LiveData<ProductRecord> getById(Long doctorId) {
        return database.chamberDao().getById(doctorId);
    }

    /** Returns all stored records for the requested doctor. */
    public LiveData<List<ProductRecord>> getListById(Long doctorId) {
        // getById yields one record. This method yields all records stored for the same doctor.
        return database.chamberDao().getByDoctorId(doctorId);
    }

    /** Returns the number of stored records for the requested doctor. */
    public LiveData<Integer> getCountById(Long doctorId) {
        return database.chamberDao().countByDoctorId(doctorId);
    }
}
