/*
 * Keeps one shared repository over the app database. It writes the allowed promotion types
 * downloaded at sync and reports whether a given item purpose is among them. save hands the mapped
 * list to a DatabaseExecutor on the background scheduler and returns before the rows are written.
 * observeEnabled turns the DAO's live count for the purpose's name into a boolean.
 */
package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.domain.ItemPurpose;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.AllowedPromotionTypeMapper;
import com.dalveno.generic.dto.AllowedPromotionTypeDTO;

/**
 * Stores the promotion types a doctor visit may record.
 */
public class AllowedPromotionTypeRepository {

    /**
     * Built on the first getInstance call and kept for the process. Later calls return it whatever
     * database they pass.
     */
    private static AllowedPromotionTypeRepository instance;

    private final AppDatabase database;

    private AllowedPromotionTypeRepository(AppDatabase database) {
        this.database = database;
    }

    public static AllowedPromotionTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (AllowedPromotionTypeRepository.class) {
                if (instance == null) {
                    instance = new AllowedPromotionTypeRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<AllowedPromotionTypeDTO> list, AppDatabase database) {
        database.allowedPromotionTypeDao().insertAll(AllowedPromotionTypeMapper.toEntityList(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<AllowedPromotionTypeDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }

    /** Whether the promotion type (item purpose) is among the allowed ones downloaded. */
    public LiveData<Boolean> observeEnabled(ItemPurpose purpose) {
        // A null or zero count gives false, and any positive count gives true; for example, a
        // count of 2 yields true. The result follows each new count the DAO emits.
        return Transformations.map(database.allowedPromotionTypeDao().countByName(purpose.getName()), count -> count != null && count > 0);
    }
}
