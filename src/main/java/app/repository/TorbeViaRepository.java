package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.TorbeViaDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.SalesRecord;

import app.mapper.TorbeViaMapper;

import async.DatabaseExecutor;

/** Manages stored sales center records. */
public class TorbeViaRepository {

    /**
     * Holds the one shared instance. It is bound to the database given on the first getInstance
     * call.
     */
    private static TorbeViaRepository instance;
    private final AppDatabase database;

    private TorbeViaRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static TorbeViaRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Only the first caller's database is kept.
        if (TorbeViaRepository.instance == null) {
            synchronized (TorbeViaRepository.class) {
                if (TorbeViaRepository.instance == null) {
                    TorbeViaRepository.instance = new TorbeViaRepository(
                            database);
                }
            }
        }
        return TorbeViaRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<TorbeViaDTO> torbeViaDTOList) {
        // Returns immediately. getAll observers see the new sales centers only after the
        // background insert completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(torbeViaDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<TorbeViaDTO> torbeViaDTOList, AppDatabase database) {
        // The whole list is mapped and inserted in a single DAO call.
        database.torbeViaDao().insert(TorbeViaMapper.toSalesCenters(torbeViaDTOList));
    }

    /** Returns every stored sales center. */
    public LiveData<List<SalesRecord>> getAll() {
        return database.torbeViaDao().getAll();
    }
}
