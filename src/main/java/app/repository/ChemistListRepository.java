/*
 * Stores and queries chemist rows in the app database. Saves queue the main-table write on the io
 * scheduler and hand the same DTOs to ChemistRepository, ChemistCache and ChemistSegmentCache.
 * Reads return LiveData from chemistQueryDao, including a filtered list whose SQL is built at call
 * time from approval, type, market and segment filters. One shared instance is created lazily
 * through getInstance.
 */
package app.repository;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.ChemistDTO;

import java.util.List;

import app.model2.CatalogRecord;

import app.model2.SiteRouteRecord;

import app.log.Logger;

import app.mapper.ChemistMapper;

import threading.SchedulerProvider;

import async.DatabaseExecutor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import app.util.CommonUtils;

/**
 * Repository for {@linkplain app.model2.CatalogRecord}
 */
public class ChemistListRepository {

    // Singleton
    private static ChemistListRepository instance;
    /**
     * Holds the database for both the chemist table and the related caches it writes to.
     */
    private final AppDatabase database;

    private ChemistListRepository(final AppDatabase database) {
        this.database = database;
    }

    /**
     * Get singleton instance
     *
     * @param database {@linkplain AppDatabase}
     */
    public static ChemistListRepository getInstance(final AppDatabase database) {
        // Later calls return the first instance and ignore their database argument; the second
        // null check inside the lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (ChemistListRepository.class) {
                if (instance == null) {
                    instance = new ChemistListRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Writes only the main chemist table; related tables are filled by the other caches in
     * saveChemists.
     */
    private static void insertChemists(List<ChemistDTO> dtoList, AppDatabase database) {
        database.chemistQueryDao().insertAll(ChemistMapper.toEntityList(dtoList));
    }

    private static void insertChemist(ChemistDTO dto, AppDatabase database) {
        // Writes one entity under the DTO's id, unlike insertChemists, which inserts the whole
        // mapped list at once.
        database.chemistQueryDao().replaceById(dto.getId(), ChemistMapper.toEntity(dto));
    }

    /**
     * Returns the DAO's LiveData for one id, which emits again whenever that row changes.
     */
    public LiveData<CatalogRecord> getChemist(Long id) {
        return database.chemistQueryDao().getById(id);
    }

    /**
     * Builds a raw query because the segment filter has a variable number of conditions.
     */
    public LiveData<List<CatalogRecord>> getChemists(Boolean approval, Long typeId, Long marketId, List<SiteRouteRecord> segments) {
        String approvalSql;
        // A null approval matches only rows whose flag is null, not all rows.
        if (approval == null) {
            approvalSql = "isApproved IS NULL ";
        } else {
            approvalSql = "isApproved = " + (approval ? "1" : "0") + " ";
        }

        // The id matches only as a whole number in the id list text; a null id becomes an empty
        // pattern that matches every non-null value.
        String marketSql = marketId == null ? "allMarketIdList LIKE ('%' || '' || '%') "
                : "(' ' || allMarketIdList || ' ') GLOB ? ";

        // Counts only the segments that add a WHEN branch; the final threshold must equal this
        // count.
        int segmentCount = 0;
        String segmentMapCondition = "AND (SELECT COUNT(*) " +
                "FROM chemists c2" +
                " LEFT JOIN chemist_sub_segments ON c2.id = chemist_sub_segments.chemistId" +
                " WHERE c2.id = c.id AND CASE ";
        if (CommonUtils.isNotEmpty(segments)) {
            StringBuilder buffer = new StringBuilder(segmentMapCondition);

            for (SiteRouteRecord segment : segments) {
                // Inactive, null or route-less entries add no branch and do not raise the
                // threshold.
                if (segment != null && CommonUtils.isTrue(segment.getActive()) && segment.getRouteId() != null) {
                    segmentCount++;
                    buffer.append("WHEN chemist_sub_segments.segmentId = ").append(segment.getCode()).append(" " +
                            "THEN chemist_sub_segments.subSegmentId = ").append(segment.getRouteId()).append(" ");
                }
            }
            // A chemist passes when the number of joined rows matching a WHEN branch reaches the
            // count; for two usable segments it needs at least 2 matches.
            segmentMapCondition = buffer
                    .append("END) >= ")
                    .append(segmentCount)
                    .append(" ")
                    .toString();
        }

        String orderBy = "ORDER BY name ASC";
        // A null type id renders as NULL IS NULL, which disables the type filter.
        String sql = "SELECT DISTINCT c.* FROM chemists c " +
                "WHERE (" + typeId + " IS NULL OR chemistTypeId = " + typeId + ") AND " + approvalSql +
                "AND " + marketSql +
                (segmentCount <= 0 ? "" : segmentMapCondition) +
                orderBy;
        Logger.log(sql);
        // The pattern is bound as a parameter; for market 12 and list text "3 12 40", the padded "
        // 3 12 40 " matches "*[^0-9]12[^0-9]*", while "112" would not, because a digit precedes
        // 12.
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql,
                marketId == null ? null : new Object[]{"*[^0-9]" + marketId + "[^0-9]*"});

        // Rows come back ordered by name and without duplicates, which the DISTINCT needs because
        // the segment join can repeat a chemist.
        return database.chemistQueryDao().getByQuery(query);
    }

    /**
     * Fans the same list out to four stores; each write is queued separately, so they can finish
     * in any order.
     */
    @SuppressLint("CheckResult")
    public void saveChemists(final List<ChemistDTO> dtoList) {
        // The table write runs on the io scheduler, while the three calls below are made at once
        // on the calling thread without waiting for that insert.
        DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
        flowable
                .subscribeOn(SchedulerProvider.io())
                .subscribe(database -> insertChemists(dtoList, database));
        ChemistRepository.getInstance(database).saveAll(dtoList);
        ChemistCache.getInstance(database).saveChemists(dtoList);
        ChemistSegmentCache.getInstance(database).saveChemistSegments(dtoList);
    }

    /**
     * Exposes the DAO's row count as LiveData, so observers see it change as saves land.
     */
    public LiveData<Integer> getChemistCount() {
        return database.chemistQueryDao().count();
    }

    /**
     * A null DTO is ignored; otherwise the chemist and its related rows are each saved under the
     * DTO's id.
     */
    @SuppressLint("CheckResult")
    public void saveChemist(final ChemistDTO dto) {
        // Each write below is keyed by dto.getId(), so the related stores receive the same id as
        // the main table.
        if (dto != null) {
            DatabaseExecutor<AppDatabase> flowable = DatabaseExecutor.fromDatabase(database);
            flowable
                    .subscribeOn(SchedulerProvider.io())
                    .subscribe(database -> insertChemist(dto, database));
            ChemistRepository.getInstance(database).updateChemist(dto.getId(), dto);
            ChemistCache.getInstance(database).saveChemist(dto.getId(), dto);
            ChemistSegmentCache.getInstance(database).saveChemistSegment(dto.getId(), dto);
        }
    }

    /**
     * Saves one by one, so each chemist triggers its own set of background writes; null or empty
     * lists do nothing.
     */
    public void saveChemistList(List<ChemistDTO> dtoList) {
        if (CommonUtils.isNotEmpty(dtoList)) {
            for (ChemistDTO dto : dtoList) {
                // Null entries in the list are passed on and skipped by saveChemist's own null
                // check.
                saveChemist(dto);
            }
        }
    }

}
