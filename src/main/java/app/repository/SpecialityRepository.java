package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SpecialityDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.SpecialityMapper;

import app.model2.RuleOptionRecord;

import async.DatabaseExecutor;

/** Manages the stored speciality catalog. */
public class SpecialityRepository {

    /**
     * Holds the one shared instance. It is bound to the database passed on first creation.
     */
    private static SpecialityRepository instance;
    private final AppDatabase database;

    private SpecialityRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static SpecialityRepository getInstance(AppDatabase database) {
        // The first check avoids the lock once the instance is set. The second check keeps
        // creation to one instance under contention. Later database arguments have no effect.
        if (SpecialityRepository.instance == null) {
            synchronized (SpecialityRepository.class) {
                if (SpecialityRepository.instance == null) {
                    SpecialityRepository.instance = new SpecialityRepository(database);
                }
            }
        }
        return SpecialityRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<SpecialityDTO> specialityDTOList) {
        // Fire-and-forget. The insert happens on the background scheduler after this method
        // returns, and getAll observers update when it lands.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(specialityDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<SpecialityDTO> specialityDTOList, AppDatabase database) {
        database.specialityDao().insertAll(SpecialityMapper.toModelList(specialityDTOList));
    }

    /** Returns every stored speciality. */
    public LiveData<List<RuleOptionRecord>> getAll() {
        return database.specialityDao().getAll();
    }
}
