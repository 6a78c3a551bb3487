/*
 * Reads and caches user rows, stored as VendorRecord, in the app database. Lookups return DAO
 * LiveData by id, by a filter or by parent, with the signed-in user's rank or id taken from
 * UserSession through the Context. cacheUsers maps UserDTOs and inserts them on an RxJava io
 * thread.
 */
package app.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.UserDTO;

import java.util.List;

import app.filter.UserFilter;

import app.model2.RegionRecord;
import app.model2.ReportRecord;
import app.model2.VendorRecord;

import app.mapper.UserMapper;

import app.beacon.UserSession;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

public class UserRepository {

    private static UserRepository instance = null;
    private final AppDatabase database;

    private UserRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Later calls return the first instance and ignore their database argument.
     */
    public static UserRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(database);
                }
            }
        }
        return instance;
    }

    public LiveData<VendorRecord> getUser(Long id) {
        return database.vendorDao().getById(id);
    }

    /**
     * A null filter, region or report leaves the matching argument at its default; for example, a
     * filter with a region but no report sends the region's parent key and an empty user name.
     */
    public LiveData<List<VendorRecord>> getUsersByFilter(Context context, UserFilter filter) {
        Long parentKey = null;
        String userName = "";
        if (filter != null) {
            RegionRecord region = filter.getRegion();
            parentKey = region == null ? null : region.getParentKey();
            ReportRecord report = filter.getReport();
            // The user name argument is the report's parent key as text, so a parent key of 42 is
            // sent as "42".
            userName = report == null || report.getParentKey() == null ? "" : report.getParentKey().toString();
        }
        return database.vendorDao().getFiltered(UserSession.getUserRank(context), parentKey, userName);
    }

    /**
     * Combines the current session user id with the given parent id for the DAO's range query.
     */
    public LiveData<List<VendorRecord>> getUsersByParent(Context context, Long parentId) {
        Long userId = UserSession.getUserId(context);
        return database.vendorDao().getByRange(userId, parentId);
    }

    @SuppressLint("CheckResult")
    public void cacheUsers(List<UserDTO> list) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> insertUsers(list, database)
                );
    }

    private static void insertUsers(List<UserDTO> list, AppDatabase database) {
        List<VendorRecord> models = UserMapper.toUserModels(list);
        database.vendorDao().insertAll(models);
    }
}
