/*
 * Stores territories as DeliverySchedule rows: single records are saved, deleted by id, and read
 * through five DAO queries. The read methods carry different names from the DAO queries they call,
 * so each read maps to one specific query listed below. Writes run in a DatabaseExecutor on
 * SchedulerProvider.io(), and the lazily created instance keeps its first database.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.DeliverySchedule;

import async.DatabaseExecutor;

public class TerritoryCache {

    // Singleton
    private static TerritoryCache instance;
    private final AppDatabase database;

    private TerritoryCache(AppDatabase database) {
        this.database = database;
    }

    public static TerritoryCache getInstance(AppDatabase database) {
        // The outer test skips locking after creation, and the inner test stops a second instance.
        if (instance == null) {
            synchronized (TerritoryCache.class) {
                if (instance == null) {
                    instance = new TerritoryCache(database);
                }
            }
        }
        return instance;
    }

    private static void deleteTerritoryById(Long id, AppDatabase database) {
        // Only the id is used to delete the row.
        database.territoryDao().deleteById(id);
    }

    private static void insertTerritory(DeliverySchedule territoryModel, AppDatabase database) {
        database.territoryDao().insert(territoryModel);
    }

    @SuppressLint("CheckResult")
    public void removeTerritory(final Long id) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> deleteTerritoryById(id, database));
    }

    public LiveData<List<DeliverySchedule>> getTerritories() {
        return database.territoryDao().getAll();
    }

    public LiveData<List<DeliverySchedule>> getTerritoriesSorted() {
        // getTerritoriesSorted returns the DAO's getChemistSurveys query.
        return database.territoryDao().getChemistSurveys();
    }

    public LiveData<List<DeliverySchedule>> getTerritoriesActive() {
        // getTerritoriesActive returns the DAO's getDoctorSurveys query.
        return database.territoryDao().getDoctorSurveys();
    }

    public LiveData<List<DeliverySchedule>> getTerritoriesInactive() {
        // getTerritoriesInactive returns the DAO's getEmployeeSurveys query.
        return database.territoryDao().getEmployeeSurveys();
    }

    public LiveData<List<DeliverySchedule>> getTerritoriesByRegion() {
        // getTerritoriesByRegion returns the DAO's getSiteSurveys query.
        return database.territoryDao().getSiteSurveys();
    }

    @SuppressLint("CheckResult")
    public void saveTerritory(final DeliverySchedule territoryModel) {
        // The record is inserted as given inside the subscriber, using the emitted database.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertTerritory(territoryModel, database));
    }
}
