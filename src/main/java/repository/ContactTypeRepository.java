/*
 * Shared repository that stores the contact types downloaded at sync and exposes them as LiveData
 * of LinkRecord rows. Writes go through save, which queues the mapper-converted list on the
 * background scheduler and returns at once. Reads come straight from the DAO's getAll.
 */
package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.ContactTypeMapper;
import app.model2.LinkRecord;
import com.dalveno.generic.dto.ContactTypeDTO;

/**
 * Stores the contact types downloaded at sync.
 */
public class ContactTypeRepository {

    private static ContactTypeRepository instance;

    private final AppDatabase database;

    private ContactTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first caller's database is kept; later calls return the same instance whatever they
     * pass.
     */
    public static ContactTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (ContactTypeRepository.class) {
                if (instance == null) {
                    instance = new ContactTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<ContactTypeDTO> list, AppDatabase database) {
        // Converts the whole list with ContactTypeMapper and hands it to the DAO in a single
        // insert call.
        database.contactTypeDao().insert(ContactTypeMapper.toContactTypes(list));
    }

    public LiveData<List<LinkRecord>> getAll() {
        // Passed through as the DAO returns it, with no filtering or sorting here.
        return database.contactTypeDao().getAll();
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<ContactTypeDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }
}
