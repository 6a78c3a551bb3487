/*
 * Stores segments mapped from SegmentDTO by SegmentMapper and exposes two FlagRecord lists as
 * LiveData. A save runs in a DatabaseExecutor subscribed on SchedulerProvider.io(), and each read
 * calls a different DAO query. One shared instance is built on the first getInstance call.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SegmentDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.FlagRecord;

import app.mapper.SegmentMapper;

import async.DatabaseExecutor;

public class SegmentCache {
    // Singleton
    private static SegmentCache instance;
    private final AppDatabase database;

    private SegmentCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Get singleton instance
     *
     * @param database {@linkplain AppDatabase}
     */
    public static SegmentCache getInstance(final AppDatabase database) {
        // The first database passed wins, because every later call returns before its argument is
        // used.
        if (instance == null) {
            synchronized (SegmentCache.class) {
                if (instance == null) {
                    instance = new SegmentCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertSegments(List<SegmentDTO> dtoList, AppDatabase database) {
        // The list is converted in one mapper call and written with a single insertAll.
        database.segmentDao().insertAll(SegmentMapper.toSegments(dtoList));
    }

    @SuppressLint("CheckResult")
    public void saveSegments(final List<SegmentDTO> dtoList) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertSegments(dtoList, database));
    }

    public LiveData<List<FlagRecord>> getSegments() {
        // getSegments reads through the DAO query getSegmentsForDoctor.
        return database.segmentDao().getSegmentsForDoctor();
    }

    public LiveData<List<FlagRecord>> getActiveSegments() {
        // getActiveSegments reads through the DAO query getSegmentsForChemist, not through a
        // separate active filter in this class.
        return database.segmentDao().getSegmentsForChemist();
    }
}
