/*
 * Shared repository for visit types and their fields. On save, a background task inserts the
 * types, then gathers every field of every type into one list keyed by type id and hands it to the
 * field DAO's replaceAll. The read methods return the DAO's LiveData for all types, chemist types
 * or site types.
 */
package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import async.DatabaseExecutor;
import app.mapper.MarketDaoBase;
import app.mapper.VisitTypeMapper;
import app.model2.LocationRecord;
import app.model2.SessionRecord;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;

/**
 * Stores the visit types downloaded at sync, with their fields.
 */
public class VisitTypeRepository {

    private static VisitTypeRepository instance;

    private final AppDatabase database;

    private VisitTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Only the first call creates the instance; later database arguments are ignored.
     */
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
        // each type's fields (FieldList) go to visit_type_fields, keyed to their type
        List<LocationRecord> fields = new ArrayList<>();
        // The list itself must not be null, since the loop iterates it directly. Null types and
        // types without a field list are skipped.
        for (VisitTypeDTO type : list) {
            if (type == null || type.getFieldList() == null) continue;
            for (VisitTypeFieldDTO field : type.getFieldList()) {
                LocationRecord record = MarketDaoBase.toEntity(field);
                // Fields the mapper turns into null are dropped rather than stored.
                if (record == null) continue;
                // Ties each field to its visit type's id; for example, the fields of type 7 get
                // serial key 7.
                record.setSerialKey(type.getId());
                fields.add(record);
            }
        }
        // The whole collected list goes to replaceAll in one call, even when it is empty.
        database.visitTypeFieldDao().replaceAll(fields);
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
        // Chemist-side types come from the DAO's getCustomerRequired query.
        return database.visitTypeDao().getCustomerRequired();
    }

    public LiveData<List<SessionRecord>> getForSite() {
        // Site-side types come from the DAO's getSiteRequired query.
        return database.visitTypeDao().getSiteRequired();
    }
}
