/*
 * Serves doctor rows from the Room database as LiveData and writes doctors fetched from the server
 * both into the doctors table and into four other stores. Reads go straight to doctorDao.
 * searchDoctors builds one raw SQL string from its filters and passes it, with at most one bound
 * argument, to getFiltered. Every write follows one pattern: the table insert or replace is
 * scheduled on an RxJava io thread, then DoctorAssociationCache, DoctorCache,
 * DoctorSpecialityCache and DoctorRepository are fed on the caller's thread, each through its own
 * getInstance with the same database. saveDoctors repeats saveDoctor for each element.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DoctorDTO;

import java.util.List;

import app.model2.DoctorRowRecord;
import app.model2.SiteRouteRecord;

import app.model4.DoctorRecord;

import app.log.Logger;

import app.util.CommonUtils;

import app.mapper.DoctorMapper;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

/**
 * Singleton; the first database passed to getInstance is kept for the life of the process.
 */
public class DoctorListRepository {

    /**
     * Set once by getInstance and stays null until the first call.
     */
    private static DoctorListRepository instance = null;
    private final AppDatabase database;

    private DoctorListRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The inner null check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static DoctorListRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (DoctorListRepository.class) {
                if (instance == null) {
                    instance = new DoctorListRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Delegates straight to doctorDao, with no mapping or filtering here.
     */
    public LiveData<DoctorRowRecord> getDoctor(Long id) {
        return database.doctorDao().getById(id);
    }

    /**
     * Builds the SQL text in pieces: the category, approval, market, top-doctor and sub-segment
     * filters are joined with AND, and rows are sorted by name. DISTINCT removes the duplicates
     * that the LEFT JOIN on doctor_markets would give a doctor with several market rows.
     */
    public LiveData<List<DoctorRecord>> searchDoctors(Long doctorCategoryId, Boolean active,
                                                      Long marketId, Boolean topDoctor,
                                                      List<SiteRouteRecord> subSegments) {
        // A null active matches only rows whose isApproved is NULL, not all rows; true gives
        // "isApproved = 1".
        String activeStr = active == null ? "isApproved IS NULL " : "isApproved = " + (active ? "1" : "0") + " ";
        // The top-doctor filter is added only when CommonUtils.isTrue accepts topDoctor; otherwise
        // the string stays empty and adds nothing.
        String topDoctorStr = CommonUtils.isTrue(topDoctor) ? "AND doctor_markets.topDoctor = 1 " : "";
        String segmentsStr = "";
        // Counts the WHEN branches actually written; it sets both the threshold and whether the
        // sub-segment clause is used at all.
        int segmentCount = 0;
        // Each counted entry adds one WHEN branch, and the query needs at least that many matching
        // rows. For example, two entries with sub-segments 7 and 9 give "... END) >= 2".
        if (CommonUtils.isNotEmpty(subSegments)) {
            // a doctor matches only if it has the chosen sub-segment for every listed segment
            segmentsStr = "AND (SELECT COUNT(*) FROM doctors LEFT JOIN doctor_sub_segments ON doctors.id = doctor_sub_segments.doctorId WHERE doctors.id = d.id AND CASE ";
            for (SiteRouteRecord subSegment : subSegments) {
                // Only entries whose active flag is not true add a condition, and entries with no
                // route id are skipped, so they add nothing to segmentCount.
                if (subSegment != null && CommonUtils.isNotTrue(subSegment.getActive())) {
                    // getCode supplies the segment id, and getRouteId supplies the sub-segment id
                    // that the doctor must hold in that segment.
                    Long segmentId = subSegment.getCode();
                    Long subSegmentId = subSegment.getRouteId();
                    if (subSegmentId != null) {
                        segmentCount++;
                        segmentsStr += "WHEN doctor_sub_segments.segmentId = " + segmentId
                                + " THEN doctor_sub_segments.subSegmentId = " + subSegmentId + " ";
                    }
                }
            }
            // If no entry was counted, the CASE has no WHEN branch, but the clause is then left
            // out below because segmentCount is 0.
            segmentsStr += "END) >= " + segmentCount + " ";
        }
        // Values are joined straight into the SQL text. A null doctorCategoryId becomes "null IS
        // NULL", which drops the category filter. A null marketId gives LIKE '%%', which matches
        // any non-null list; any other is bound as a pattern matching it only as a whole number.
        String sqlString = "SELECT DISTINCT d.* FROM doctors d LEFT JOIN doctor_markets ON d.id = doctor_markets.doctorId" +
                " WHERE (" + doctorCategoryId + " IS NULL OR doctor_markets.categoryId=" + doctorCategoryId + ") AND " +
                activeStr +
                (marketId == null ? "AND allMarketIdList LIKE ('%' || '' || '%') "
                        : "AND (' ' || allMarketIdList || ' ') GLOB ? ") +
                topDoctorStr + (segmentCount > 0 ? segmentsStr : "") +
                "ORDER BY name ASC";
        Logger.log(sqlString);
        // The GLOB pattern needs a non-digit on each side of the id, and the spaces added around
        // allMarketIdList supply one at both ends. For example, marketId 12 matches ' 3 12 45 '
        // but not ' 112 ' or ' 123 '. With a null marketId the SQL has no placeholder, so no
        // arguments are passed.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sqlString,
                marketId == null ? null : new Object[]{"*[^0-9]" + marketId + "[^0-9]*"});
        // The rows arrive through the returned LiveData, not as a value on this thread.
        return database.doctorDao().getFiltered(query);
    }

    public LiveData<List<DoctorRowRecord>> getAllDoctors() {
        return database.doctorDao().getAll();
    }

    /**
     * The Room insert runs through the async chain, while the four caches below are written at
     * once, so they may be filled before the doctors table.
     */
    @SuppressLint("CheckResult")
    public void cacheDoctors(List<DoctorDTO> doctors) {
        // The emitted database value is unused; the lambda works on the captured list, so
        // insertDoctors runs once on an io thread. The returned Disposable is not kept, which is
        // what the CheckResult suppression covers.
        Observable.just(database)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (aVoid) -> insertDoctors(doctors, database)
                );
        // Each store is reached through its own singleton with the same database and receives the
        // full DTO list, in this order.
        DoctorAssociationCache associationCache = DoctorAssociationCache.getInstance(database);
        associationCache.saveDoctorAssociations(doctors);
        DoctorCache cache = DoctorCache.getInstance(database);
        cache.saveDoctors(doctors);
        DoctorSpecialityCache doctorSpecialityCache = DoctorSpecialityCache.getInstance(database);
        doctorSpecialityCache.saveDoctorSpecialities(doctors);
        DoctorRepository doctorRepository = DoctorRepository.getInstance(database);
        doctorRepository.saveAll(doctors);
    }

    /**
     * Maps every DTO to a row first, then stores them all in one DAO call.
     */
    private static void insertDoctors(List<DoctorDTO> doctors, AppDatabase database) {
        List<DoctorRowRecord> models = DoctorMapper.toDoctorModels(doctors);
        database.doctorDao().insertAll(models);
    }

    public LiveData<Integer> getDoctorCount() {
        return database.doctorDao().getCount();
    }

    @SuppressLint("CheckResult")
    public void saveDoctor(DoctorDTO doctorDTO) {
        // A null DTO does nothing: neither the table nor any store is touched.
        if (doctorDTO != null) {
            Observable.just(database)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            (aVoid) -> updateDoctorLocal(doctorDTO, database)
                    );
            DoctorAssociationCache associationCache = DoctorAssociationCache.getInstance(database);
            // Every store and DoctorRepository are keyed by doctorDTO.getId(), so a DTO with a
            // null id is passed on with a null key.
            associationCache.saveDoctorAssociation(doctorDTO.getId(), doctorDTO);
            DoctorCache cache = DoctorCache.getInstance(database);
            cache.saveDoctor(doctorDTO.getId(), doctorDTO);
            DoctorSpecialityCache doctorSpecialityCache = DoctorSpecialityCache.getInstance(database);
            doctorSpecialityCache.saveDoctorSpeciality(doctorDTO.getId(), doctorDTO);
            DoctorRepository doctorRepository = DoctorRepository.getInstance(database);
            doctorRepository.updateDoctor(doctorDTO.getId(), doctorDTO);
        }
    }

    /**
     * A null or empty list does nothing. Each doctor is saved one by one, so one async update is
     * started per element.
     */
    public void saveDoctors(List<DoctorDTO> doctors) {
        if (CommonUtils.isNotEmpty(doctors)) {
            for (DoctorDTO doctorDTO : doctors) {
                saveDoctor(doctorDTO);
            }
        }
    }

    /**
     * Runs on the io thread scheduled by saveDoctor; the mapped row replaces the one stored under
     * the doctor's id.
     */
    private static void updateDoctorLocal(DoctorDTO doctor, AppDatabase database) {
        DoctorRowRecord model = DoctorMapper.toDoctorModel(doctor);
        database.doctorDao().replace(doctor.getId(), model);
    }
}
