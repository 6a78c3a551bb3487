/*
 * Caches each chemist's product lines as TeamRecord rows, derived from ChemistDTO objects by
 * ChemistProductLineMapper. A bulk save flattens a whole DTO list into one insertAll call, while a
 * single save replaces the rows kept under one chemist id. Reads by chemist id return DAO LiveData
 * directly, and the presence check turns a row count into a Boolean. Writes go through a
 * DatabaseExecutor subscribed on SchedulerProvider.io(), and the lambda works on the database the
 * executor emits.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.TeamRecord;

import app.mapper.ChemistProductLineMapper;

import async.DatabaseExecutor;

public class ChemistCache {

    // Singleton
    private static ChemistCache instance;
    private final AppDatabase database;

    private ChemistCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Get singleton instance
     *
     * @param database {@linkplain AppDatabase}
     */
    public static ChemistCache getInstance(final AppDatabase database) {
        // Only the first call builds the instance. A different database passed later is ignored,
        // because the non-null instance is returned before the argument is used.
        if (instance == null) {
            synchronized (ChemistCache.class) {
                if (instance == null) {
                    instance = new ChemistCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertChemists(List<ChemistDTO> dtoList, AppDatabase database) {
        // The mapper turns every DTO in the list into product-line rows, and all of them reach the
        // DAO in one insertAll call. Unlike insertChemist, this path issues no per-chemist
        // replace.
        database.chemistProductLineDao().insertAll(ChemistProductLineMapper.extractAllProductLines(dtoList));
    }

    private static void insertChemist(Long id, ChemistDTO dto, AppDatabase database) {
        // Replaces the product lines stored under id with the ones mapped from dto. The id is
        // passed separately and is not checked against dto.
        database.chemistProductLineDao().replaceByChemistId(id, ChemistProductLineMapper.extractProductLines(dto));
    }

    public LiveData<List<TeamRecord>> getChemistProducts(final Long id) {
        return database.chemistProductLineDao().loadByChemistId(id);
    }

    public LiveData<Boolean> isChemistPresent(Long id) {
        // Transformations.map runs isPositive on each count the DAO emits, so a count of 3 yields
        // true and a count of 0 yields false.
        return Transformations.map(database.chemistProductLineDao().countByChemistId(id), ChemistCache::isPositive);
    }

    private static Boolean isPositive(Integer number) {
        return number > 0;
    }

    @SuppressLint("CheckResult")
    public void saveChemists(final List<ChemistDTO> dtoList) {
        // The write is only scheduled here, and the Disposable returned by subscribe is dropped.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertChemists(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveChemist(final Long id, final ChemistDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertChemist(id, dto, database));
    }

}
