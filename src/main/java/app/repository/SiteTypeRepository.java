package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SiteTypeDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.SiteTypeMapper;

import app.model2.RuleEntryRecord;

import async.DatabaseExecutor;

/** Manages the persisted site types. */
public class SiteTypeRepository {

    /**
     * Holds the one shared repository. It is bound to the database passed on the first getInstance
     * call.
     */
    private static SiteTypeRepository instance;
    private final AppDatabase database;

    private SiteTypeRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /** Returns the singleton repository instance, initialising it on demand. */
    public static SiteTypeRepository getInstance(AppDatabase database) {
        // The unlocked check avoids taking the lock once the instance exists. The second check
        // inside the lock stops two racing threads from each creating one. The database argument
        // is ignored after the first call.
        if (SiteTypeRepository.instance == null) {
            synchronized (SiteTypeRepository.class) {
                if (SiteTypeRepository.instance == null) {
                    SiteTypeRepository.instance = new SiteTypeRepository(database);
                }
            }
        }
        return SiteTypeRepository.instance;
    }

    /** Maps the supplied DTOs to their database representation and saves them. */
    @SuppressLint("CheckResult")
    public void saveAll(List<SiteTypeDTO> siteTypeDTOList) {
        // Returns before the write happens. An observer of getAll sees the new rows only after the
        // background insert completes.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background()).execute(db -> insertAll(siteTypeDTOList, db));
    }

    /** Maps the DTOs and inserts them through the DAO. */
    private static void insertAll(List<SiteTypeDTO> siteTypeDTOList, AppDatabase database) {
        database.siteTypeDao().insertAll(SiteTypeMapper.toModelList(siteTypeDTOList));
    }

    /** Returns every stored site type. */
    public LiveData<List<RuleEntryRecord>> getAll() {
        return database.siteTypeDao().getAll();
    }
}
