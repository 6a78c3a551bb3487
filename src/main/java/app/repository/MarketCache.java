/*
 * Stores markets as ReportRecord rows, either one ready record at a time or a DTO list mapped by
 * MarketMapper. Reads return DAO LiveData for all markets, a filtered set, or a name match built
 * from a numeric code. Writes are scheduled through a DatabaseExecutor subscribed on
 * SchedulerProvider.io(). The singleton keeps the database from its first getInstance call.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.MarketDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.ReportRecord;

import app.mapper.MarketMapper;

import async.DatabaseExecutor;

public class MarketCache {

    // Singleton
    private static MarketCache instance;
    private final AppDatabase database;

    private MarketCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * The double null check lets concurrent first calls agree on one instance, and no lock is
     * taken once it exists.
     */
    public static MarketCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (MarketCache.class) {
                if (instance == null) {
                    instance = new MarketCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertMarket(ReportRecord reportRecord, AppDatabase database) {
        // The record is inserted as given, with no mapping step.
        database.marketDao().insert(reportRecord);
    }

    private static void insertMarkets(List<MarketDTO> dtoList, AppDatabase database) {
        // Each DTO is mapped to an entity first, and the resulting list is inserted in one call.
        database.marketDao().insertAll(MarketMapper.toEntityList(dtoList));
    }

    public LiveData<List<ReportRecord>> getMarkets() {
        return database.marketDao().getAll();
    }

    public LiveData<List<ReportRecord>> getMarketsByFilter(final Integer active, final Long territoryId) {
        // Both filters are forwarded unchanged, and how a null active or territoryId is treated is
        // decided by the DAO query.
        return database.marketDao().getFiltered(active, territoryId);
    }

    public LiveData<List<ReportRecord>> getMarketsByCode(final Long code) {
        // The numeric code is matched as text: 42 becomes "42", and a null code becomes the empty
        // string, so getByName always receives a non-null value.
        String value = code == null ? "" : code.toString();
        return database.marketDao().getByName(value);
    }

    @SuppressLint("CheckResult")
    public void saveMarket(ReportRecord reportRecord) {
        // The lambda's database is the one emitted by the executor, and the Disposable is not
        // kept.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertMarket(reportRecord, database));
    }

    @SuppressLint("CheckResult")
    public void saveMarkets(final List<MarketDTO> dtoList) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertMarkets(dtoList, database));
    }

}
