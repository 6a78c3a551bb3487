/*
 * Caches site-owner type DTOs as RuleRefRecord rows and serves them back. The DTO list is mapped
 * by SiteOwnerTypeMapper and written through ruleRefDao on an RxJava io thread, and
 * getSiteOwnerTypes returns that DAO's LiveData of all rows, which updates its observers after the
 * background write.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.SiteOwnerTypeDTO;

import app.model2.RuleRefRecord;

import app.mapper.SiteOwnerTypeMapper;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import io.reactivex.Observable;

public class SiteOwnerTypeRepository {

    private static SiteOwnerTypeRepository instance = null;
    private final AppDatabase database;

    private SiteOwnerTypeRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Returns the one shared instance; the database argument only matters on the first call.
     */
    public static SiteOwnerTypeRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (SiteOwnerTypeRepository.class) {
                if (instance == null) {
                    instance = new SiteOwnerTypeRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Hands the insert to an Observable on the io scheduler and returns right away, so rows may not
     * be stored yet when this returns.
     */
    @SuppressLint("CheckResult")
    public void cacheSiteOwnerTypes(List<SiteOwnerTypeDTO> list) {
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> insertSiteOwnerTypes(list, database)
                );
    }

    /**
     * Runs on the io thread; the whole mapped list goes to the DAO in a single insertAll call.
     */
    private static void insertSiteOwnerTypes(List<SiteOwnerTypeDTO> siteOwnerTypes, AppDatabase database) {
        List<RuleRefRecord> models = SiteOwnerTypeMapper.toModelList(siteOwnerTypes);
        database.ruleRefDao().insertAll(models);
    }

    /**
     * Returns the DAO's LiveData straight through; no mapping back to DTOs happens here.
     */
    public LiveData<List<RuleRefRecord>> getSiteOwnerTypes() {
        return database.ruleRefDao().getAll();
    }
}
