package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.JalleZaDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.model2.RuleNameRecord;

import app.mapper.JalleZaMapper;

import async.DatabaseExecutor;

/** Manages the stored doctor designations. */
public class JalleZaRepository {

    /**
     * Holds the one shared instance. It is bound to the database passed on the first call.
     */
    private static JalleZaRepository instance;
    private final AppDatabase database;

    private JalleZaRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static JalleZaRepository getInstance(AppDatabase database) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing callers from each creating one. Only the first database argument is used.
        if (JalleZaRepository.instance == null) {
            synchronized (JalleZaRepository.class) {
                if (JalleZaRepository.instance == null) {
                    JalleZaRepository.instance = new JalleZaRepository(
                            database);
                }
            }
        }
        return JalleZaRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<JalleZaDTO> jalleZaDTOList) {
        // Fire-and-forget. The insert runs on the background scheduler, and getAll observers
        // update after it finishes, not when this method returns.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(jalleZaDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<JalleZaDTO> jalleZaDTOList,
                                  AppDatabase database) {
        database.jalleZaDao().insertAll(JalleZaMapper.toModelList(jalleZaDTOList));
    }

    /** Returns every stored doctor designation. */
    public LiveData<List<RuleNameRecord>> getAll() {
        return database.jalleZaDao().getAll();
    }
}
