/*
 * Keeps site rows in siteDao and the sites' market links in siteMarketDao, mapped from SiteDTO by
 * SiteMapper and SiteMarketMapper. saveSites writes both tables for a list. saveSite(id, dto)
 * replaces only the links, while saveSite(dto) replaces the row and then the links under dto's own
 * id. getSites runs a DAO filter with a LIKE pattern for the market, then refines the result in
 * memory to exact market ids. All writes are scheduled through a DatabaseExecutor on
 * SchedulerProvider.io().
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SiteDTO;

import threading.SchedulerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.mapper.SiteMapper;
import app.mapper.SiteMarketMapper;
import app.model2.SiteRecord;

import async.DatabaseExecutor;

/**
 * Singleton cache of site rows and their market links.
 */
public class SiteCache {

    // Singleton
    private static SiteCache instance;
    private final AppDatabase database;

    private SiteCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Double-checked lazy creation. A later call with another database still returns the instance
     * built with the first.
     */
    public static SiteCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (SiteCache.class) {
                if (instance == null) {
                    instance = new SiteCache(database);
                }
            }
        }
        return instance;
    }

    /**
     * forDatabase does nothing more than delegate to getInstance.
     */
    public static SiteCache forDatabase(final AppDatabase database) {
        return getInstance(database);
    }

    private static void insertSites(List<SiteDTO> dtoList, AppDatabase database) {
        // Each site row is replaced one at a time by its id before any market links are written.
        for (SiteDTO dto : dtoList) {
            database.siteDao().replaceOne(dto.getId(), SiteMapper.toSite(dto));
        }
        // The links for all sites are then inserted in one call, without a per-site replace.
        database.siteMarketDao().insertAll(SiteMarketMapper.extractAllSiteMarkets(dtoList));
    }

    private static void insertSite(Long id, SiteDTO dto, AppDatabase database) {
        // Only the market links under id are replaced, and the site row itself is left untouched.
        database.siteMarketDao().replaceForId(id, SiteMarketMapper.extractSiteMarkets(dto));
    }


    @SuppressLint("CheckResult")
    public void saveSites(final List<SiteDTO> dtoList) {
        // Both the site rows and their links are written inside this single subscriber.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertSites(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveSite(final Long id, final SiteDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertSite(id, dto, database));
    }

    /**
     * Writes one site row and its market links, replacing the ones stored under its id.
     */
    @SuppressLint("CheckResult")
    public void saveSite(final SiteDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> {
                    // The site row is replaced first, and then its links are replaced under the
                    // same dto.getId().
                    database.siteDao().replaceOne(dto.getId(), SiteMapper.toSite(dto));
                    insertSite(dto.getId(), dto, database);
                });
    }

    public LiveData<SiteRecord> getSiteById(final Long id) {
        return database.siteDao().getById(id);
    }

    /**
     * A null filter value matches every site; a market matches the sites under it at any level
     * (its id is one of the site's market ids, not just a part of one).
     */
    public LiveData<List<SiteRecord>> getSites(final Boolean approved, final Long siteTypeId, final Long ownerTypeId, final Long marketId) {
        // The SQL pattern is only a coarse pre-filter: "%" matches any value, and for market 12
        // the pattern "%12%" also matches text such as "112".
        String marketLike = marketId == null ? "%" : "%" + marketId + "%";
        LiveData<List<SiteRecord>> sites = database.siteDao().getFiltered(approved, siteTypeId, ownerTypeId, marketLike);
        // With no market filter, the DAO LiveData is returned without the in-memory step.
        if (marketId == null) return sites;
        return Transformations.map(sites, list -> {
            List<SiteRecord> inMarket = new ArrayList<>();
            for (SiteRecord site : list) {
                // The postcode is split on commas and matched token by token. With market 12,
                // "3,12" is kept, while "112,5" and a null postcode are dropped. A token with
                // spaces, such as " 12", does not match.
                if (site.getPostcode() != null && Arrays.asList(site.getPostcode().split(",")).contains(marketId.toString())) {
                    inMarket.add(site);
                }
            }
            return inMarket;
        });
    }
}
