/*
 * Keeps chemist sub-segments as ProjectRecord rows, mapped from ChemistDTO by
 * ChemistSubSegmentMapper. A bulk save writes the rows for a whole DTO list with insertAll. A
 * single save replaces the rows for one id, and the read returns those rows as LiveData. Writes
 * are wrapped in a DatabaseExecutor subscribed on SchedulerProvider.io(), and one lazily built
 * instance serves every caller.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.ProjectRecord;

import app.mapper.ChemistSubSegmentMapper;

import async.DatabaseExecutor;

public class ChemistSegmentCache {

    // Singleton
    private static ChemistSegmentCache instance;
    private final AppDatabase database;

    private ChemistSegmentCache(final AppDatabase database) {
        this.database = database;
    }

    public static ChemistSegmentCache getInstance(final AppDatabase database) {
        // Locking happens only while the instance is still null. After creation, every call
        // returns the same object, whatever database it receives.
        if (instance == null) {
            synchronized (ChemistSegmentCache.class) {
                if (instance == null) {
                    instance = new ChemistSegmentCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertChemistSegments(List<ChemistDTO> dtoList, AppDatabase database) {
        // All sub-segments from every DTO are extracted into one list and inserted together.
        database.chemistSegmentDao().insertAll(ChemistSubSegmentMapper.extractAllSubSegments(dtoList));
    }

    private static void insertChemistSegment(Long id, ChemistDTO dto, AppDatabase database) {
        // The chemist id goes to the DAO method replaceByDoctorId, and getChemistSegments reads
        // rows back with loadByDoctorId using the same id. Both sides therefore key on whatever id
        // the caller supplies.
        database.chemistSegmentDao().replaceByDoctorId(id, ChemistSubSegmentMapper.extractSubSegments(dto));
    }

    public LiveData<List<ProjectRecord>> getChemistSegments(final Long id) {
        return database.chemistSegmentDao().loadByDoctorId(id);
    }

    @SuppressLint("CheckResult")
    public void saveChemistSegments(final List<ChemistDTO> dtoList) {
        // The lambda parameter shadows the field and receives the database emitted by the
        // executor.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertChemistSegments(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveChemistSegment(final Long id, final ChemistDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertChemistSegment(id, dto, database));
    }

}
