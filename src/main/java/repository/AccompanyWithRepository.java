/*
 * Keeps one process-wide repository over the given AppDatabase. save converts the downloaded user
 * roles and inserts them on a background scheduler, then returns at once. getAll hands back the
 * DAO's LiveData, so observers see rows that a later save inserts.
 */
package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.UserRoleMapper;
import app.model2.AccountRecord;
import com.dalveno.generic.dto.UserRoleDTO;

/**
 * Stores the user roles a doctor visit can be accompanied by.
 */
public class AccompanyWithRepository {

    /**
     * A single instance; the database passed on the first call is kept for good.
     */
    private static AccompanyWithRepository instance;

    private final AppDatabase database;

    private AccompanyWithRepository(AppDatabase database) {
        this.database = database;
    }

    public static AccompanyWithRepository getInstance(AppDatabase database) {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from each creating one.
        if (instance == null) {
            synchronized (AccompanyWithRepository.class) {
                if (instance == null) {
                    instance = new AccompanyWithRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<UserRoleDTO> list, AppDatabase database) {
        database.accompanyWithDao().insertAll(UserRoleMapper.toAccompanyWithRoles(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<UserRoleDTO> list) {
        // Runs the insert on the background scheduler and does not wait, so the rows may not be
        // stored yet when save returns.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }

    /** The stored user roles a visit can be accompanied by. */
    public LiveData<List<AccountRecord>> getAll() {
        return database.accompanyWithDao().getAll();
    }
}
