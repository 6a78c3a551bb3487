package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SubSpecialityDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model.KeyedRecord;

import app.model2.SubSpecialityRecord;

import app.mapper.SubSpecialityMapper;

import app.util.CommonUtils;

import async.DatabaseExecutor;

/** Manages sub speciality records that are looked up by their parent specialities. */
public class SubSpecialityRepository {

    /**
     * Holds the one shared instance. It is tied to the database from the first getInstance call.
     */
    private static SubSpecialityRepository instance;
    private final AppDatabase database;

    private SubSpecialityRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static SubSpecialityRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first database argument is kept.
        if (SubSpecialityRepository.instance == null) {
            synchronized (SubSpecialityRepository.class) {
                if (SubSpecialityRepository.instance == null) {
                    SubSpecialityRepository.instance = new SubSpecialityRepository(database);
                }
            }
        }
        return SubSpecialityRepository.instance;
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<SubSpecialityDTO> subSpecialityDTOList,
                                  AppDatabase database) {
        // The whole list is mapped and inserted in a single DAO call.
        database.subSpecialityDao()
                .insertAll(SubSpecialityMapper.toSubSpecialityModels(subSpecialityDTOList));
    }

    /** Returns sub specialities for the identifiers collected from the given specialities. */
    public LiveData<List<SubSpecialityRecord>> getByFilters(List<KeyedRecord> specialityList) {
        // The speciality records are reduced to an identifier list by
        // CommonUtils.collectActiveIds. The DAO then filters sub specialities by those
        // identifiers.
        List<Long> specialityIdList = CommonUtils.collectActiveIds(
                specialityList);
        return database.subSpecialityDao()
                .loadBySegmentIds(specialityIdList);
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<SubSpecialityDTO> subSpecialityDTOList) {
        // Asynchronous. getByFilters observers see the new rows only after the background insert
        // completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(subSpecialityDTOList, db));
    }
}
