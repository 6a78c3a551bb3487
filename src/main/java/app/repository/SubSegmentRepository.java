/*
 * Keeps sub-segment rows in the database. saveAll maps a server batch with SubSegmentMapper and
 * inserts it off the caller's thread through DatabaseExecutor, and getBySegmentId reads rows back
 * as LiveData filtered by segment. The two paths share only the database held by the singleton, so
 * a write reaches readers only through the table.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SubSegmentDTO;

import threading.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import app.model2.SiteRouteRecord;

import app.mapper.SubSegmentMapper;

import async.DatabaseExecutor;

/**
 * Manages stored sub segment records.
 */
public class SubSegmentRepository {

    /**
     * Holds the one shared instance. It is bound to the database passed on first creation.
     */
    private static SubSegmentRepository instance;

    /**
     * Fixed at construction; every DAO call in this class goes through it.
     */
    private final AppDatabase database;

    private SubSegmentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns the singleton repository instance, creating it on first use.
     */
    public static SubSegmentRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first caller's database is kept.
        if (instance == null) {
            synchronized (SubSegmentRepository.class) {
                if (instance == null) {
                    instance = new SubSegmentRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Converts a list of incoming DTOs and writes them through the DAO.
     */
    private static void insertAll(List<SubSegmentDTO> localSubSegmentList, AppDatabase database) {
        // The mapping also runs on the background thread, because saveAll passes the DTO list into
        // the lambda unchanged.
        database.subSegmentDao().insertAll(SubSegmentMapper.toModelList(localSubSegmentList));
    }

    /**
     * Persists a server batch on a background thread.
     */
    @SuppressLint("CheckResult")
    public void saveAll(List<SubSegmentDTO> subSegmentDTOList) {

        // Returns before the insert runs. getBySegmentId observers see the batch only after the
        // background write finishes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(subSegmentDTOList, db));
    }

    /**
     * Returns the records stored for the requested segment. The DAO query takes a list of
     * identifiers, so the single identifier is wrapped.
     */
    public LiveData<List<SiteRouteRecord>> getBySegmentId(Long segmentId) {
        // Builds an immutable one-element list. A null segmentId becomes a one-element list
        // holding null, not an empty list.
        List<Long> segmentIdList = Collections.singletonList(segmentId);
        // The rows come back as SiteRouteRecord, whose getCode and getRouteId the doctor search
        // reads as segment id and sub-segment id.
        return database.subSegmentDao().loadBySegmentIds(segmentIdList);
    }
}
