/*
 * Stores tasks as CustomerRecord rows: one record is saved or deleted by id per call, and the
 * tasks are read back singly or all together as LiveData. Each insert and delete runs in a
 * DatabaseExecutor subscribed on SchedulerProvider.io(). The singleton is bound to the first
 * database given.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.CustomerRecord;

import async.DatabaseExecutor;

public class TaskCache {

    // Singleton
    private static TaskCache instance;
    private final AppDatabase database;

    private TaskCache(final AppDatabase database) {
        this.database = database;
    }

    public static TaskCache getInstance(final AppDatabase database) {
        // Double-checked creation keeps one instance, and later database arguments are ignored.
        if (instance == null) {
            synchronized (TaskCache.class) {
                if (instance == null) {
                    instance = new TaskCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertTask(CustomerRecord customerRecord, AppDatabase database) {
        // The record is inserted exactly as passed, with no mapping.
        database.taskDao().insert(customerRecord);
    }

    private static void deleteTaskById(Long id, AppDatabase database) {
        // The delete keys only on id, and the record's other fields play no part.
        database.taskDao().deleteById(id);
    }

    public LiveData<CustomerRecord> getTask(Long id) {
        // The LiveData reflects the row stored under id as the DAO emits it.
        return database.taskDao().getById(id);
    }

    public LiveData<List<CustomerRecord>> getTasks() {
        return database.taskDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void removeTask(final Long id) {
        // A remove and a save started from separate calls are independent subscriptions, and this
        // class does not order them.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> deleteTaskById(id, database));
    }

    @SuppressLint("CheckResult")
    public void saveTask(final CustomerRecord customerRecord) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertTask(customerRecord, database));
    }

}
