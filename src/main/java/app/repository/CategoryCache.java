/*
 * Stores category rows (EventRecord) in AppDatabase and exposes them to the UI. The read hands
 * back the DAO's LiveData list as it is. Inserts and deletes by id each run inside a
 * DatabaseExecutor built from the stored database, subscribed on SchedulerProvider.io(). One
 * shared instance is created on the first getInstance call and keeps the database it was given
 * then.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.EventRecord;

import async.DatabaseExecutor;

public class CategoryCache {

    // Singleton
    private static CategoryCache instance;
    private final AppDatabase database;

    private CategoryCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from building two instances. Any later
     * call ignores its argument and returns the instance bound to the first database.
     */
    public static CategoryCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (CategoryCache.class) {
                if (instance == null) {
                    instance = new CategoryCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertCategory(EventRecord categoryModel, AppDatabase database) {
        database.categoryDao().insert(categoryModel);
    }

    private static void deleteCategoryById(Long id, AppDatabase database) {
        database.categoryDao().deleteById(id);
    }

    @SuppressLint("CheckResult")
    public void removeCategory(final Long id) {
        // The lambda's database parameter is the value the executor emits, not the field, and the
        // helper works on that value. The subscription result is dropped, which is what the
        // CheckResult suppression covers.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> deleteCategoryById(id, database));
    }

    public LiveData<List<EventRecord>> getCategories() {
        return database.categoryDao().getAll();
    }

    @SuppressLint("CheckResult")
    public void saveCategory(final EventRecord categoryModel) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertCategory(categoryModel, database));
    }
    
}
