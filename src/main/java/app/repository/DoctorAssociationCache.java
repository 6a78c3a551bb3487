/*
 * Stores doctor-to-brand links mapped from DoctorDTO by DoctorBrandMapper, either for a whole list
 * or, replacing prior rows, for one doctor id. Three reads pass an id straight to the DAO: two
 * return lists (MemberRecord and CountedRecord), and the third maps a count to a Boolean. Saves
 * are scheduled through a DatabaseExecutor on SchedulerProvider.io(), and the lambda receives the
 * emitted database. The single instance is bound to the database given on the first getInstance
 * call.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;

import threading.SchedulerProvider;

import java.util.List;

import app.mapper.DoctorBrandMapper;

import app.model2.CountedRecord;
import app.model2.MemberRecord;

import async.DatabaseExecutor;

public class DoctorAssociationCache {

    // Singleton
    private static DoctorAssociationCache instance;
    private final AppDatabase database;

    private DoctorAssociationCache(final AppDatabase database) {
        this.database = database;
    }

    /**
     * The second null check inside the lock keeps two racing first callers from each creating an
     * instance.
     */
    public static DoctorAssociationCache getInstance(final AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorAssociationCache.class) {
                if (instance == null) {
                    instance = new DoctorAssociationCache(database);
                }
            }
        }
        return instance;
    }

    private static void insertDoctorAssociations(List<DoctorDTO> dtoList, AppDatabase database) {
        // Every DTO's brand links are flattened by the mapper into one list for a single
        // insertAll.
        database.doctorAssociationDao().insertAll(DoctorBrandMapper.toAllDoctorBrandModels(dtoList));
    }

    private static void insertDoctorAssociation(Long id, DoctorDTO dto, AppDatabase database) {
        // Existing links under id are replaced by those mapped from dto, and id is taken from the
        // caller rather than from dto.
        database.doctorAssociationDao().replaceForDoctor(id, DoctorBrandMapper.toDoctorBrandModels(dto));
    }

    public LiveData<List<MemberRecord>> getDoctorSpecialities(long brandId) {
        // brandId is forwarded unchanged to getProductBrandsForDoctor, and this method adds no
        // filtering or mapping of its own.
        return database.doctorAssociationDao().getProductBrandsForDoctor(brandId);
    }

    public LiveData<List<CountedRecord>> getDoctorAssociations(long doctorId) {
        return database.doctorAssociationDao().getBrandsForDoctor(doctorId);
    }

    public LiveData<Boolean> hasDoctorAssociation(Long id) {
        // Each count the DAO emits is mapped through isPositive: 1 or more gives true, and 0 gives
        // false.
        return Transformations.map(database.doctorAssociationDao().countByDoctor(id), DoctorAssociationCache::isPositive);
    }

    private static Boolean isPositive(Integer number) {
        return number > 0;
    }

    @SuppressLint("CheckResult")
    public void saveDoctorAssociations(List<DoctorDTO> dtoList) {
        // Nothing waits for the write, and the result of subscribe is discarded under the
        // CheckResult suppression.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctorAssociations(dtoList, database));
    }

    @SuppressLint("CheckResult")
    public void saveDoctorAssociation(final Long id, final DoctorDTO dto) {
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertDoctorAssociation(id, dto, database));
    }

}
