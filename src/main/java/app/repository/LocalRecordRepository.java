/*
 * Keeps one shared repository for MeetingRecord rows in the app database. saveRecord and
 * deleteRecord push single-row writes onto an RxJava io thread and return at once, while
 * getRecords exposes the DAO's LiveData list, which is how callers learn that those writes have
 * landed.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.model2.MeetingRecord;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

public class LocalRecordRepository {

    private static LocalRecordRepository instance = null;
    private final AppDatabase database;

    private LocalRecordRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call's database is used; every later call gets back that first instance
     * whatever database it passes.
     */
    public static LocalRecordRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (LocalRecordRepository.class) {
                if (instance == null) {
                    instance = new LocalRecordRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void saveRecord(MeetingRecord record) {
        // Runs insertRecord on the io scheduler; the emitted database is ignored, and the row may
        // not be saved when this returns.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> insertRecord(record, database)
                );
    }

    @SuppressLint("CheckResult")
    public void deleteRecord(Long recordId) {
        // Same pattern as saveRecord: the delete by id runs later on an io thread, so a read made
        // right after this call may still find the row.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> deleteRecordById(recordId, database)
                );
    }

    private static void insertRecord(MeetingRecord record, AppDatabase database) {
        database.meetingRecordDao().insert(record);
    }

    public LiveData<List<MeetingRecord>> getRecords() {
        return database.meetingRecordDao().getAll();
    }

    private static void deleteRecordById(Long recordId, AppDatabase database) {
        database.meetingRecordDao().deleteById(recordId);
    }
}
