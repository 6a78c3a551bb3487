/*
 * Keeps one shared repository over the app database that writes the competitor products downloaded
 * at sync. save queues insertAll on the background scheduler through DatabaseExecutor and returns
 * at once. insertAll converts the DTOs with CompetitorProductMapper before passing them to the
 * DAO.
 */
package repository;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.CompetitorProductMapper;
import com.dalveno.generic.dto.CompetitorProductDTO;

/**
 * Stores the competitor products downloaded at sync.
 */
public class CompetitorProductRepository {

    private static CompetitorProductRepository instance;

    private final AppDatabase database;

    private CompetitorProductRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call's database is kept; later calls get the same instance regardless of
     * their argument.
     */
    public static CompetitorProductRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CompetitorProductRepository.class) {
                if (instance == null) {
                    instance = new CompetitorProductRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Uses the database given to the executor's callback rather than the field, and runs on
     * whichever thread the executor chose.
     */
    private static void insertAll(List<CompetitorProductDTO> list, AppDatabase database) {
        database.competitorProductDao().insertAll(CompetitorProductMapper.toCompetitorProducts(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<CompetitorProductDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }
}
