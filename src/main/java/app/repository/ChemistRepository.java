package app.repository;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserMarketDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.GroupRecord;

import app.mapper.ChemistMarketMapper;

import app.beacon.UserSession;

import app.util.CommonUtils;

import async.DatabaseExecutor;

import androidx.sqlite.db.SimpleSQLiteQuery;

import threading.SchedulerProvider;

/**
 * Manages stored chemist/market records.
 */
public class ChemistRepository {

    /**
     * Holds the one shared instance. It is tied to the database passed on the first call.
     */
    private static ChemistRepository instance;

    private final AppDatabase database;

    private ChemistRepository(AppDatabase database) {
        super();
        this.database = database;
    }

    /**
     * Returns the singleton repository instance, creating it on first use.
     */
    public static ChemistRepository getInstance(AppDatabase database) {
        // Double-checked creation under the class lock. Database arguments after the first call
        // are ignored.
        if (instance == null) {
            synchronized (ChemistRepository.class) {
                if (instance == null) {
                    instance = new ChemistRepository(database);
                }
            }
        }
        return instance;
    }

    /**
     * Maps the chemist DTOs and inserts the result through the DAO.
     */
    private static void insertAll(List<ChemistDTO> chemistList, AppDatabase database) {
        database.chemistMarketDao().insertAll(ChemistMarketMapper.toChemistMarketList(
                chemistList));
    }

    /**
     * Stores the given chemist list in the local database on a background thread.
     */
    @SuppressLint("CheckResult")
    public void saveAll(List<ChemistDTO> chemistList) {
        // Asynchronous. The insert runs on the background scheduler after this method returns.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> insertAll(chemistList, db));
    }

    /**
     * Runs on the background scheduler and updates the stored rows of one chemist.
     */
    private static void applyChemistUpdate(Long chemistId, ChemistDTO chemistDTO,
                                           AppDatabase database) {
        // The update is keyed by chemistId. The DTO is expanded into chemist market rows before
        // being written.
        database.chemistMarketDao().replaceForChemist(chemistId, ChemistMarketMapper.toChemistMarkets(
                chemistDTO));
    }

    /**
     * Updates an existing chemist from the given DTO.
     */
    @SuppressLint("CheckResult")
    public void updateChemist(Long chemistId, ChemistDTO updatedChemistDTO) {

        // Also asynchronous. Reads issued right after this call may still see the old rows.
        DatabaseExecutor.of(database)
                .runOn(SchedulerProvider.background())
                .execute(db -> applyChemistUpdate(chemistId, updatedChemistDTO, db));

    }

    /**
     * Returns the chemist_markets rows of one chemist that belong to any market assigned to the
     * signed-in user. This method uses a custom query.
     */
    public LiveData<List<GroupRecord>> getMarketsForUser(Context context, Long chemistId) {
        // Builds raw SQL text that the DAO runs as a query. The market condition is wrapped in
        // parentheses so its OR terms stay grouped under the chemistId AND.
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * ");
        sqlBuilder.append("FROM chemist_markets ");
        sqlBuilder.append("WHERE chemistId=");
        // StringBuilder writes the Long as text, so a null identifier becomes the word null in the
        // SQL.
        sqlBuilder.append(chemistId);
        sqlBuilder.append(" AND ");
        sqlBuilder.append("( ");
        UserDTO user = UserSession.getUser(context);
        // Records whether any market term was written. It controls both the OR separators and the
        // empty fallback.
        boolean hasFilter = false;
        List<Object> marketPatterns = new ArrayList<>();
        if (user != null) {
            List<UserMarketDTO> userMarketDTOList = user.getUserMarketList();
            if (CommonUtils.isNotEmpty(userMarketDTOList)) {
                for (UserMarketDTO userMarketDTO : userMarketDTOList) {
                    if (userMarketDTO != null) {
                        BaseEntityDTO entity = userMarketDTO.getMarket();
                        if ((entity != null) && (entity.getId() != null)) {
                            // OR is written only between terms, never before the first one.
                            if (hasFilter) {
                                sqlBuilder.append(" OR ");
                            }
                            // For market 5 this produces "(' ' || allMarketIdList || ' ') GLOB ?"
                            // bound to '*[^0-9]5[^0-9]*', so the identifier matches only as a whole
                            // number. Markets that are null or have a null identifier are skipped.
                            sqlBuilder.append(" (' ' || allMarketIdList || ' ') GLOB ?");
                            marketPatterns.add("*[^0-9]" + entity.getId() + "[^0-9]*");
                            hasFilter = true;
                        }
                    }
                }
            }
        }
        // This covers a signed-out user, an empty market list, and a list whose entries all lack
        // identifiers. The bare 0 keeps the parentheses valid and makes the condition false.
        if (!hasFilter) {
            // without any market the condition matches no rows
            sqlBuilder.append("0");
        }
        sqlBuilder.append(") ");
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sqlBuilder.toString(), marketPatterns.toArray());
        return database.chemistMarketDao().observeQuery(query);
    }

    /**
     * Gets the stored rows of a chemist by identifier.
     */
    public LiveData<List<GroupRecord>>  getById(Long id) {
        return database.chemistMarketDao().getByChemist(id);
    }
}
