/*
 * Shared repository that writes the sites downloaded at sync into two tables: the sites themselves
 * and the site markets drawn from the same DTO list. save queues both inserts on the background
 * scheduler and returns immediately.
 */
package repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.SiteMapper;
import app.mapper.SiteMarketMapper;
import com.dalveno.generic.dto.SiteDTO;

/**
 * Stores the sites downloaded at sync, with their markets.
 */
public class SiteRepository {

    private static SiteRepository instance;

    private final AppDatabase database;

    private SiteRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Created on first use; later calls return it even if they pass another database.
     */
    public static SiteRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteRepository.class) {
                if (instance == null) {
                    instance = new SiteRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<SiteDTO> list, AppDatabase database) {
        // Sites are inserted first, then their markets, both taken from the same list.
        database.siteDao().insertAll(SiteMapper.toSites(list));
        // SiteMarketMapper pulls every site's markets out of the DTO list, so one call writes the
        // markets of all sites.
        database.siteMarketDao().insertAll(SiteMarketMapper.extractAllSiteMarkets(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<SiteDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }
}
