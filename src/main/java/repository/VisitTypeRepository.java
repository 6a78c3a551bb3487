package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.VisitTypeMapper;
import app.model2.SessionRecord;
import com.dalveno.generic.dto.VisitTypeDTO;

/**
 * Stores the visit types downloaded at sync.
 */
public class VisitTypeRepository {

    private static VisitTypeRepository instance;

    private final AppDatabase database;

    private VisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static VisitTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (VisitTypeRepository.class) {
                if (instance == null) {
                    instance = new VisitTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<VisitTypeDTO> list, AppDatabase database) {
        database.visitTypeDao().insertAll(VisitTypeMapper.toEntityList(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<VisitTypeDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }

    /** The stored visit types, every one, for chemists or for sites. */
    public LiveData<List<SessionRecord>> getAll() {
        return database.visitTypeDao().getAll();
    }

    public LiveData<List<SessionRecord>> getForChemist() {
        return database.visitTypeDao().getCustomerRequired();
    }

    public LiveData<List<SessionRecord>> getForSite() {
        return database.visitTypeDao().getSiteRequired();
    }
}
