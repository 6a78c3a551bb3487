/*
 * Shared repository for the user roles downloaded at sync. save queues the mapper-converted list
 * on the background scheduler and returns at once. getRegions reads every stored role from the
 * user-role DAO, as RegionRecord rows.
 */
package repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import threading.SchedulerProvider;

import java.util.List;

import async.DatabaseExecutor;
import app.mapper.UserRoleMapper;
import app.model2.RegionRecord;
import com.dalveno.generic.dto.UserRoleDTO;

/**
 * Stores the user roles downloaded at sync.
 */
public class UserRoleRepository {

    private static UserRoleRepository instance;

    private final AppDatabase database;

    private UserRoleRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The instance is made once under the class lock, and the first caller's database is the one
     * used thereafter.
     */
    public static UserRoleRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (UserRoleRepository.class) {
                if (instance == null) {
                    instance = new UserRoleRepository(database);
                }
            }
        }
        return instance;
    }

    private static void insertAll(List<UserRoleDTO> list, AppDatabase database) {
        // Maps the DTOs with UserRoleMapper and inserts them in one DAO call.
        database.userRoleDao().insertAll(UserRoleMapper.toUserRoles(list));
    }

    /** Saves the downloaded list on a background thread. */
    @SuppressLint("CheckResult")
    public void save(List<UserRoleDTO> list) {
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(list, db));
    }

    /** The stored user roles (the field-force filter's levels), by name. */
    public LiveData<List<RegionRecord>> getRegions() {
        // Rows come from the user-role DAO's getAll, unchanged.
        return database.userRoleDao().getAll();
    }
}
